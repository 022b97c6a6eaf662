/*
 * Shows a message passed through the fragment's arguments as a padded, centred TextView that fills
 * the screen, built in code without a layout resource.
 */
package fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Full-screen notice shown while the service is under maintenance: the server's message, centred.
 */
public class MaintenanceFragment extends Fragment {

    /**
     * Key of the message in the arguments Bundle.
     */
    private static final String ARG_MESSAGE = "message";

    /** The fragment showing message; null shows an empty notice. */
    public static MaintenanceFragment newInstance(String message) {
        MaintenanceFragment fragment = new MaintenanceFragment();
        // Held in the arguments rather than a field, so the message is still there when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // 24 dp in pixels, for example 48 px at density 2.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No arguments or no message leaves the text empty.
        text.setText(getArguments() != null ? getArguments().getString(ARG_MESSAGE) : null);
        return text;
    }
}
