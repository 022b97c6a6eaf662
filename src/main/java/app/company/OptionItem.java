/*
 * Tab choice for the spinner: getId is what presenter.setTabIndex receives on selection, and
 * getText is the label shown.
 */
package app.company;

import strings.StringDecoder;

public class OptionItem {
    private int id = 0;
    private String text;

    public OptionItem(int id, String text) {
        StringDecoder.decode(-244642796211645L);
        this.id = id;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }
}
