/*
 * A one-method factory: PopupOptionRegistry keys its instances by OptionType and calls create on
 * each lookup.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;

public interface OptionFactory {
    PopupOption create();
}
