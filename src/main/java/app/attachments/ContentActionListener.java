/*
 * Three callbacks that report an edit, hide or delete action on a content item.
 */
package app.attachments;

public interface ContentActionListener {
    void onEditClicked();
    void onHideClicked();
    void onDeleteClicked();
}
