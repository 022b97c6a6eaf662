/*
 * Builds a form field from a SignaturePad, drawn on by finger, above a FormBadgeView. The pad
 * collects strokes into one Path and, when a stroke ends, runs onSigned, which drops any restored
 * answer and tells the FieldCallback. getAnswer renders the strokes as a PNG when there are any,
 * and otherwise returns the value last passed to setAnswer. bind must run before isValid, which
 * reads the field's min and name.
 */
package field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;
import app.form.field.FormBadgeView;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * A hand-drawn signature (type 8). The answer's value is the drawing as a Base64 PNG; an answer
 * given back keeps its value until the user draws again.
 */
public class SignatureField implements FormField {

    /**
     * Converted to pixels by screen density: at density 2 the pad is 320 px tall.
     */
    private static final int PAD_HEIGHT_DP = 160;

    private final FieldCallback callback;
    private final FieldContainer container;
    private final LinearLayout root;
    private final SignaturePad pad;
    private final FormBadgeView badge;
    private GenericField field;
    /**
     * Value from setAnswer, used while the pad has no strokes; null when nothing was restored or
     * after the user draws.
     */
    private String restoredValue;
    private String alias = UUID.randomUUID().toString();
    private String error = "";

    public SignatureField(Context context, FieldCallback callback, FieldContainer container) {
        this.callback = callback;
        this.container = container;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setTag(this);
        pad = new SignaturePad(context, this::onSigned);
        badge = new FormBadgeView(context);
        int height = (int) (PAD_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        root.addView(pad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(badge);
    }

    private void onSigned() {
        // A finished stroke replaces the restored value, so getAnswer encodes the drawing from now
        // on.
        restoredValue = null;
        if (field != null) {
            callback.onFieldAction(field);
        }
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;
        container.setFieldVisible(field.getConditional() == 0 || callback.isFieldVisible(field));
        // A disabled pad ignores touches (see onTouchEvent), so read-only fields cannot be drawn
        // on; existing strokes are not cleared here.
        pad.setEnabled(field.isEditable());
        pad.setInkColor(callback.getViewColor());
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
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field != null ? field.getId() : null);
        answer.setAlias(alias);
        // With an empty pad this is the restored value, which may be null; otherwise the strokes
        // are rendered now, at the pad's current size.
        answer.setValue(pad.isEmpty() ? restoredValue : pad.toBase64Png());
        return answer;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Clearing first leaves the pad empty, so getAnswer and isFilled go by the restored value
        // until the next stroke.
        pad.clear();
        restoredValue = answer.getValue();
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    @Override
    public boolean isFilled() {
        // An empty restored string counts as not filled.
        return !pad.isEmpty() || (restoredValue != null && !restoredValue.isEmpty());
    }

    @Override
    public boolean isValid() {
        // A min of 0 makes the signature optional; field must already be bound.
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
        // Hidden fields are disabled; visible ones are enabled when unbound or editable.
        pad.setEnabled(visible && (field == null || field.isEditable()));
    }

    @Override
    public void reset() {
        pad.clear();
        restoredValue = null;
    }

    @Override
    public void focus() {
        pad.requestFocus();
    }

    @Override
    public void release() {
        // Drops the strokes but, unlike reset, keeps the restored value.
        pad.clear();
    }

    /** Surface the user signs on with a finger. */
    private static final class SignaturePad extends View {

        /**
         * All strokes share this one path and paint, so a new ink colour recolours every earlier
         * stroke as well.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Runnable onSigned;
        /**
         * Becomes false only on a move or up event; a down alone leaves the pad empty.
         */
        private boolean empty = true;

        SignaturePad(Context context, Runnable onSigned) {
            super(context);
            this.onSigned = onSigned;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.BLACK);
            setBackgroundColor(Color.WHITE);
        }

        void setInkColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        String toBase64Png() {
            // Bitmap.createBitmap rejects a size of 0, so a pad not laid out yet yields a 1x1
            // image.
            int width = Math.max(getWidth(), 1);
            int height = Math.max(getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The new bitmap starts transparent; filling it white matches the pad's background on
            // screen.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect; NO_WRAP keeps the Base64 text
            // on one line.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return false;
            }
            // Stops a scrolling parent from taking the drag over as a scroll while signing.
            getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                // A down starts a new stroke at the touch point without drawing; move and up
                // extend it with straight segments.
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    // The end of each stroke reports to SignatureField.onSigned.
                    onSigned.run();
                    break;
                default:
                    // Other actions, such as cancel, are not consumed and do not redraw.
                    return false;
            }
            invalidate();
            return true;
        }
    }
}
