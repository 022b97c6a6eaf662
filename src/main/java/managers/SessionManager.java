package managers;

import android.content.Context;
import android.view.View;

import com.androidquery.AQuery;

/**
 * Holds the application context for the signed-in user's session of a screen.
 */
public class SessionManager {

    private final Context context;

    /**
     * @param context any context of the app; its application context is kept.
     */
    public SessionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param view the view to address, usually an ImageView that an image is loaded into.
     * @return an AQuery aimed at the view.
     */
    public AQuery getTarget(View view) {
        return new AQuery(context).id(view);
    }
}
