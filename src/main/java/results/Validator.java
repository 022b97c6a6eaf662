package results;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.valtevel.woworker.beans.Story;
import java.util.ArrayList;

/**
 * Dialog listing the items of a search result by title.
 */
public class Validator extends Dialog {

    public Validator(Context context, ArrayList<Story> items) {
        super(context);
        ArrayList<String> titles = new ArrayList<>();
        if (items != null) {
            for (Story item : items) {
                titles.add(item.getTitle());
            }
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        setContentView(list);
    }
}
