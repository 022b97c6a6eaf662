package results;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dialog with the categories of a search result: one row per label; the models of row i are
 * models.get(i). Tapping a row lists its items (see ResultItemsDialog).
 */
public class ListDialog extends Dialog {

    private final List<String> labels;
    private final HashMap<Integer, Object> models;

    public ListDialog(Context context, List<String> labels, HashMap<Integer, Object> models) {
        super(context);
        this.labels = labels != null ? labels : new ArrayList<>();
        this.models = models != null ? models : new HashMap<>();
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, this.labels));
        list.setOnItemClickListener((parent, view, position, id) -> showItems(position));
        setContentView(list);
    }

    /**
     * @return whether the dialog has no rows.
     */
    public boolean isEmpty() {
        return labels.isEmpty();
    }

    private void showItems(int position) {
        Object items = models.get(position);
        if (items instanceof List) {
            dismiss();
            new ResultItemsDialog(getContext(), (List<?>) items).show();
        }
    }
}
