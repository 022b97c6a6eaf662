/*
 * Renders a GenericFieldsForm as a LinearLayout holding one FieldContainer section per top-level
 * field, and acts as the FieldCallback those sections call back into. The constructor only
 * inflates the layout; loadFields must run afterwards to build the sections, and most lookups
 * assume it has. Conditional visibility is kept in triggerMap through the Callbacks helpers:
 * onTriggersChanged hides and clears dependents, reveals new targets, and resets type-12 fields
 * along the way. Type-4 answers open a file picker whose result is uploaded or attached to
 * pendingFileSection, and the file names collected in removedFiles are later sent through
 * NotifyRequest. buildValidation walks the form definition and dispatches each field by type to a
 * validator that gathers answers and error text.
 */
package app.form;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.attachments.ContentActionListener;
import app.model3.FileAttachment;
import app.model3.GenericFieldsForm;
import app.model3.UserSession;
import app.request.NotifyRequest;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.beans.TriggerConditionalField;
import com.valtevel.woworker.utils.AppUtils;

import databinding.FormLayoutBinding;

import files.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import upload.UploadTask;

import images.ImageEntry;

public class FormView extends LinearLayout
        implements FieldCallback,
        ContentActionListener,
        UploadTask.UploadListener {


    /**
     * Holds one container per top-level definition field, in definition order, filled by
     * buildSections; every lookup by id or type scans this list linearly.
     */
    private final ArrayList<FieldContainer> fieldSections = new ArrayList<>();
    private Activity activity;
    private GenericFieldsForm formDefinition;
    private FormEventsListener listener;
    private UserSession session;
    private int viewColor = AppUtils.DEFAULT_VIEW_COLOR;
    /**
     * Read and written only through Callbacks helpers; showConditionalField adds an entry for each
     * revealed field together with the source field and the option that revealed it.
     */
    private final HashMap<GenericField, ArrayList<TriggerConditionalField>> triggerMap = new HashMap<>();
    /**
     * Set by onFieldAnswer for type-4 fields just before the picker opens. addDocument writes into
     * it, so addDocument must not run before a type-4 answer has set it, or it throws
     * NullPointerException.
     */
    private FieldContainer pendingFileSection;
    /**
     * Accumulates file names recorded during this session. collectRemovedFiles and removeDocuments
     * merge section data into it and submit it; it is not cleared afterwards, so its entries carry
     * over to any later submit.
     */
    DataRemoveFiles removedFiles = new DataRemoveFiles();
    private String guid;
    /**
     * Defaults to 1; getContainer switches to its alternate string only when this is 3.
     */
    private int deliveryType = 1;
    private Uri screenshotUri;
    private FormLayoutBinding binding;
    private FormEvents formEvents;

    /**
     * Builds no sections here; loadFields must be called before any lookup, validation or callback
     * that reads fieldSections.
     */
    public FormView(Activity activity, GenericFieldsForm formDefinition, UserSession session, FormEventsListener listener) {
        super(activity);
        this.activity = activity;
        this.formDefinition = formDefinition;
        this.session = session;
        this.listener = listener;
        initView();
    }

    /**
     * Clears only the first FormField of the dependent found by Callbacks.findTrigger, and only
     * when Callbacks.isTriggerActive confirms the trigger for this field pair.
     */
    private void resetConditionalField(GenericField trigger, GenericField field) {
        GenericField foundTrigger = Callbacks.findTrigger(triggerMap, trigger, field);
        if (foundTrigger != null) {
            ArrayList<FormField> dependentFields = getFieldsById(foundTrigger.getId());
            if (dependentFields.size() > 0 && Callbacks.isTriggerActive(triggerMap, foundTrigger, trigger, field)) {
                clearFieldValue(dependentFields.get(0));
            }
        }
    }


    /**
     * Hides the field's container and, for type 12, stores a fixed answer and then resets all
     * type-12 fields. If the field's answer came from an option that itself has a showConditional,
     * the dependents of that option are cleared recursively, so a whole chain of conditional
     * fields collapses.
     */
    private void clearFieldValue(FormField formField) {
        formField.getContainer().setFieldVisible(false);
        if (formField.getField().getType() == 12) {
            GenericFieldAnswer answer = new GenericFieldAnswer();
            answer.setValue(strings.StringDecoder.decode(-170193833102781L));
            formField.setAnswer(answer);
            resetAutoFields();
        }

        if (formField.getAnswer() != null &&
                formField.getAnswer().getOriginalField() != null &&
                !TextUtils.isEmpty(formField.getAnswer().getOriginalField().getShowConditional())) {
            resetConditionalField(formField.getField(), formField.getAnswer().getOriginalField());
        }
    }

    /**
     * Sends nothing when there is no data or no session; the null second argument means no handler
     * is given for the response.
     */
    private void submitRemovedFiles(DataRemoveFiles filesToRemove) {
        boolean hasFiles = filesToRemove.hasData();
        if (hasFiles && session != null) {
            NotifyRequest.notify(UrlBuilder.removeFilesUrl(
                    filesToRemove,
                    session.getSessionId(),
                    getContainer(),
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getDeviceType(activity)), null);
        }
    }

    /**
     * A cancelled pick, with no result intent or no URI, does nothing. With typeDocument 1 the
     * file is uploaded and attached later in onUploadResult. Any other value attaches the local
     * real path at once and records it in removedFiles.
     */
    private void handleFilePickResult(ActivityResult result, boolean confidential, int typeDocument) {
        Intent data = result.getData();
        if (data != null) {
            Uri fileUri = data.getData();
            if (fileUri != null) {
                if (typeDocument == 1) {
                    uploadFile(fileUri, confidential);
                } else {
                    String realPath = DeviceInfo.getRealPath(getContext(), fileUri.toString());
                    addDocument(realPath, null, fileUri.toString(), fileUri);
                    removedFiles.addDocument(realPath);
                }
            }
        }
    }

    /**
     * field.getShowConditional holds the id of the field to reveal; only the first FormField with
     * that id is shown and recorded in triggerMap. If that field's current answer option has its
     * own showConditional, the process recurses from the revealed field.
     */
    private void showConditionalField(GenericField sourceField, GenericField field) {
        ArrayList<FormField> target = getFieldsById(field.getShowConditional());
        if (target.size() > 0) {
            FormField shown = target.get(0);
            shown.getContainer().setFieldVisible(true);
            Callbacks.addTrigger(triggerMap, shown.getField(), sourceField, field);
            resetAutoFields();

            if (shown.getAnswer() != null && shown.getAnswer().getOriginalField() != null && !TextUtils.isEmpty(shown.getAnswer().getOriginalField().getShowConditional())) {
                showConditionalField(shown.getField(), shown.getAnswer().getOriginalField());
            }
        }
    }

    /**
     * Does nothing without a session. The confidential constructor also receives guid, which
     * setGuid must have set beforehand.
     */
    private void uploadFile(Uri fileUri, boolean confidential) {
        if (session != null) {
            UploadTask uploadTask = confidential
                    ? new UploadTask(activity, this, session.getSessionId(), DeviceInfo.getDeviceId(activity), confidential, guid)
                    : new UploadTask(activity, this, session.getSessionId(), DeviceInfo.getDeviceId(activity));
            uploadTask.execute(fileUri, strings.StringDecoder.decode(-169957609901501L), getContainer());
        }
    }

    /**
     * A null fields list skips the field entirely, adding neither answers nor errors. Types 11 and
     * 996 share the table validator, and any type not listed falls through to the simple
     * validator.
     */
    private void validateField(
            GenericField genericField,
            ArrayList<FormField> fields,
            ArrayList<GenericFieldAnswer> answers,
            StringBuilder errors) {
        if (fields != null) {
            if (genericField.getType() == 2) {
                validateGroupField(genericField, fields, answers, errors);
            } else if (genericField.getType() == 3) {
                validateTextField(genericField, fields, answers, errors);
            } else if (genericField.getType() == 4) {
                validateImageField(genericField, fields, answers, errors);
            } else if (genericField.getType() == 5) {
                validateChecklistField(genericField, fields, answers, errors);
            } else if (genericField.getType() == 11 || genericField.getType() == 996) {
                validateTableField(genericField, fields, answers, errors);
            } else {
                validateSimpleField(genericField, fields, answers, errors);
            }
        }
    }

    /**
     * When the count meets the minimum, every field's answer is collected without an isValid
     * check; a shortfall produces one error naming the field.
     */
    private void validateImageField(GenericField genericField, ArrayList<FormField> fields, ArrayList<GenericFieldAnswer> answers, StringBuilder errors) {
        if (fields.size() < genericField.getMin()) {
            appendError(errors, StringUtils.translate(strings.StringDecoder.decode(-168935407685053L)), genericField.getMin(), genericField.getName());
        } else if (fields.size() > 0) {
            for (FormField field : fields) {
                answers.add(field.getAnswer());
            }
        }
    }

    /**
     * Unlike the other validators, the error label comes from fieldLabel, which falls back to a
     * translated default when the name is empty. Each invalid field appends its own error followed
     * by a separator.
     */
    private void validateSimpleField(GenericField genericField, ArrayList<FormField> fields, ArrayList<GenericFieldAnswer> answers, StringBuilder errors) {
        if (fields.size() < genericField.getMin()) {
            appendError(errors, StringUtils.translate(strings.StringDecoder.decode(-169188810755517L)), genericField.getMin(), fieldLabel(genericField));
        } else {
            for (FormField field : fields) {
                if (field.isValid()) {
                    answers.add(field.getAnswer());
                } else {
                    errors.append(field.getError());
                    errors.append(strings.StringDecoder.decode(-169304774872509L));
                }
            }
        }
    }

    /**
     * Checks the same minimum twice: once against the number of fields and once against each
     * field's child-answer count. For example, with a minimum of 2, two fields that have one child
     * answer each produce two errors and collect no answers.
     */
    private void validateGroupField(GenericField genericField, ArrayList<FormField> fields, ArrayList<GenericFieldAnswer> answers, StringBuilder errors) {
        if (fields.size() < genericField.getMin()) {
            appendError(errors, StringUtils.translate(strings.StringDecoder.decode(-168471551217085L)), genericField.getMin(), genericField.getName());
        } else if (fields.size() > 0) {
            for (FormField field : fields) {
                if (field.getChildAnswers().size() < genericField.getMin()) {
                    appendError(errors, StringUtils.translate(strings.StringDecoder.decode(-168587515334077L)), genericField.getMin(), genericField.getName());
                } else if (field.getChildAnswers().size() > 0) {
                    answers.addAll(field.getChildAnswers());
                }
            }
        }
    }

    /**
     * Valid fields contribute all of their child answers; each invalid field's error is wrapped
     * between two fixed strings.
     */
    private void validateTableField(GenericField genericField, ArrayList<FormField> fields, ArrayList<GenericFieldAnswer> answers, StringBuilder errors) {
        if (fields.size() < genericField.getMin()) {
            appendError(errors, StringUtils.translate(strings.StringDecoder.decode(-168308342459837L)), genericField.getMin(), genericField.getName());
        } else if (fields.size() > 0) {
            for (FormField field : fields) {
                if (field.isValid()) {
                    answers.addAll(field.getChildAnswers());
                } else {
                    errors.append(strings.StringDecoder.decode(-168424306576829L));
                    errors.append(field.getError());
                    errors.append(strings.StringDecoder.decode(-168437191478717L));
                }
            }
        }
    }

    private void validateChecklistField(GenericField genericField, ArrayList<FormField> fields, ArrayList<GenericFieldAnswer> answers, StringBuilder errors) {
        if (fields.size() < genericField.getMin()) {
            appendError(errors, StringUtils.translate(strings.StringDecoder.decode(-169051371802045L)), genericField.getMin(), genericField.getName());
        } else if (fields.size() > 0) {
            for (FormField field : fields) {
                if (field.isValid()) {
                    answers.add(field.getAnswer());
                } else {
                    errors.append(strings.StringDecoder.decode(-169167335919037L));
                    errors.append(field.getError());
                    errors.append(strings.StringDecoder.decode(-169180220820925L));
                }
            }
        }
    }

    /**
     * An empty value fails only when the minimum is above 0; with a minimum of 0, empty answers
     * are still collected. Each field's getAnswer must be non-null here, since its value is read
     * directly.
     */
    private void validateTextField(GenericField genericField, ArrayList<FormField> fields, ArrayList<GenericFieldAnswer> answers, StringBuilder errors) {
        if (fields.size() < genericField.getMin()) {
            appendError(errors, StringUtils.translate(strings.StringDecoder.decode(-168703479451069L)), genericField.getMin(), genericField.getName());
        } else if (fields.size() > 0) {
            for (FormField field : fields) {
                if (TextUtils.isEmpty(field.getAnswer().getValue()) && genericField.getMin() > 0) {
                    appendError(errors, StringUtils.translate(strings.StringDecoder.decode(-168819443568061L)), genericField.getMin(), genericField.getName());
                } else {
                    answers.add(field.getAnswer());
                }
            }
        }
    }

    /**
     * Returns one of two fixed strings, choosing the second only when deliveryType is 3; it is
     * passed both to uploads and to the remove-files URL.
     */
    private String getContainer() {
        String container = strings.StringDecoder.decode(-169996264607165L);
        if (deliveryType == 3) {
            container = strings.StringDecoder.decode(-170030624345533L);
        }
        return container;
    }

    /**
     * fieldSections is not cleared first, so a second call appends a further full set of sections
     * to the list and the layout.
     */
    private void buildSections(GenericFieldsForm form) {
        for (GenericField field : form.getFields()) {
            FieldContainer section = new FieldContainer(activity);
            section.init(field, this);
            section.attach(this, false);
            fieldSections.add(section);
            binding.container.addView(section);
        }
    }

    /**
     * Writes the message, minimum and label joined by fixed separators. The final separator is one
     * that buildValidation trims when it is the last character of the error text.
     */
    private void appendError(StringBuilder errors, String translate, int minimum, String label) {
        errors.append(translate);
        errors.append(strings.StringDecoder.decode(-168445781413309L));
        errors.append(minimum);
        errors.append(strings.StringDecoder.decode(-168454371347901L));
        errors.append(label);
        errors.append(strings.StringDecoder.decode(-168462961282493L));
    }

    /**
     * Keeps scanning after a match, so duplicate ids resolve to the last matching section; returns
     * null when none match.
     */
    private FieldContainer findSectionById(String fieldId) {
        FieldContainer result = null;
        for (FieldContainer container : fieldSections) {
            if (container.getGenericField().getId().equals(fieldId))
                result = container;
        }
        return result;
    }

    private String fieldLabel(GenericField genericField) {
        String label = genericField.getName();
        if (TextUtils.isEmpty(label)) {
            label = StringUtils.translate(strings.StringDecoder.decode(-169313364807101L));
        }
        return label;
    }

    /**
     * Same last-match rule as findSectionById; buildValidation relies on it.
     */
    private FieldContainer findSectionByIdAlt(String fieldId) {
        FieldContainer result = null;
        for (FieldContainer container : fieldSections) {
            if (container.getGenericField().getId().equals(fieldId))
                result = container;
        }
        return result;
    }

    /**
     * Returns every section with the id, in list order, or an empty list.
     */
    private ArrayList<FieldContainer> findSectionsById(String fieldId) {
        ArrayList<FieldContainer> matches = new ArrayList<>();
        for (FieldContainer container : fieldSections) {
            if (container.getGenericField().getId().equals(fieldId))
                matches.add(container);
        }
        return matches;
    }

    private ArrayList<FieldContainer> findSectionsByType(int type) {
        ArrayList<FieldContainer> matches = new ArrayList<>();
        for (FieldContainer container : fieldSections) {
            if (container.getGenericField().getType() == type)
                matches.add(container);
        }
        return matches;
    }

    /**
     * Acts on the first matching section only, and uses GONE, so the section also stops taking
     * layout space.
     */
    public void hideFieldById(String fieldId) {
        for (FieldContainer container : fieldSections) {
            if (container.getGenericField().getId().equals(fieldId)) {
                container.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * An upload result with no attachment, or with an enabled attachment, only shows a dialog.
     * Otherwise the attachment is added to pendingFileSection and its file name is recorded in
     * removedFiles.
     */
    @Override
    public void onUploadResult(ImageEntry imageEntry) {
        if (imageEntry.getAttachment() == null || imageEntry.getAttachment().isEnabled()) {
            showDialog(
                    StringUtils.translate(strings.StringDecoder.decode(-170069279051197L)),
                    StringUtils.translate(strings.StringDecoder.decode(-170095048854973L)));
        } else {
            FileAttachment attachment = imageEntry.getAttachment();
            addDocument(attachment.getFileName(), null, attachment.getFileUrl(), attachment.getUri());
            removedFiles.addDocument(imageEntry.getAttachment().getFileName());
        }
    }

    /**
     * binding.container, created here, is where buildSections later adds every section.
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(LayoutInflater.class);
        binding = FormLayoutBinding.inflate(inflater, this, true);
    }

    /**
     * Stops at the first section that reports errors and shows one translated warning through the
     * activity's progress dialog.
     */
    public boolean isFormValid() {
        boolean hasErrors = false;
        for (FieldContainer section : fieldSections) {
            if (section.hasErrors()) {
                hasErrors = true;
                String warning = StringUtils.translate(strings.StringDecoder.decode(-169433623891389L));
                showMessage(warning);
                break;
            }
        }
        return !hasErrors;
    }

    /**
     * Merges each section's cancelled images and videos into removedFiles. It then takes every
     * section's default documents out of the document list, so those documents are not submitted
     * for removal, and finally submits what remains.
     */
    public void collectRemovedFiles() {
        ArrayList<String> retainedDocuments = new ArrayList<>();
        for (FieldContainer section : fieldSections) {
            DataRemoveFiles sectionRemovedFiles = section.getFilesForRemoveCanceled();
            if (sectionRemovedFiles != null) {
                removedFiles.addImages(sectionRemovedFiles.getImages());
                removedFiles.addVideos(sectionRemovedFiles.getVideo());
            }
            retainedDocuments.addAll(section.getDefaultDocuments());
        }
        if (!retainedDocuments.isEmpty()) {
            for (String retained : retainedDocuments) {
                removedFiles.getDocuments().remove(retained);
            }
        }
        submitRemovedFiles(removedFiles);
    }

    /**
     * Mirrors collectRemovedFiles but reads getFilesForRemove; the given names, not the sections'
     * default documents, are the ones kept out of the removal list.
     */
    public void removeDocuments(ArrayList<String> documentNames) {
        for (FieldContainer section : fieldSections) {
            DataRemoveFiles sectionRemovedFiles = section.getFilesForRemove();
            if (sectionRemovedFiles != null) {
                removedFiles.addImages(sectionRemovedFiles.getImages());
                removedFiles.addVideos(sectionRemovedFiles.getVideo());
            }
        }
        if (!documentNames.isEmpty()) {
            for (String retained : documentNames) {
                removedFiles.getDocuments().remove(retained);
            }
        }
        submitRemovedFiles(removedFiles);
    }

    /**
     * Redraws only the first section with the id.
     */
    public void refreshFieldById(String fieldId) {
        for (FieldContainer section : fieldSections) {
            if (section.getGenericField().getId().equals(fieldId)) {
                section.redraw();
                break;
            }
        }
    }

    public void refreshAllFields() {
        for (FieldContainer section : fieldSections) {
            section.redraw();
        }
    }

    /**
     * A null answer resets the field instead of setting it; the container is refreshed in both
     * cases.
     */
    public void applyAnswer(
            FieldContainer container,
            FormField targetField,
            GenericFieldAnswer answer) {
        if (answer != null) {
            targetField.setAnswer(answer);
        } else {
            targetField.reset();
        }
        container.refreshFields();
    }

    /**
     * Only the first matching section receives the text and is redrawn.
     */
    public void setAnswerById(String fieldId, String value) {
        for (FieldContainer section : fieldSections) {
            if (section.getGenericField().getId().equals(fieldId)) {
                section.setAnswerText(value);
                section.redraw();
                break;
            }
        }
    }

    /**
     * Mutates the GenericField held by the section and forces the section visible even if it had
     * been hidden.
     */
    public void setOptionsById(String fieldId, ArrayList<GenericField> options) {
        for (FieldContainer section : fieldSections) {
            GenericField genericField = section.getGenericField();
            if (genericField.getId().equals(fieldId)) {
                genericField.setOptions(options);
                section.setVisibility(VISIBLE);
                section.redraw();
                break;
            }
        }
    }

    /**
     * Options and values are set before the redraw, and previous answers are restored only after
     * it, so they are applied to the redrawn section.
     */
    public void setOptionsAndValues(String fieldId, ArrayList<GenericField> options,
                                    ArrayList<GenericFieldAnswer> values) {

        for (FieldContainer section : fieldSections) {
            GenericField genericField = section.getGenericField();
            if (genericField.getId().equals(fieldId)) {
                genericField.setOptions(options);
                genericField.setValues(values);
                section.setVisibility(VISIBLE);
                section.redraw();
                section.setPreviousAnswers(this);
                break;
            }
        }
    }

    public void setValuesById(String fieldId, ArrayList<GenericFieldAnswer> values) {

        for (FieldContainer section : fieldSections) {
            GenericField genericField = section.getGenericField();
            if (genericField.getId().equals(fieldId)) {
                genericField.setValues(values);
                section.setVisibility(VISIBLE);
                section.redraw();
                section.setPreviousAnswers(this);
                break;
            }
        }
    }

    /**
     * Sets the static AndroidApplication.pickMode to 1 before launching. The mimeTypes extra is
     * added only when the array is non-null, and the lambda keeps confidential and typeDocument
     * for handleFilePickResult. The activity must be a BaseActivity, or the cast throws.
     */
    public void openFilePicker(
            boolean confidential,
            int typeDocument,
            String[] mimeTypes) {
        AndroidApplication.pickMode = 1;
        Intent pickIntent = new Intent();
        pickIntent.setType(strings.StringDecoder.decode(-169506638335421L));
        if (mimeTypes != null) {
            pickIntent.putExtra(strings.StringDecoder.decode(-169523818204605L), mimeTypes);
        }
        pickIntent.setAction(strings.StringDecoder.decode(-169661257158077L));
        pickIntent.addCategory(strings.StringDecoder.decode(-169815875980733L));
        ((BaseActivity) activity).launchActivityForResult(pickIntent, activityResult -> onPickResult(confidential, typeDocument, activityResult));
    }

    /**
     * Shows the message through the activity's progress dialog, not a separate view.
     */
    public void showMessage(String message) {
        ((BaseActivity) activity).setProgressMessage(message);
        ((BaseActivity) activity).showProgressDialog();
    }

    /**
     * Fields whose conditional value is not 1 are always validated; those with conditional 1 are
     * validated only while Callbacks reports them shown. Every definition field needs a section,
     * because a null section makes getFilledFieldsOf throw, which happens when loadFields has not
     * run.
     */
    public GenericFormValidation buildValidation() {
        GenericFormValidation validation = new GenericFormValidation();
        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();
        StringBuilder errorBuilder = new StringBuilder();

        for (GenericField field : formDefinition.getFields()) {
            if (field.getConditional() != 1 || isFieldVisible(field)) {
                FieldContainer section = findSectionByIdAlt(field.getId());
                ArrayList<FormField> filledFields = getFilledFieldsOf(section);
                validateField(field, filledFields, answers, errorBuilder);
            }
        }

        if (!TextUtils.isEmpty(errorBuilder.toString())) {
            // Drops one trailing character from the error text, such as a final separator, so text
            // of length 20 becomes 19. When there are no errors, setErrors is never called.
            errorBuilder.setLength(errorBuilder.length() - 1);
            validation.setErrors(errorBuilder.toString());
        }

        validation.setGenericFieldAnswers(answers);

        return validation;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns null until setFormEvents has supplied a FormEvents.
     */
    @Override
    public Intent getFieldIntent(GenericField field) {
        return formEvents != null
                ? formEvents.getFieldIntent(field)
                : null;
    }

    @Override
    public void onUploadProgress(long millis) {

    }

    @Override
    public void onEditClicked() {

    }

    @Override
    public void onHideClicked() {

    }

    /**
     * Delegates entirely to Callbacks.isShown over the current triggerMap.
     */
    @Override
    public boolean isFieldVisible(GenericField field) {
        return Callbacks.isShown(triggerMap, field);
    }

    @Override
    public void onFieldAction(GenericField field) {
        if (formEvents != null) {
            formEvents.onFieldAction(field);
        }
    }

    /**
     * Re-attaches every FormField with the id to its own container.
     */
    @Override
    public void clearFieldAnswers(String fieldId) {
        for (FormField child : getFieldsById(fieldId)) {
            child.getContainer().attachField(child);
        }
    }

    /**
     * Dismisses the activity's progress dialog; the soft keyboard itself is hidden in
     * dispatchTouchEvent.
     */
    public void closeKeyboard() {
        ((BaseActivity) activity).dismissProgressDialog();
    }

    @Override
    public int getDeliveryType() {
        return deliveryType;
    }

    @Override
    public ContentActionListener getIAddPhoto() {
        return this;
    }

    /**
     * First clears the dependents triggered by the field's current answer option. A type-11 field
     * is attached, and if its section then holds no fields, a fresh visible field is created for
     * it. Any other type is attached and refreshed, and type 4 also records its image name in
     * removedFiles.
     */
    @Override
    public void onFieldAdded(FieldContainer container, FormField field) {
        if (field.getAnswer() != null) {
            resetConditionalField(field.getField(), field.getAnswer().getOriginalField());
        }

        if (field.getField().getType() == 11) {
            container.attachField(field);
            if (container.getNumFieldsInSection() == 0) {
                FormField added = container.createField(field.getField(), this, false);
                added.getContainer().setFieldVisible(true);
            }
        } else {
            container.attachField(field);
            container.refreshFields();
            if (field.getField().getType() == 4) {
                removedFiles.addDocument(field.getField().getImage());
            }
        }
    }

    @Override
    public int getViewColor() {
        return viewColor;
    }

    public void setColorView(int color) {
        this.viewColor = color;
    }

    public void setDeliveryTpe(int deliveryTpe) {
        this.deliveryType = deliveryTpe;
    }

    public void setFormEvents(FormEvents formEvents) {
        this.formEvents = formEvents;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Type 4 creates no field: it remembers the container for addDocument and opens the picker,
     * with confidential 1 mapped to true. Types 997 and 996 get a reset new field; the others
     * receive the given answer through applyAnswer.
     */
    @Override
    public void onFieldAnswer(FieldContainer container, GenericField field,
                              GenericFieldAnswer answer) {
        if (field.getType() == 4) {
            pendingFileSection = container;
            openFilePicker(field.getConfidential() == 1, field.getTypeDocument(), field.getValidMimeTypes());
        } else {
            FormField targetField = container.createField(field, this, true);
            if (field.getType() == 997 || field.getType() == 996) {
                targetField.reset();
                container.refreshFields();
            } else {
                applyAnswer(container, targetField, answer);
            }
        }
    }

    /**
     * A press outside the focused EditText clears its focus and hides the soft keyboard; the event
     * is always passed on to the children afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = activity.getCurrentFocus();
            if (focused instanceof EditText) {
                Rect rect = new Rect();
                focused.getGlobalVisibleRect(rect);
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (!rect.contains(x, y)) {
                    focused.clearFocus();
                    InputMethodManager imm = (InputMethodManager)
                            activity.getSystemService(InputMethodManager.class);
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFieldChanged(String fieldId) {
        if (listener != null)
            listener.onTextChanged(fieldId);
    }

    @Override
    public void onDeleteClicked() {
        closeKeyboard();
        if (listener != null)
            listener.onCancel();
    }

    /**
     * listener.onSave fires only when the form definition's canValidate is 1 and a listener is
     * set.
     */
    @Override
    public void onSectionComplete() {
        if (formDefinition.getCanValidate() == 1) {
            if (listener != null)
                listener.onSave();
        }
    }

    /**
     * Gathers the fields of every section with the id, so duplicate ids contribute all of their
     * fields; an empty list means no match.
     */
    @Override
    public ArrayList<FormField> getFieldsById(String id) {
        ArrayList<FormField> collected = new ArrayList<>();
        for (FieldContainer section : findSectionsById(id)) {
            if (section != null) {
                collected.addAll(section.getFields());
            }
        }
        return collected;
    }

    /**
     * Resets every field of type 12, across all sections that have that type.
     */
    @Override
    public void resetAutoFields() {
        for (FormField field : getFieldsByType(12)) {
            field.reset();
        }
    }

    /**
     * Runs two passes in order: first it clears the dependents that collectTriggers returns and
     * isTriggerActive confirms, then it reveals the targets of each option that has a
     * showConditional. Because of this order, a target that is cleared and then revealed again
     * ends up visible.
     */
    @Override
    public void onTriggersChanged(GenericField trigger, ArrayList<GenericField> fields) {
        if (fields != null) {
            HashMap<GenericField, ArrayList<TriggerConditionalField>> collected = Callbacks.collectTriggers(triggerMap, trigger, fields);
            if (collected.size() > 0) {
                for (Map.Entry<GenericField, ArrayList<TriggerConditionalField>> entry : collected.entrySet()) {
                    GenericField toReset = entry.getKey();
                    for (TriggerConditionalField cond : entry.getValue()) {
                        if (Callbacks.isTriggerActive(this.triggerMap, toReset, cond.getSection(), cond.getField())) {
                            ArrayList<FormField> dependentFields = getFieldsById(toReset.getId());
                            if (dependentFields.size() > 0) {
                                clearFieldValue(dependentFields.get(0));
                            }
                        }
                    }
                }
            }

            for (GenericField field : fields) {
                if (!TextUtils.isEmpty(field.getShowConditional())) {
                    showConditionalField(trigger, field);
                }
            }
        }
    }

    /**
     * Creates one visible field per child, each with a new answer whose original field is that
     * child; all of them go into the template field's container.
     */
    @Override
    public void addRepeatedAnswers(ArrayList<GenericField> children, FormField templateField) {
        for (int i = 0; children.size() > i; i++) {
            FormField newField = templateField.getContainer().createField(templateField.getField(), this, true);
            newField.getContainer().setFieldVisible(true);
            GenericFieldAnswer answer = new GenericFieldAnswer();
            answer.setOriginalField(children.get(i));
            applyAnswer(templateField.getContainer(), newField, answer);
        }
    }

    /**
     * Skips the dialog once the activity is finishing or destroyed.
     */
    @Override
    public void showDialog(String title, String message) {
        if (!activity.isFinishing() && !activity.isDestroyed())
            DialogUtils.showMessageDialog((BaseActivity) activity, title, message);
    }

    public void onProgress(int progress) {
        if (listener != null)
            listener.onItemSelected(progress);
    }

    public void setUriScreenshot(Uri photoUri) {
        this.screenshotUri = photoUri;
    }

    @Override
    public Uri getUriScreenshot() {
        return screenshotUri;
    }

    /**
     * When text is empty and the activity is present, the display name comes from FileInfo, or a
     * fixed default if FileInfo returns null. A supplied text is kept as it is.
     */
    public void addDocument(String fileName, String text, String fileUrl, Uri uri) {
        String displayName = strings.StringDecoder.decode(-169502343368125L);
        if (activity != null && TextUtils.isEmpty(text)) {
            FileInfo info = FileInfo.fromUri(activity, uri);
            if (info != null) {
                text = info.getDisplayName();
            } else {
                text = displayName;
            }
        }
        pendingFileSection.attachFile(fileName, text, fileUrl, this);
        pendingFileSection.refreshFields();
    }


    /**
     * Set the ApiValidation message and badge in the field
     */
    public void setApiValidation(ArrayList<GenericFieldAnswer> answers) {
        // Each answer is matched to the last section with its field id and then to a field by
        // alias; answers with no match are skipped silently.
        for (GenericFieldAnswer answer : answers) {
            FieldContainer section = findSectionById(answer.getFieldId());
            if (section != null) {
                FormField foundField = section.findFieldByAlias(answer.getAlias());
                if (foundField != null) {
                    foundField.setError(answer.getValidationApiMsg());
                    foundField.setBadge(answer.getBadge());
                }
            }
        }
    }

    /**
     * Collects the fields of every section whose definition field has this type, in section order.
     */
    public ArrayList<FormField> getFieldsByType(int type) {
        ArrayList<FormField> fields = new ArrayList<>();
        for (FieldContainer section : findSectionsByType(type)) {
            if (section != null) {
                fields.addAll(section.getFields());
            }
        }
        return fields;
    }

    /**
     * Returns a fixed fallback string when there is no session.
     */
    @Override
    public String getSessionId() {
        String fallback = strings.StringDecoder.decode(-170189538135485L);
        return session != null ? session.getSessionId() : fallback;
    }

    private void onPickResult(boolean confidential, int typeDocument, ActivityResult activityResult) {
        handleFilePickResult(activityResult, confidential, typeDocument);
    }

    /**
     * Throws NullPointerException when section is null, which happens when no section matches a
     * definition field.
     */
    private ArrayList<FormField> getFilledFieldsOf(FieldContainer section) {
        return section.getFilledFields();
    }

    /**
     * Must run once after construction; a second call duplicates every section.
     */
    public void loadFields() {
        buildSections(formDefinition);
    }
}
