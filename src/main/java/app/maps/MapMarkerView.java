package app.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The place of an event: its title with a marker; a tap opens the place in the map app of the
 * device. Style 0 is the wall card, any other value a list row.
 */
public class MapMarkerView extends LinearLayout {

    public MapMarkerView(final Context context, int style, String title, final String latitude, final String longitude) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (context.getResources().getDisplayMetrics().density * (style == 0 ? 8 : 4));
        setPadding(padding, padding, padding, padding);

        ImageView marker = new ImageView(context);
        marker.setImageResource(android.R.drawable.ic_dialog_map);
        addView(marker);

        TextView label = new TextView(context);
        label.setText(title);
        label.setPadding(padding, 0, 0, 0);
        addView(label);

        setOnClickListener(view -> {
            Uri place = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(title == null ? "" : title) + ")");
            Intent intent = new Intent(Intent.ACTION_VIEW, place);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        });
    }
}
