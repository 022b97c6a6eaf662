/*
 * Builds one row view for a ticket category. The constructor inflates a data-binding layout into
 * the row, uses the category id as the view id and forwards clicks to the given listener.
 * setTypeOption then fills the title, a subtitle of pending and planned counts, and a Glide-loaded
 * icon tinted one colour over a two-stop gradient. The same bindTicket runs again if setTypeOption
 * is called later.
 */
package app.ticket2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.TypeTicket;

import strings.StringDecoder;

import databinding.TicketCategoryBinding;

import com.bumptech.glide.Glide;
import api.parser.StringUtils;

public class TypeTicketView extends LinearLayout {

    private TypeTicket ticket;
    private TicketCategoryBinding binding;
    private Activity activity;
    private OnClickListener clickListener;

    /**
     * Fields are assigned before initView because it reads ticket and clickListener.
     */
    public TypeTicketView(Activity activity, TypeTicket ticket, OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
        this.ticket = ticket;
        this.clickListener = clickListener;

        initView();
    }

    private void bindTicket(TypeTicket ticket, int[] gradientcolors) {
        binding.title.setText(ticket.getName());
        binding.title.setTextColor(Color.BLACK);

        // The subtitle is built from up to three counts, each appended only when greater than
        // zero, with decoded separators and translated labels in lower case. Created-pending 2,
        // managed-pending 0 and managed-planned 1 give two segments.
        StringBuffer createdAndPending = new StringBuffer();

        if (ticket.getCategoryCreatedPending() > 0) {
            createdAndPending.append(ticket.getCategoryCreatedPending());
            createdAndPending.append(StringDecoder.decode(-369372941454781L));
            createdAndPending.append(StringUtils.translate(StringDecoder.decode(-369381531389373L)).toLowerCase());
            createdAndPending.append(StringDecoder.decode(-369420186095037L));
        }

        if (ticket.getCategoryManagedPending() > 0) {
            createdAndPending.append(ticket.getCategoryManagedPending());
            createdAndPending.append(StringDecoder.decode(-369428776029629L));
            createdAndPending.append(StringUtils.translate(StringDecoder.decode(-369437365964221L)).toLowerCase());
            createdAndPending.append(StringDecoder.decode(-369488905571773L));
        }

        if (ticket.getCategoryManagedPlanned() > 0) {
            createdAndPending.append(ticket.getCategoryManagedPlanned());
            createdAndPending.append(StringDecoder.decode(-369497495506365L));
            createdAndPending.append(StringUtils.translate(StringDecoder.decode(-369506085440957L)).toLowerCase());
        }

        // The subtitle becomes visible only when some count was appended; otherwise its visibility
        // is left as the layout sets it.
        if (!TextUtils.isEmpty(createdAndPending)) {
            binding.subtitle.setVisibility(View.VISIBLE);
            binding.subtitle.setText(createdAndPending.toString());
            binding.subtitle.setTextColor(getResources().getColor(R.color.profile_incidences_1));
        }

        // Skips loading once the Activity is finishing; Glide uses the application context rather
        // than the Activity.
        if (!activity.isFinishing())
            Glide.with(activity.getApplicationContext())
                .load(ticket.getIcon())
                .into(binding.icon);

        // SRC_ATOP paints the colour over the icon's opaque pixels, so the loaded image shows in a
        // single tint.
        binding.icon.setColorFilter(getResources().getColor(R.color.profile_incidences_1),
                PorterDuff.Mode.SRC_ATOP);

        // The cast expects the container background to be a GradientDrawable. mutate() gives this
        // row its own drawable state, so the colour changes do not spread to other views sharing
        // that background.
        GradientDrawable background = (GradientDrawable) binding.iconContainer
                .getBackground()
                .mutate();
        background.setOrientation(GradientDrawable.Orientation.BL_TR);
        background.setColors(gradientcolors);
        // Sets a fixed corner radius of 8 pixels.
        background.setCornerRadius(8 * (float) 1);
    }

    private void initView() {
        final LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(LayoutInflater.class);
        // Attaches the inflated layout directly to this LinearLayout.
        binding = TicketCategoryBinding.inflate(inflater, this, true);
        // The view id equals the category id, so the shared click listener can tell rows apart.
        setId(ticket.getIdTicketCategory());
        setOnClickListener(clickListener);
        setTypeOption(ticket);
    }

    public TypeTicket getTypeTicket() {
        return ticket;
    }

    public void setTypeOption(final TypeTicket ticket) {
        // Both gradient stops are the same white, so the icon container shows a solid white
        // rounded background.
        int colorBorder = getResources().getColor(R.color.colorWhite);
        int colorBackground = getResources().getColor(R.color.colorWhite);

        int[] gradientColors = new int[2];
        gradientColors[0] = colorBorder;
        gradientColors[1] = colorBackground;
        bindTicket(ticket, gradientColors);
    }
}
