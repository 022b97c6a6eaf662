package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as its user does under Robolectric: starts screens, waits for the stub server, reads what shows. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds, letting the server's replies arrive. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The activities the app started since the last call, oldest first. */
    public static List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, next); // the shadow hands out the newest first
        }
        return started;
    }

    /** The activity the app started last, the one the user sees, or null. */
    public static Intent lastStarted() {
        List<Intent> started = started();
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible texts and controls of a screen, one per line. */
    public static List<String> describe(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("== " + activity.getClass().getSimpleName()
                + (activity.getTitle() != null ? " \"" + activity.getTitle() + "\"" : ""));
        collect(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "switch"
                    : view.isClickable() ? "button" : "text";
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                lines.add("  " + kind + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }

    /**
     * What a user of the screen could not see or touch: each shown control or text that is 0 px,
     * lies off the window, or that a touch at its centre does not reach because another view takes it.
     */
    public static List<String> unreachable(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        check(root, root, faults);
        return faults;
    }

    private static void check(View view, View root, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName() + (view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId()));
        boolean shown = view.isClickable() || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (shown && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.add(name + " is 0 px");
        } else if (shown && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())) {
            faults.add(name + " is off the screen");
        } else if (view.isClickable() && touched(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2) != view) {
            faults.add(name + " is not reached by a touch");
        }
        if (view instanceof ViewGroup && !(view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof AbsListView || view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(group.getChildAt(i), root, faults);
            }
        }
    }

    /** The view that takes a touch at a point of the window, as the framework hands it down: topmost child first. */
    private static View touched(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int[] at = new int[2];
                child.getLocationInWindow(at);
                if (child.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1] && x < at[0] + child.getWidth() && y < at[1] + child.getHeight()) {
                    View taker = touched(child, x, y);
                    if (taker != null) {
                        return taker;
                    }
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
