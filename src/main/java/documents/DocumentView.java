package documents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A document attached to an item: its title and file name. A tap opens the document's address;
 * a removable document can be hidden with a long press.
 */
public class DocumentView extends LinearLayout {

    private final TextView title;
    private final TextView name;
    private String url;

    public DocumentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        title = new TextView(context);
        name = new TextView(context);
        addView(title);
        addView(name);
        setOnClickListener(v -> open());
    }

    /** Shows a document; removable lets a long press hide it. */
    public void setDocument(String url, String fileName, String documentTitle, boolean removable) {
        this.url = url;
        title.setText(documentTitle);
        title.setVisibility(TextUtils.isEmpty(documentTitle) ? GONE : VISIBLE);
        name.setText(fileName);
        if (removable) {
            setOnLongClickListener(v -> {
                setVisibility(GONE);
                return true;
            });
        } else {
            setOnLongClickListener(null);
        }
    }

    private void open() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app can open it; the row stays as it is.
        }
    }
}
