/*
 * Presents a form field whose inflated media view is set up for images only, and reports each
 * picked image as its own answer. The constructor inflates the layout and tags its root with this
 * object. bind must run before getChildAnswers, since that method reads the stored GenericField.
 * The container's visibility follows the field's conditional flag through the callbacks. Answers
 * loaded through setAnswer put their URLs both into a local list and onto the view.
 */
package app.form.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;

import strings.StringDecoder;

import databinding.MediaFieldLayoutBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

public class ImageListField implements FormField {
    private GenericField field;
    /**
     * Alias attached to every child answer; regenerateAlias replaces it with a random UUID string.
     */
    private String alias = StringDecoder.decode(-170859553033661L);
    /**
     * URLs received through setAnswer, in arrival order and with no duplicate filtering, exposed
     * by getImageUrls.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    private final FieldCallback callbacks;
    private final FieldContainer section;

    private final MediaFieldLayoutBinding binding;

    public ImageListField(Context context, FieldCallback callbacks, FieldContainer section) {
        this.callbacks = callbacks;
        this.section = section;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LayoutInflater.class);
        binding = MediaFieldLayoutBinding.inflate(inflater, null, false);
        // Tagging the root lets code that holds only the View get back to this field through
        // getTag.
        binding.getRoot().setTag(this);
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;

        applyConditional();

        binding.getRoot().setAlwaysVisible(true);
        binding.getRoot().setMaxImages(field.getMax());
        binding.getRoot().applyConfig();
        binding.getRoot().setActiveImages(true);
        binding.getRoot().setActiveVideos(false);
        // Unlike VideoField, which fixes the delivery type at 1, this takes it from the container.
        binding.getRoot().setDeliveryType(section.getDeliveryType());
    }

    private void applyConditional() {
        // A conditional value of 0 means always shown; any other value leaves the decision to the
        // callbacks, based on the field itself.
        if (field.getConditional() == 0) {
            section.setFieldVisible(true);
        } else {
            section.setFieldVisible(callbacks.isFieldVisible(field));
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {

    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setError(String error) {

    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        // Builds one answer per image filename held by the view, all with this field's id and the
        // current alias. For example, two picked images yield two answers that differ only in
        // filename, and no images yield an empty list rather than null.
        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();

        List<String> images = binding.getRoot().getImages();
        for (String img : images) {
            GenericFieldAnswer answer = new GenericFieldAnswer();
            answer.setFieldId(field.getId());
            answer.setFilename(img);
            answer.setAlias(alias);

            answers.add(answer);
        }

        return answers;
    }

    @Override
    public boolean isFilled() {
        // True once the view holds at least one image; isValid returns true either way, so an
        // empty field never fails validation.
        return binding.getRoot().getImages().size() > 0;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Each call appends the URL to imageUrls but gives the view a new list holding only this
        // one URL.
        imageUrls.add(answer.getUrl());
        ArrayList<String> urls = new ArrayList<>();
        urls.add(answer.getUrl());
        binding.getRoot().setImageUrls(urls);
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public void setBadge(GenericFormBadge badge) {

    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public FieldContainer getContainer() {
        return section;
    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void focus() {

    }

    @Override
    public void regenerateAlias() {
        // A new random UUID on each call, so answers built afterwards carry a different alias from
        // earlier ones.
        alias = UUID.randomUUID().toString();
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }
}
