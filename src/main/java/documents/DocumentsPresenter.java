package documents;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.UserData;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionDetailActivity;

import java.util.ArrayList;

import profile.OptionActionsView;

/**
 * The personal documents option of the profile: lists the user's documents and opens the one
 * tapped, or at once the document the screen was opened for.
 */
public class DocumentsPresenter implements OptionActionsView {

    private final ProfileOptionDetailActivity activity;
    private final RecyclerView recycler;
    private final ArrayList<DocumentProfile> documents = new ArrayList<>();
    private final DocumentProfile selected;

    public DocumentsPresenter(ProfileOptionDetailActivity activity, RecyclerView recycler, UserData user,
                              ArrayList<DocumentProfile> documents, DocumentProfile selected, int type) {
        this.activity = activity;
        this.recycler = recycler;
        if (documents != null) {
            this.documents.addAll(documents);
        }
        this.selected = selected;
    }

    @Override
    public void initPresenter() {
        if (documents.isEmpty()) {
            activity.showEmptyMessage();
        } else {
            activity.hideEmptyMessage();
            recycler.setLayoutManager(new LinearLayoutManager(activity));
            recycler.setAdapter(new DocumentAdapter());
        }
        if (selected != null) {
            activity.showDocument(selected);
        }
    }

    @Override
    public void addActionButton() {
        // Documents are only read here, so there is no add action.
        activity.setActionButtonVisible(false);
    }

    /** Rows with each document's name and date. */
    private final class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.Row> {

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding / 2, padding, padding / 2);
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(parent.getContext());
            TextView date = new TextView(parent.getContext());
            layout.addView(name);
            layout.addView(date);
            return new Row(layout, name, date);
        }

        @Override
        public void onBindViewHolder(@NonNull Row holder, int position) {
            DocumentProfile document = documents.get(position);
            holder.name.setText(document.getFileName());
            holder.date.setText(document.getDateTime());
            holder.itemView.setOnClickListener(v -> activity.showDocument(document));
        }

        @Override
        public int getItemCount() {
            return documents.size();
        }

        final class Row extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView date;

            Row(LinearLayout itemView, TextView name, TextView date) {
                super(itemView);
                this.name = name;
                this.date = date;
            }
        }
    }
}
