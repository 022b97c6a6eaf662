/*
 * Holds an int, two strings and a selection flag for one summary row. The getters cross the field
 * names: getName returns value, getValue returns id, and getId returns name.
 */
package app.summary;

public class NumberedItem {
    private String value, id;
    private int name;
    private boolean selected;

    public NumberedItem(int name, String value, String id) {
        this.name = name;
        this.value = value;
        this.id = id;
        this.selected = false;
    }

    public String getName() {
        return value;
    }

    public String getValue() {
        return id;
    }

    public int getId() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
