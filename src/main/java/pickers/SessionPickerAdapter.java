/*
 * Binds a list of UserSession to rows built in code, each a horizontal LinearLayout with a picture
 * and a name. The row whose session id equals sessionId is drawn in bold, pictures are loaded
 * through the given AQuery, and every row shares one click listener that finds its session through
 * the row's tag. A linear layout manager is supplied on attach when the list has none.
 */
package pickers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.UserSession;

import com.androidquery.AQuery;

import android.view.View;

import java.util.ArrayList;

/**
 * List of the signed-in accounts to pick from: picture and name. The current account (sessionId)
 * is shown in bold. Each row carries its UserSession as its tag and a click goes to the listener.
 */
public class SessionPickerAdapter extends RecyclerView.Adapter<SessionPickerAdapter.SessionHolder> {

    private final Context context;
    /**
     * Held as passed in; a change to it shows only after the caller notifies the adapter.
     */
    private final ArrayList<UserSession> sessions;
    private final View.OnClickListener listener;
    private final AQuery pictureLoader;
    /**
     * Compared with equals in onBindViewHolder; when null, no row is bold.
     */
    private final String sessionId;

    public SessionPickerAdapter(Context context, ArrayList<UserSession> sessions, View.OnClickListener listener,
                                AQuery pictureLoader, String sessionId) {
        this.context = context;
        this.sessions = sessions;
        this.listener = listener;
        this.pictureLoader = pictureLoader;
        this.sessionId = sessionId;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only fills a missing layout manager, so one set by the caller is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @NonNull
    @Override
    public SessionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 8dp in pixels; the picture is five times this, a 40dp square.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView picture = new ImageView(context);
        TextView name = new TextView(context);
        name.setPadding(padding, 0, 0, 0);
        row.addView(picture, new LinearLayout.LayoutParams(padding * 5, padding * 5));
        row.addView(name);
        return new SessionHolder(row, picture, name);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionHolder holder, int position) {
        UserSession session = sessions.get(position);
        holder.name.setText(session.getFullName());
        // A session with a null id is never the current one.
        boolean current = session.getId() != null && session.getId().equals(sessionId);
        holder.name.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        // A missing or empty URL clears the picture so a recycled row does not keep another
        // account's image.
        if (session.getImageUrl() != null && !session.getImageUrl().isEmpty()) {
            pictureLoader.id(holder.picture).image(session.getImageUrl());
        } else {
            holder.picture.setImageDrawable(null);
        }
        // Set on each bind so the shared listener can read the clicked account with getTag on the
        // view it receives.
        holder.itemView.setTag(session);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /** One account row. */
    static class SessionHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        SessionHolder(LinearLayout itemView, ImageView picture, TextView name) {
            super(itemView);
            this.picture = picture;
            this.name = name;
        }
    }
}
