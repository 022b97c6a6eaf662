package app.form;

import com.valtevel.woworker.beans.Ticket;

/**
 * Receives what happens in a FormView: the screen's save and cancel, and changes in the form.
 * Implemented by the presenters that show forms.
 */
public interface FormEventsListener {

    /** Keeps the ticket's documents off the removal list. */
    void showDocuments(Ticket ticket);

    /** The form is to be saved, or it completed itself. */
    void onSave();

    /** The form is to be dropped. */
    void onCancel();

    /** A numbered item was chosen, or an upload progressed to this percentage. */
    void onItemSelected(int id);

    /** A field changed; the text is the field's id. */
    void onTextChanged(String text);
}
