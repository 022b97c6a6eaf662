package app.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The section of a form that shows one field definition: its title, its entries (one FormField
 * each) and, for fields that take several answers or files, a button that asks the form for a new
 * entry. It keeps track of the files its entries held, so the form can ask the server to delete
 * the ones removed or, on cancel, the ones added.
 */
public class FieldContainer extends LinearLayout {

    /** Field type whose entries are files chosen by the user. */
    private static final int TYPE_FILE = 4;
    /** Field type whose entries are pictures. */
    private static final int TYPE_IMAGES = 2;

    private final ArrayList<FormField> fields = new ArrayList<>();
    private final ArrayList<FormField> addedFields = new ArrayList<>();
    private final ArrayList<String> defaultDocuments = new ArrayList<>();
    private final DataRemoveFiles removedFiles = new DataRemoveFiles();
    private final LinearLayout entries;
    private final TextView title;
    private final TextView addButton;
    private GenericField genericField;
    private FieldCallback callback;

    public FieldContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        entries = new LinearLayout(context);
        entries.setOrientation(VERTICAL);
        addButton = new TextView(context);
        addButton.setText("+");
        addButton.setGravity(Gravity.CENTER);
        addButton.setPadding(padding, padding, padding, padding);
        addButton.setOnClickListener(this::onAddClicked);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(entries, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(addButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets the field definition shown and the form that holds this section. */
    public void init(GenericField field, FieldCallback callback) {
        this.genericField = field;
        this.callback = callback;
        title.setText(field.getName());
        title.setVisibility(TextUtils.isEmpty(field.getName()) ? GONE : VISIBLE);
        title.setTextColor(callback.getViewColor());
        addButton.setTextColor(callback.getViewColor());
    }

    /**
     * Builds the entries: one per previous answer, or one empty entry (none for file fields,
     * which get theirs as files are picked).
     */
    public void attach(FieldCallback callback, boolean visible) {
        this.callback = callback;
        ArrayList<GenericFieldAnswer> values = genericField.getValues();
        if (values != null && !values.isEmpty()) {
            setPreviousAnswers(callback);
        } else if (genericField.getType() != TYPE_FILE) {
            createField(genericField, callback, visible);
        }
        refreshFields();
    }

    /**
     * Adds an entry for the field. added marks entries made after the section was built; their
     * files are removed from the server if the form is cancelled.
     */
    public FormField createField(GenericField field, FieldCallback callback, boolean added) {
        FormField entry = new FieldHandlerFactory(getContext(), callback, this).getHandler(field);
        if (entry == null) {
            return null;
        }
        fields.add(entry);
        if (added) {
            addedFields.add(entry);
        }
        View view = entry.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        entries.addView(view);
        entry.setVisible(added);
        refreshFields();
        return entry;
    }

    /**
     * Takes an entry out of the section. A picture it held goes on the list of files to delete.
     */
    public void attachField(FormField field) {
        if (!fields.remove(field)) {
            return;
        }
        addedFields.remove(field);
        GenericFieldAnswer answer = field.getAnswer();
        if (genericField.getType() == TYPE_IMAGES && answer != null && !TextUtils.isEmpty(answer.getValue())) {
            removedFiles.addImage(answer.getValue());
        }
        entries.removeView(field.getView());
        field.release();
    }

    /** Adds an entry holding a picked or uploaded file. */
    public void attachFile(String fileName, String text, String fileUrl, FieldCallback callback) {
        FormField entry = createField(genericField, callback, true);
        if (entry != null) {
            GenericFieldAnswer answer = new GenericFieldAnswer();
            answer.setFieldId(genericField.getId());
            answer.setValue(fileName);
            answer.setFilename(text);
            answer.setUrl(fileUrl);
            entry.setAnswer(answer);
        }
    }

    /** Shows the field's previous answers, one entry each. */
    public void setPreviousAnswers(FieldCallback callback) {
        this.callback = callback;
        clearEntries();
        defaultDocuments.clear();
        ArrayList<GenericFieldAnswer> values = genericField.getValues();
        if (values == null) {
            return;
        }
        for (GenericFieldAnswer value : values) {
            FormField entry = createField(genericField, callback, false);
            if (entry != null) {
                entry.setAnswer(value);
            }
            if (genericField.getType() == TYPE_FILE && !TextUtils.isEmpty(value.getValue())) {
                defaultDocuments.add(value.getValue());
            }
        }
    }

    /** Shows value in the first entry, creating it if needed. */
    public void setAnswerText(String value) {
        if (fields.isEmpty()) {
            createField(genericField, callback, false);
        }
        if (!fields.isEmpty()) {
            GenericFieldAnswer answer = new GenericFieldAnswer();
            answer.setFieldId(genericField.getId());
            answer.setValue(value);
            fields.get(0).setAnswer(answer);
        }
    }

    /** Rebuilds the entries after the field's options or values changed. */
    public void redraw() {
        clearEntries();
        attach(callback, false);
    }

    /** Shows the add button while the field takes more entries. */
    public void refreshFields() {
        if (genericField == null) {
            return;
        }
        boolean repeatable = genericField.getType() == TYPE_FILE || genericField.getMax() > 1;
        boolean room = genericField.getMax() <= 0 || fields.size() < genericField.getMax();
        addButton.setVisibility(repeatable && room && genericField.isEditable() ? VISIBLE : GONE);
    }

    /** Shows or hides the whole section. */
    public void setFieldVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /** True when an entry holds a value that is not acceptable; the entry shows its error. */
    public boolean hasErrors() {
        boolean errors = false;
        for (FormField field : fields) {
            if (field.isFilled() && !field.isValid()) {
                field.setError(field.getError());
                errors = true;
            }
        }
        return errors;
    }

    public GenericField getGenericField() {
        return genericField;
    }

    public ArrayList<FormField> getFields() {
        return new ArrayList<>(fields);
    }

    /** The entries that hold a value. */
    public ArrayList<FormField> getFilledFields() {
        ArrayList<FormField> filled = new ArrayList<>();
        for (FormField field : fields) {
            if (field.isFilled()) {
                filled.add(field);
            }
        }
        return filled;
    }

    public int getNumFieldsInSection() {
        return fields.size();
    }

    /** The answers of all entries. */
    public ArrayList<GenericFieldAnswer> getFieldAnswersInSection() {
        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();
        for (FormField field : fields) {
            GenericFieldAnswer answer = field.getAnswer();
            if (answer != null) {
                answers.add(answer);
            }
        }
        return answers;
    }

    /** The entry whose alias is alias, or null. */
    public FormField findFieldByAlias(String alias) {
        for (FormField field : fields) {
            if (alias != null && alias.equals(field.getAlias())) {
                return field;
            }
        }
        return null;
    }

    /** The documents the field already had when the form opened. */
    public ArrayList<String> getDefaultDocuments() {
        return new ArrayList<>(defaultDocuments);
    }

    /** Files of entries the user removed. */
    public DataRemoveFiles getFilesForRemove() {
        return removedFiles;
    }

    /** Files removed plus those added since the form opened, to delete when it is cancelled. */
    public DataRemoveFiles getFilesForRemoveCanceled() {
        DataRemoveFiles canceled = new DataRemoveFiles();
        canceled.addImages(removedFiles.getImages());
        canceled.addVideos(removedFiles.getVideo());
        if (genericField != null && genericField.getType() == TYPE_IMAGES) {
            for (FormField field : addedFields) {
                GenericFieldAnswer answer = field.getAnswer();
                if (answer != null && !TextUtils.isEmpty(answer.getValue())) {
                    canceled.addImages(Collections.singletonList(answer.getValue()));
                }
            }
        }
        return canceled;
    }

    public int getDeliveryType() {
        return callback != null ? callback.getDeliveryType() : 1;
    }

    private void clearEntries() {
        for (FormField field : fields) {
            field.release();
        }
        fields.clear();
        addedFields.clear();
        entries.removeAllViews();
    }

    private void onAddClicked(View view) {
        if (callback != null) {
            callback.onFieldAnswer(this, genericField, null);
        }
    }
}
