package results;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;

import java.util.ArrayList;
import java.util.List;

import strings.StringDecoder;

/**
 * Dialog listing the items of a search result by title. Tapping a post opens its detail; tapping
 * a hashtag searches it.
 */
public class ResultItemsDialog extends Dialog {

    public ResultItemsDialog(Context context, ArrayList<Story> items) {
        this(context, (List<?>) items);
    }

    ResultItemsDialog(Context context, List<?> items) {
        super(context);
        ArrayList<Object> entries = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                entries.add(item);
                titles.add(titleOf(item));
            }
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            open(getContext(), entries.get(position));
        });
        setContentView(list);
    }

    private static String titleOf(Object item) {
        if (item instanceof Story) {
            return ((Story) item).getTitle();
        } else if (item instanceof Hashtag) {
            return ((Hashtag) item).getHashtag();
        }
        return String.valueOf(item);
    }

    /**
     * A post opens in its detail, sent as the wall sends it (id and post); a hashtag is searched
     * over every area, as the post's detail searches its tag.
     */
    private static void open(Context context, Object item) {
        Intent intent = null;
        if (item instanceof Story) {
            Story story = (Story) item;
            intent = new Intent(context, DetailPostActivity.class);
            intent.putExtra(StringDecoder.decode(-408727726788029L), story.getId());
            intent.putExtra(StringDecoder.decode(-408998309727677L), story);
        } else if (item instanceof Hashtag) {
            intent = new Intent(context, GeneralSearchActivity.class);
            intent.putExtra(StringDecoder.decode(-437224834796989L), ((Hashtag) item).getHashtag());
            intent.putExtra(StringDecoder.decode(-437246309633469L), String.valueOf(-7));
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
