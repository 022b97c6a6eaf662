/*
 * Wraps a RatingBar and a badge in one vertical layout that serves as a form field. bind sets the
 * star count, read-only mode and visibility from the GenericField and clears any earlier rating.
 * setAnswer and getAnswer convert between the bar's rating and an answer's count and value, and
 * only taps by the user reach the FieldCallback. isValid stores the message that getError later
 * returns, and it needs bind to have supplied the field first.
 */
package field;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;
import app.form.field.FormBadgeView;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A score given with stars (type 9); the field's max is the number of stars, 5 when not set.
 */
public class RatingField implements FormField {

    private static final int DEFAULT_STARS = 5;

    private final FieldCallback callback;
    private final FieldContainer container;
    private final LinearLayout root;
    private final RatingBar ratingBar;
    private final FormBadgeView badge;
    private GenericField field;
    /**
     * Sent with every answer; regenerateAlias replaces it with a fresh random UUID.
     */
    private String alias = UUID.randomUUID().toString();
    private String error = "";

    public RatingField(Context context, FieldCallback callback, FieldContainer container) {
        this.callback = callback;
        this.container = container;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setTag(this);
        ratingBar = new RatingBar(context);
        ratingBar.setStepSize(1f);
        badge = new FormBadgeView(context);
        root.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(badge);
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
    }

    private void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // Rating changes made in code (bind, setAnswer, reset) arrive with fromUser false and are
        // ignored, as are any before bind; a user change first reports the field action, then asks
        // the callback to reset the automatic fields.
        if (fromUser && field != null) {
            callback.onFieldAction(field);
            callback.resetAutoFields();
        }
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;
        // Fields with conditional 0 are always shown; others are shown only when the callback says
        // so.
        container.setFieldVisible(field.getConditional() == 0 || callback.isFieldVisible(field));
        ratingBar.setNumStars(field.getMax() > 0 ? field.getMax() : DEFAULT_STARS);
        // Indicator mode makes the bar display-only for fields that cannot be edited.
        ratingBar.setIsIndicator(!field.isEditable());
        // Clears any rating left from an earlier binding of this view.
        ratingBar.setRating(0f);
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public FieldContainer getContainer() {
        return container;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        // For example a rating of 3.0 gives value "3" and count 3; with no rating both are 0.
        int stars = Math.round(ratingBar.getRating());
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field != null ? field.getId() : null);
        answer.setValue(String.valueOf(stars));
        answer.setCount(stars);
        answer.setAlias(alias);
        return answer;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // The count wins; the text value is read only when the count is 0, so count 0 with value
        // "4" shows 4 stars, and an unparsable value such as "abc" leaves 0.
        float rating = answer.getCount();
        try {
            if (rating == 0 && answer.getValue() != null) {
                rating = Float.parseFloat(answer.getValue());
            }
        } catch (NumberFormatException e) {
            rating = 0;
        }
        ratingBar.setRating(rating);
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    @Override
    public boolean isFilled() {
        return ratingBar.getRating() > 0;
    }

    @Override
    public boolean isValid() {
        // A min of 0 makes the field optional; otherwise at least one star is needed. field must
        // already be bound.
        boolean valid = isFilled() || field.getMin() == 0;
        error = valid ? "" : field.getName();
        return valid;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public void setError(String error) {
        // Only shows the text on the badge; the error that getError returns is unchanged.
        badge.setError(error);
    }

    @Override
    public void setBadge(GenericFormBadge badge) {
        this.badge.setBadge(badge);
    }

    @Override
    public void regenerateAlias() {
        alias = UUID.randomUUID().toString();
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding is expressed only as read-only mode; the bar accepts taps only when visible,
        // bound and editable.
        ratingBar.setIsIndicator(!visible || field == null || !field.isEditable());
    }

    @Override
    public void reset() {
        ratingBar.setRating(0f);
    }

    @Override
    public void focus() {
        ratingBar.requestFocus();
    }

    @Override
    public void release() {
        // Detaches the listener so later rating changes no longer reach the callback.
        ratingBar.setOnRatingBarChangeListener(null);
    }
}
