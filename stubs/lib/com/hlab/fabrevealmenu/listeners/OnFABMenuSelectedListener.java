// Stand-in for FABRevealMenu (not served by any registry here): called when a menu item is
// clicked, with the item's view and the item's id (FABMenuItem.getId()).
package com.hlab.fabrevealmenu.listeners;

import android.view.View;

public interface OnFABMenuSelectedListener {
    void onMenuItemSelected(View view, int id);
}
