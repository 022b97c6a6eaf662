/*
 * Drives a screen for picking options of a form field. The constructor reads the parent field, the
 * current field, the color and previous answers from MemoryStore, then restores earlier
 * selections. It then either shows the current field's own options or asks NetworkFieldLoader to
 * fetch them, and onServiceResult merges the fetched data. A row click is routed by the row's
 * content: nested options, sub-fields, a multiple-choice toggle or a single pick. answers and
 * selectedOptions change together in toggle, select-all and deselect-all, and confirmSelection
 * checks the minimum before returning answers.
 */
package formfield;

import android.view.View;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;

import app.memory.MemoryStore;

import strings.StringDecoder;

public class FieldPresenterImpl implements FieldPresenter{

    private FieldScreen view;
    private FieldLoader loader;
    private FormFieldAdapter adapter;
    private ArrayList<GenericField> allOptions;
    /**
     * The list handed back on confirm; restoreAnswers seeds it with each previous answer's
     * original field, which need not be the same object held in selectedOptions.
     */
    private final ArrayList<GenericField> answers = new ArrayList<>();
    /**
     * Membership uses contains and remove, so GenericField's equals decides what counts as already
     * selected.
     */
    private final ArrayList<GenericField> selectedOptions = new ArrayList<>();
    private int color;
    private GenericField parentField;
    private ArrayList<GenericFieldAnswer> previousAnswers;
    private GenericField currentField;

    public FieldPresenterImpl(FieldScreen view) {
        this.view = view;
        // The loader is wired back to this presenter before any load, so its callbacks reach
        // onServiceResult and errorService.
        this.loader = new NetworkFieldLoader();
        this.loader.setView(this);

        // Must run before color and currentField are used on the next lines.
        readArguments();
        this.view.setToolbarColor(color);
        this.view.setTitle(this.currentField.getName());
        // Starts empty, so filtering while a remote list is still loading matches nothing.
        this.allOptions = new ArrayList<>();

        // Runs before the first showOptions so restored options already render as selected.
        restoreAnswers();

        if (currentField.getFormGenericService() == null) {
            allOptions = this.currentField.getOptions();
            showOptions(this.allOptions);
        } else {
            this.loader.load(currentField.getFormGenericService());
        }
    }

    @Override
    public void onServiceResult(Object data) {
        // fillFields combines the response with the field's options; the result replaces
        // allOptions, which is what filter searches.
        allOptions = currentField.getFormGenericService().fillFields(data, currentField.getOptions());
        showOptions(allOptions);
    }

    @Override
    public void confirmSelection() {
        // The minimum is checked against selectedOptions, not answers; for example, min 2 with one
        // option selected shows the toast and stays on the screen.
        if (selectedOptions.size() < parentField.getMin()) {
            view.showToast5(StringUtils.translate(StringDecoder.decode(-241584779496893L)));
            return;
        }

        view.showFieldList(answers);
    }

    @Override
    public void toggleAll() {
        // Acts on the rows the adapter shows, so after a filter only the visible rows change; it
        // needs showOptions to have created the adapter.
        if (selectedOptions.containsAll(adapter.getItems())) {
            deselectAll();
        } else {
            selectAll();
        }
    }

    @Override
    public boolean isMultipleChoice() {
        // Type 11 is the type this presenter treats as multiple choice, here and in onItemClick.
        return parentField.getType() == 11;
    }

