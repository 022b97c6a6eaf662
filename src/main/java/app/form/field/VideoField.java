/*
 * Wraps the media view set up for video and returns what it holds as one answer carrying the
 * filename. bind stores the field and sets the container's visibility from the conditional flag.
 * It then enables videos, disables images and fixes the delivery type at 1. getAnswer reads the
 * current video filename from the view, and isFilled is true when that name is non-empty. An
 * answer loaded through setAnswer keeps its URL and shows it as an online thumbnail.
 */
package app.form.field;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;

import strings.StringDecoder;

import databinding.MediaFieldLayoutBinding;

import java.util.ArrayList;
import java.util.UUID;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

public class VideoField implements FormField {
    /**
     * URL from the last setAnswer call, exposed by getUrl; null until one arrives.
     */
    private String url;
    private GenericField field;
    /**
     * Alias for the answer; regenerateAlias replaces it with a random UUID string.
     */
    private String alias = StringDecoder.decode(-173578267332029L);
    private final FieldCallback callbacks;
    private final FieldContainer section;

    private final MediaFieldLayoutBinding binding;

    public VideoField(
            Context context,
            FieldCallback callbacks,
            FieldContainer section) {
        this.callbacks = callbacks;
        this.section = section;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LayoutInflater.class);
        binding = MediaFieldLayoutBinding.inflate(inflater, null, false);
        // Tagging the root lets code that holds only the View find this field through getTag.
        binding.getRoot().setTag(this);
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;

        applyConditional();

        binding.getRoot().setAlwaysVisible(true);
        binding.getRoot().setMaxImages(field.getMax());
        binding.getRoot().applyConfig();
        binding.getRoot().setActiveImages(false);
        binding.getRoot().setActiveVideos(true);
        // Fixed at 1 here, while ImageListField takes the delivery type from the container.
        binding.getRoot().setDeliveryType(1);
    }

    private void applyConditional() {
        // A conditional value of 0 means always shown; otherwise the callbacks decide from the
        // field.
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
        // An answer is returned even when there is no video; its filename is whatever the view
        // reports, and isFilled tells whether that is empty.
        String filename = binding.getRoot().getVideo();
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field.getId());
        answer.setFilename(filename);
        answer.setAlias(alias);

        return answer;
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
        return null;
    }

    @Override
    public boolean isFilled() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one means not filled.
        return !TextUtils.isEmpty(binding.getRoot().getVideo());
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Kept for getUrl only; getAnswer still reads the filename from the view, not this URL.
        url = answer.getUrl();
        binding.getRoot().setOnlineThumbnail(answer.getUrl());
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
        // A new random UUID on each call, so answers built afterwards carry a different alias.
        alias = UUID.randomUUID().toString();
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public String getUrl() {
        return url;
    }
}
