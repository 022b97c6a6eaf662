package embed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

/**
 * Builds the preview of an embed post from its source: an {@link EmbedView}, or an empty,
 * hidden view when there is no source.
 */
public final class EmbedViewFactory {

    private EmbedViewFactory() {
    }

    public static View create(Activity activity, String source) {
        if (TextUtils.isEmpty(source)) {
            View empty = new View(activity);
            empty.setVisibility(View.GONE);
            return empty;
        }
        return new EmbedView(activity, source);
    }
}
