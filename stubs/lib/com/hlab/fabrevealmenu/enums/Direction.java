// Stand-in for FABRevealMenu (not served by any registry here): the side of the anchor the menu
// opens towards. Only the constant the app uses.
package com.hlab.fabrevealmenu.enums;

public enum Direction {
    UP
}
