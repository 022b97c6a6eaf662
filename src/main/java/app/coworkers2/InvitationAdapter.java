/*
 * Shows a list of invitations followed by one footer row in a RecyclerView. The footer occupies
 * position invitations.size(), and totalCount decides both its label and whether tapping it asks
 * the listener to load more. Each invitation row stores its coworker as the root view's tag so the
 * shared click handler can pass it to openCoworker.
 */
package app.coworkers2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Invitation;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;
import databinding.FooterBinding;
import databinding.ItemDialogBinding;
import api.parser.StringUtils;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class InvitationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    private final InvitationView listener;

    private final AQuery imageLoader;

    /**
     * Held by reference, so rows the caller adds to this list appear once the adapter is notified.
     */
    private ArrayList<Invitation> invitations;

    /**
     * Total invitations available; larger than the list size means more pages remain. Updated
     * through setTotalCount.
     */
    private int totalCount;

    public InvitationAdapter(InvitationView listener, ArrayList<Invitation> invitations, int totalCount) {
        super();
        this.listener = listener;
        this.invitations = invitations;
        imageLoader = new AQuery(listener.getContext());
        this.totalCount = totalCount;
    }

    private boolean isFooterPosition(int position) {
        // Example: with 10 invitations, positions 0 to 9 are rows and position 10 is the footer.
        return position == invitations.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            // 2 marks the footer and 1 an invitation row; onCreateViewHolder tests the same 2.
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            footer.label.setTextColor(AppUtils.labelColor);
            // Example: 10 loaded and totalCount 25 shows the first label; once 25 are loaded the
            // second appears. A changed totalCount only shows after the footer is rebound.
            if (totalCount > invitations.size()) {
                footer.label.setText(StringUtils.translate(StringDecoder.decode(-526620284095933L)));
            } else {
                footer.label.setText(StringUtils.translate(StringDecoder.decode(-526663233768893L)));
            }
        } else if (holder instanceof InvitationHolder) {
            bindInvitation((InvitationHolder) holder, position);
        }
    }

    private void bindInvitation(InvitationHolder holder, int position) {
        Invitation invitation = invitations.get(position);
        // The tag is read back by onItemClicked, which casts it to Coworker.
        holder.setTag(invitation.getCoworker());

        imageLoader.id(holder.avatar)
                .image(invitation.getCoworker().getImage(), true, true);

        holder.name.setText(invitation.getCoworker().getCompleteName());
        holder.detailOne.setVisibility(View.GONE);
        holder.detailTwo.setVisibility(View.GONE);
        holder.actionIcon.setVisibility(View.GONE);

        // State "1" shows the confirmed icon, "2" the rejected one, anything else the undefined
        // icon; a null state throws here.
        if (invitation.getState().equals(String.valueOf(1))) {
            holder.status.setImageDrawable(listener.getContext().getResources().getDrawable(R.drawable.selectedcoworkercell_icon_confirmed));
        } else if (invitation.getState().equals(String.valueOf(2))) {
            holder.status.setImageDrawable(listener.getContext().getResources().getDrawable(R.drawable.selectedcoworkercell_icon_rejected));
        } else {
            holder.status.setImageDrawable(listener.getContext().getResources().getDrawable(R.drawable.selectedcoworkercell_icon_undefined));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 2) {
            FooterBinding footerBinding = FooterBinding.inflate(inflater, parent, false);
            // Listeners are attached once per created holder, not per bind, so they must read data
            // from the view at click time, which is why rows use the tag.
            footerBinding.getRoot().setOnClickListener(this::onFooterClicked);
            return new FooterHolder(footerBinding);
        }

        ItemDialogBinding itemCoworkerBinding = ItemDialogBinding.inflate(inflater, parent, false);
        itemCoworkerBinding.getRoot().setOnClickListener(this::onItemClicked);
        return new InvitationHolder(itemCoworkerBinding);
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the footer, so an empty list still shows a footer row.
        return invitations.size() + 1;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private void onItemClicked(View view) {
        listener.openCoworker((Coworker) view.getTag());
    }

    private void onFooterClicked(View view) {
        // Taps do nothing once the list holds totalCount items or more.
        if (totalCount > invitations.size()) {
            listener.loadMore();
        }
    }

    public static class InvitationHolder extends RecyclerView.ViewHolder {

        /**
         * Same root view as ViewHolder.itemView, kept so setTag marks the view onItemClicked
         * receives.
         */
        private final View itemView;

        public ImageView avatar;
        public TextViewCF name;
        public TextViewCF detailOne;
        public TextViewCF detailTwo;
        public ImageView status;
        public ImageView actionIcon;

        public InvitationHolder(ItemDialogBinding binding) {
            super(binding.getRoot());
            itemView = binding.getRoot();
            avatar = binding.avatar;
            name = binding.name;
            detailOne = binding.detailOne;
            detailTwo = binding.detailTwo;
            status = binding.status;
            actionIcon = binding.actionIcon;
        }

        public void setTag(Object tag) {
            itemView.setTag(tag);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        public TextViewCF label;

        public FooterHolder(FooterBinding binding) {
            super(binding.getRoot());
            itemView = binding.getRoot();
            label = binding.label;
        }

    }
}
