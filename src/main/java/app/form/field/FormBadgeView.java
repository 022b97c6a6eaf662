/*
 * Form row view that inflates a badge layout into itself and shows or hides its badge and error
 * parts.
 */
package app.form.field;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.woworker.beans.GenericFormBadge;

import databinding.BadgeLayoutBinding;

public class FormBadgeView extends LinearLayout {

    private BadgeLayoutBinding binding;

    public FormBadgeView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.binding = BadgeLayoutBinding.inflate(inflater, this, true);
        // Each instance gets a generated id, so rows created in code have distinct ids.
        this.setId(View.generateViewId());
    }

    public void setBadge(GenericFormBadge badge) {
        if (null != badge) {
            this.binding.badgeLayout.setVisibility(View.VISIBLE);
            this.binding.badgeText.setText(badge.getMessage());
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            this.binding.badgeIcon.setColorFilter(Color.parseColor(badge.getColor()), PorterDuff.Mode.SRC_ATOP);
        } else {
            // A null badge hides the whole badge layout.
            this.binding.badgeLayout.setVisibility(View.GONE);
        }
    }

    public void setError(String error) {
        // Null or empty text hides the error; the old text stays set but cannot be seen.
        if (!TextUtils.isEmpty(error)) {
            this.binding.errorText.setText(error);
            this.binding.errorText.setVisibility(VISIBLE);
        } else {
            this.binding.errorText.setVisibility(GONE);
        }
    }
}