    @Override
    public boolean isSelectableAsList() {
        if (currentField.getFormGenericService() != null) {
            return false;
        }

        // Only static options qualify; for example, max 5 with 4 options gives true, and max 3
        // with 4 options gives false.
        return parentField.getType() == 11 && parentField.getMax() >= currentField.getOptions().size();
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public void filter(String data, boolean clickFirstElement) {
        if (adapter != null) {
            // A single remaining row with clickFirstElement behaves like tapping it, but only the
            // nested-options and single-pick branches of onItemClick apply here.
            if (adapter.getItemCount() == 1 && clickFirstElement) {
                if (adapter.getItems().get(0).getOptions().size() > 0)
                    view.openOptions(parentField, resolveField(adapter.getItems().get(0)), previousAnswers);
                else
                    view.onFieldSelected(adapter.getItems().get(0));

                return;
            }

            ArrayList<GenericField> newFields = new ArrayList<>();
            for (GenericField field : allOptions) {
                // The match is case-insensitive on name or description; an empty term matches
                // every option.
                String searchTerm = data.toLowerCase();

                if (field.getName().toLowerCase().contains(searchTerm) ||
                        field.getDescription().toLowerCase().contains(searchTerm)) {
                    newFields.add(field);
                }
            }
            // With no match, showOptions shows the error status and leaves the adapter's previous
            // rows in place.
            showOptions(newFields);
        }
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
        view.showStatus(StringUtils.translate(StringDecoder.decode(-241786642959805L)), true);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * The tag is the GenericField that FormFieldAdapter set on the row root in onBindViewHolder.
     */
    private void onItemClick(View view) {
        GenericField item = (GenericField) view.getTag();

        if (item.getOptions().size() > 0) {
            this.view.openOptions(parentField, resolveField(item), previousAnswers);
        } else if (parentField.getType() == 996) {
            loadSubFields(item);
        } else if (parentField.getType() == 11) {
            toggleSelection(item);
        } else {
            this.view.onFieldSelected(item);
        }
    }

    /**
     * Returns 0 both for a match at index 0 and when no answer has that id.
     */
    private int indexOfAnswer(String id) {
        int index = 0;
        for (int i = 0; answers.size() > i; i++) {
            if (answers.get(i).getId().equals(id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Searches only currentField's options and returns null when no id matches.
     */
    private GenericField findOption(String id) {
        GenericField field = null;
        for (GenericField opt : currentField.getOptions()) {
            if (opt.getId().equals(id)) {
                field = opt;
                break;
            }
        }
        return field;
    }

    private void loadSubFields(GenericField item) {
        ArrayList<GenericField> options = currentField.getFormGenericService().getFieldOptions(item);
        view.showFieldList(options);
    }

    /**
     * With a service, maps the tapped row back to the matching entry among currentField's options;
     * otherwise the row itself is used.
     */
    private GenericField resolveField(GenericField item) {
        if (currentField.getFormGenericService() != null)
            return currentField.getFormGenericService().findField(item, currentField.getOptions());

        return item;
    }

    private void showOptions(ArrayList<GenericField> fields) {
        if (fields.size() > 0) {
            view.showStatus(StringUtils.translate(StringDecoder.decode(-241430160674237L)), false);
            // The adapter is created once; later calls only swap its data, so the RecyclerView
            // keeps the same adapter.
            if (adapter == null) {
                adapter = new FormFieldAdapter(view.getActivity(), fields, color, v -> onItemClick(v));
                view.getRecyclerView().setAdapter(adapter);
            } else {
                adapter.setData(fields);
            }
        } else {
            view.showStatus(StringUtils.translate(StringDecoder.decode(-241507470085565L)), true);
        }
    }

    private void toggleSelection(GenericField item) {
        // Example with max 3: when three are selected, tapping a fourth only shows a toast ending
        // in the max, while tapping a selected one still removes it. The flip is applied to the
        // option found by id, which drives the check mark.
        if (selectedOptions.contains(item)) {
            answers.remove(indexOfAnswer(item.getId()));
            selectedOptions.remove(item);
            findOption(item.getId()).setSelected(!item.isSelected());
        } else if (selectedOptions.size() == parentField.getMax()) {
            // Si ya llegamos al maximo de selecciones posibles, avisamos
            view.showToast5(StringUtils.translate(StringDecoder.decode(-241687858711997L)) + StringDecoder.decode(-241778053025213L) + parentField.getMax());
        } else {
            answers.add(item);
            selectedOptions.add(item);
            findOption(item.getId()).setSelected(!item.isSelected());
        }

        // Redraws the full option list, not the filtered rows.
        adapter.setData(currentField.getOptions());
    }

    private void readArguments() {
        // Falls back to the profile_incidences_1 color when no color was stored.
        this.color = (Integer) MemoryStore.getValueOrDefault(StringDecoder.decode(-241219707276733L), view.getContext().getResources().getColor(R.color.profile_incidences_1));
        this.parentField = (GenericField) MemoryStore.getValue(StringDecoder.decode(-241245477080509L));

        this.currentField = (GenericField) MemoryStore.getValue(StringDecoder.decode(-241292721720765L));
        // A top-level screen has no separate current field, so it works on the parent field's
        // options.
        if (this.currentField == null)
            this.currentField = parentField;

        // May be null, and restoreAnswers checks for that.
        this.previousAnswers = (ArrayList<GenericFieldAnswer>) MemoryStore.getValue(StringDecoder.decode(-241352851262909L));
    }

    private void selectAll() {
        for (GenericField item : adapter.getItems()) {
            if (!selectedOptions.contains(item)) {
                answers.add(item);
                selectedOptions.add(item);
                findOption(item.getId()).setSelected(!item.isSelected());
            }
        }

        adapter.setData(currentField.getOptions());
    }

    private void restoreAnswers() {
        if (previousAnswers != null) {
            if (previousAnswers.size() > 0) {
                for (GenericFieldAnswer answer : previousAnswers) {
                    // Every previous answer goes into answers, but only those whose option id
                    // still exists become selected.
                    this.answers.add(answer.getOriginalField());
                    GenericField item = findOption(answer.getOptionId());
                    if (item != null) {
                        selectedOptions.add(item);
                        item.setSelected(true);
                    }
                }
            }
        }
    }

    private void deselectAll() {
        for (GenericField item : adapter.getItems()) {
            if (selectedOptions.contains(item)) {
                answers.remove(indexOfAnswer(item.getId()));
                selectedOptions.remove(item);
                findOption(item.getId()).setSelected(!item.isSelected());
            }
        }

        adapter.setData(currentField.getOptions());
    }

}
