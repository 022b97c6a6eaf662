package app.wall.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import animation.CounterAnimator;
import api.parser.DateUtils;
import api.parser.DeviceInfo;
import app.attachments.StoryListView;
import app.model3.UserSession;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DaysCounter;
import daycounter.DaysCounterAdapter;
import strings.StringDecoder;

/**
 * Binder for Days Counter wall cells (view type 6).
 * Specialized design without the standard header - only image, event, and days count.
 *
 * <p>It works directly with {@link DaysCounterAdapter.DaysCounterViewHolder}.</p>
 *
 * <p>Responsibilities:</p>
 * <ul>
 *   <li>Display days counter image (with conditional layout based on content)</li>
 *   <li>Display event text with dynamic styling (white text for images, black for text-only)</li>
 *   <li>Display date with dynamic layout positioning</li>
 *   <li>Apply layout changes based on content type (image vs. text-only)</li>
 *   <li>Animate the days count</li>
 * </ul>
 */
public class DaysCounterBinder implements WallCellBinder {

    private final com.androidquery.AQuery imageLoader;

    public DaysCounterBinder(
            Activity activity,
            StoryListView listView,
            com.androidquery.AQuery imageLoader,
            UserSession session
    ) {
        this.imageLoader = imageLoader;
    }
    
    @Override
    public void bind(Object post, RecyclerView.ViewHolder holder) {
        // Both casts throw ClassCastException if a different model or holder type is routed here.
        DaysCounter daysCounter = (DaysCounter) post;
        DaysCounterAdapter.DaysCounterViewHolder vh =
                (DaysCounterAdapter.DaysCounterViewHolder) holder;
        // A null or empty image URL selects the text-only layout; this one flag drives color,
        // typeface, date position, image visibility and overlay alpha.
        boolean hasImage = !TextUtils.isEmpty(daysCounter.getImage());

        bindEvent(vh.title, daysCounter, hasImage);
        bindDate(vh.subtitle, daysCounter, hasImage);
        bindImage(vh.icon, daysCounter, hasImage);
        setFaded(vh.arrow, hasImage);
        bindDaysCount(vh.counter, daysCounter);
    }

    private void bindEvent(TextView tv, DaysCounter dc, boolean hasImage) {
        tv.setText(dc.getEvent());
        // Opaque white over an image, opaque black on the plain background.
        tv.setTextColor(hasImage ? 0xFFFFFFFF : 0xFF000000);
        tv.setTypeface(null, hasImage ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    private void bindDate(TextView tv, DaysCounter dc, boolean hasImage) {
        String dateFormatted = DateUtils.reformatDate(
                dc.getDate(),
                StringDecoder.decode(-404003262762429L),
                StringDecoder.decode(-404050507402685L)
        );
        tv.setText(dateFormatted);

        // New params are built on every bind so a BELOW rule from an image cell never survives
        // recycling into a text-only cell. -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        RelativeLayout.LayoutParams params;
        if (!hasImage) {
            params = new RelativeLayout.LayoutParams(-1, -2);
            params.topMargin = DeviceInfo.dpToPx(25);
        } else {
            params = new RelativeLayout.LayoutParams(-1, -2);
            params.topMargin = DeviceInfo.dpToPx(0);
            // Places the date under the image, which is VISIBLE in this branch.
            params.addRule(RelativeLayout.BELOW, R.id.image);
        }
        tv.setLayoutParams(params);
    }

    private void bindImage(ImageView img, DaysCounter dc, boolean hasImage) {
        if (hasImage) {
            img.setVisibility(View.VISIBLE);
            imageLoader.id(img).image(dc.getImage(), true, true);
        } else {
            // GONE frees the image's space, and the date's 25dp top margin takes its place.
            img.setVisibility(View.GONE);
        }
    }

    private void setFaded(View view, boolean hasImage) {
        // Alpha 0 hides the overlay entirely when there is no image.
        view.setAlpha(hasImage ? 0.3f : 0f);
    }

    private void bindDaysCount(TextView tv, DaysCounter dc) {
        // Integer.parseInt throws NumberFormatException on a null, empty or non-numeric value. For
        // "42" the text counts from 0 up to 42 over 1000 ms.
        String daysStr = dc.getDays();
        CounterAnimator.builder().target(tv)
                .mode(3)
                .duration(1000L)
                .steps(9)
                .startValue(0)
                .endValue(Integer.parseInt(daysStr))
                .build().start();
    }
    
    /**
     * The holder keeps whatever bind last set.
     */
    @Override
    public void bindPayloads(Object post, RecyclerView.ViewHolder holder, boolean withMedia) {
        // Days Counter does not implement partial binding
    }
}
