/*
 * Shows a list of coworkers followed by one footer row in a RecyclerView, and turns taps into
 * calls on a CoworkerActionListener. onBindViewHolder builds each coworker row from the Coworker,
 * the current UserSession and the flags fixed at construction, and picks one action icon: follow,
 * selection check, muted, blocked, or none. The footer shows a no-results text, an animated
 * searching text driven by a Handler loop, or a default text. The searching and noResults flags
 * are shared state: setSearching starts the animation, and setSelectedIds or replaceCoworkers stop
 * it while redrawing every row.
 */
package app.coworkers;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.customviews.TextViewCF;

import databinding.ItemDialogBinding;
import databinding.ItemFooterBinding;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlUtils;

import app.model3.UserSession;

import app.ui.picker.UserInfoAdapter;

import strings.StringDecoder;

import com.valtevel.woworker.utils.AppUtils;

/**
 * Also serves as the click listener for the user-info chips inside each row, forwarding them to
 * the CoworkerActionListener.
 */
public class CoworkerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements UserInfoAdapter.OnItemClickListener {

    /**
     * View-type codes: getItemViewType returns TYPE_FOOTER only for the position just past the
     * last coworker, and TYPE_ITEM everywhere else.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final LayoutInflater inflater;
    private Activity activity;
    private ArrayList<Coworker> coworkers;
    /**
     * When true the footer shows the no-results text; setNoResults does not redraw, so the text
     * appears on the next bind of the footer.
     */
    private boolean noResults;
    /**
     * Row behaviour switch read in onBindViewHolder: mode 4 shows check marks from selectedIds,
     * and modes 0, 3 and 5 change when the follow icon appears.
     */
    private final int mode;
    private boolean followEnabled;
    private boolean showDelegations;
    private UserSession currentUser;
    private com.androidquery.AQuery imageLoader;
    /**
     * True while a search runs; the footer animation keeps rescheduling only while this stays
     * true, and footer taps are ignored during that time.
     */
    private boolean searching;
    /**
     * Ids that get a check mark in mode 4; it is read only in that mode.
     */
    private ArrayList<String> selectedIds;
    private final boolean showUserInfo;

    CoworkerActionListener listener;
    private final boolean showPersonalWall;
    /**
     * One Handler shared by every footer loop, so removeCallbacks on it can cancel a footer's
     * previous loop.
     */
    private final Handler searchHandler = new Handler();

    public CoworkerListAdapter(Activity activity, ArrayList<Coworker> coworkers, int mode, boolean followEnabled, boolean showDelegations,
                               UserSession currentUser, boolean showUserInfo, CoworkerActionListener listener, boolean showPersonalWall) {
        this.inflater = LayoutInflater.from(activity);
        this.coworkers = coworkers;
        this.mode = mode;
        this.activity = activity;
        this.imageLoader = new com.androidquery.AQuery(activity);
        this.followEnabled = followEnabled;
        this.showDelegations = showDelegations;
        this.currentUser = currentUser;
        this.showUserInfo = showUserInfo;
        this.listener = listener;
        this.showPersonalWall = showPersonalWall;
    }


    /**
     * Shows the muted icon for block type 1 and the blocked icon for any other value; callers only
     * reach it for non-zero block types. Clearing the click listener stops a recycled row from
     * keeping a follow handler from its earlier coworker.
     */
    private void setBlockIcon(CoworkerViewHolder holder, Coworker coworker) {

            int drawableId;
            if (coworker.getBlockType() == 1) {
                drawableId = R.drawable.coworker_icon_muted;
            } else {
                drawableId = R.drawable.coworker_icon_blocked;
            }
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionIcon.setImageResource(drawableId);
            holder.actionIcon.setOnClickListener(null);

    }

    private void onFooterClick(View view) {
        // Los clics en el pie se ignoran mientras busca
        if (!searching && listener != null) {
            listener.onFooterClicked(view);
        }
    }

    /**
     * Replaces the ids used for check marks in mode 4, ends the searching state and redraws every
     * row, including the footer.
     */
    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;

        searching = false; // aprovechamos esto para quitar la busqueda
        notifyDataSetChanged();
    }

    /**
     * Copies the new coworkers into the list passed to the constructor, in place, so any other
     * holder of that list sees the change; the searching state ends before the redraw.
     */
    public void replaceCoworkers(ArrayList<Coworker> newCoworkers) {
        this.coworkers.clear();
        this.coworkers.addAll(newCoworkers);
        searching = false; // Si ya se reemplazaron los coworkers, entonces no esta buscando
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so the footer starts or stops its animation on its next bind.
     */
    public void setSearching(boolean searching) {
        this.searching = searching;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // A footer bind first cancels any loop left from an earlier bind, so only one loop per
        // footer is queued on searchHandler.
        if (viewHolder instanceof FooterViewHolder) {

            final FooterViewHolder footer = (FooterViewHolder) viewHolder;
            searchHandler.removeCallbacks(footer.searchLoop);
            footer.searchLoop = null;

            footer.messageText.setTextColor(AppUtils.color);

            // Precedence: noResults wins over searching, and searching wins over the default text.
            if (noResults) {
                // No hay resultados para esta busqueda
                footer.messageText.setText(StringUtils.translate(StringDecoder.decode(-329270831812029L)));
            } else if (searching) {
                // Esta haciendo la busqueda
                final Handler handler = searchHandler;
                // The first run is after 300 ms and later runs are every 600 ms. tick cycles 1, 2,
                // 3, so the text changes at 300, 900 and 1500 ms and returns to step 1 at 2100 ms.
                // Each bind while searching replaces the previous loop on the same footer.
                handler.postDelayed(footer.searchLoop = new Runnable() {
                    int tick = 0;

                    @Override
                    public void run() {
                        tick++;
                        // When this check fails no repost happens and the loop ends;
                        // onViewAttachedToWindow requeues it if the footer comes back while still
                        // searching.
                        if (searching && ViewCompat.isAttachedToWindow(footer.itemView)) {
                            switch (tick) {
                                case 1: {
                                    footer.messageText.setText(
                                            StringUtils.translate(StringDecoder.decode(-328527802469821L)) +
                                                    StringDecoder.decode(-328562162208189L)
                                    );
                                    break;
                                }
                                case 2: {
                                    footer.messageText.setText(
                                            StringUtils.translate(StringDecoder.decode(-328570752142781L)) +
                                                    StringDecoder.decode(-328605111881149L)
                                    );

                                    break;
                                }
                                case 3:
                                    footer.messageText.setText(
                                            StringUtils.translate(StringDecoder.decode(-328617996783037L)) +
                                                    StringDecoder.decode(-328652356521405L)
                                    );
                                    break;
                            }
                            // Resetting after step 3 makes the next run show step 1 again.
                            if (tick == 3) {
                                tick = 0;
                            }
                            // Rescheduling happens only inside the searching check, so the loop
                            // ends on the first run after searching turns false or the footer
                            // leaves the window.
                            handler.postDelayed(this, 600);
                        }
                    }
                }, 300);

            } else {
                // De lo contrario, normal
                footer.messageText.setText(StringUtils.translate(StringDecoder.decode(-329322371419581L)));
            }
        } else if (viewHolder instanceof CoworkerViewHolder) {
            // The row's root view carries the Coworker as its tag, so onProfileClicked can read
            // which coworker was tapped from the view it receives.
            CoworkerViewHolder holder = (CoworkerViewHolder) viewHolder;

            Coworker coworker = coworkers.get(position);
            holder.setTag(coworker);

            ((com.androidquery.AQuery) imageLoader.id(holder.avatar))
                    .image(UrlUtils.buildUrl(coworker.getImage(), StringDecoder.decode(-329365321092541L)), true, true);

            // The name text is the full name; when there are publications it is followed by
            // separator text, the count, more separator text and the translated label in lower
            // case.
            String name = coworker.getCompleteName();
            if (coworker.getNumberPublications() > 0) {
                name += StringDecoder.decode(-329391090896317L) + coworker.getNumberPublications() + StringDecoder.decode(-329399680830909L) +
                        StringUtils.translate(StringDecoder.decode(-329408270765501L)).toLowerCase();
            }
            // Bold covers only the full name. The colour and 0.8 size spans start one character
            // past the end of the name; for a 10-character name in a 25-character string, bold
            // spans 0 to 10 and the other two spans 11 to 25.
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, coworker.getCompleteName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (coworker.getNumberPublications() > 0) {
                spannableString.setSpan(new ForegroundColorSpan(AppUtils.color), coworker.getCompleteName().length() + 1,
                        name.length(), 0);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), coworker.getCompleteName().length() + 1, name.length(), 0);
            }
            holder.nameText.setText(spannableString);

            // The adapter passes itself as the chip click listener, so chip taps reach
            // onItemClick. Clearing the list when it is hidden keeps a recycled row from holding
            // another coworker's chips.
            if (coworker.hasUserInfo() && showPersonalWall) {
                holder.getBinding().userInfoList.setItems(coworker.getUserInfo(), R.color.grey_chip, this);
                holder.getBinding().userInfoList.setVisibility(View.VISIBLE);
            } else {
                holder.getBinding().userInfoList.clear();
                holder.getBinding().userInfoList.setVisibility(View.GONE);
            }

            // Delegations show only when they are enabled and neither the current user nor this
            // coworker is a guest.
            if (showDelegations && !currentUser.isGuest() && !coworker.isGuest()) {
                holder.delegationsText.setText(coworker.getDelegations());
                holder.delegationsText.setVisibility(View.VISIBLE);
            } else {
                holder.delegationsText.setVisibility(View.GONE);
            }

            // Follow features need all of these: follow enabled, a coworker other than the current
            // user, neither side a guest, and the personal wall enabled in the current user's
            // config.
            if (followEnabled && !coworker.getId().equals(currentUser.getId()) && !currentUser.isGuest()
                    && !coworker.isGuest() && currentUser.getConfig().isPersonalWallEnabled()) {

                if (coworker.isFollowsMe()) {
                    holder.followIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.followIndicator.setVisibility(View.GONE);
                }

                holder.followIndicator.getBackground().setColorFilter(AppUtils.color, PorterDuff.Mode.SRC_ATOP);

                // Block type 0 means no block; any other value shows the block icon in place of
                // follow or check icons.
                if (coworker.getBlockType() == 0) {
                    // The follow icon appears in modes 3 and 5, and in mode 0 for coworkers who
                    // are not preregistered; in every other case only mode 4 can show a check
                    // mark. Example: mode 0 with a preregistered coworker hides the icon, while
                    // mode 0 with a registered one shows follow.
                    if ((coworker.isPreregistered() || mode != 0) && mode != 3 && mode != 5) {
                        if (mode == 4) {
                            if (selectedIds.contains(coworker.getId())) { // Si ya esta seleccionado
                                holder.actionIcon.setVisibility(View.VISIBLE);
                                holder.actionIcon.setImageResource(R.drawable.area_icon_check);
                                holder.actionIcon.setColorFilter(AppUtils.color);

                            } else {
                                holder.actionIcon.setVisibility(View.GONE);
                            }

                        } else {
                            holder.actionIcon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.actionIcon.setVisibility(View.VISIBLE);
                        if (coworker.isFollow()) {
                            holder.actionIcon.setImageResource(R.drawable.coworkercell_icon_following);
                        } else {
                            holder.actionIcon.setImageResource(R.drawable.coworkercell_icon_follow);
                        }
                        holder.actionIcon.setColorFilter(AppUtils.color);
                        // The icon carries the Coworker as its tag so onFollowClicked can tell
                        // which coworker to follow or unfollow.
                        holder.actionIcon.setTag(coworker);
                        holder.actionIcon.setOnClickListener(this::onFollowClick);
                    }
                } else {
                    setBlockIcon(holder, coworker);
                }
            } else {
                // Outside the follow branch the icon still reflects the block state, but the
                // follows-me indicator is always hidden.
                if(coworker.getBlockType() == 0) {
                    holder.actionIcon.setVisibility(View.GONE);
                } else {
                    setBlockIcon(holder, coworker);
                }
                holder.followIndicator.setVisibility(View.GONE);
            }

            // This runs after the icon logic, so for the current user in mode 4 the check mark
            // overrides whatever was set above and the row becomes untappable. In other modes the
            // current user's row keeps the listener from onCreateViewHolder or an earlier bind,
            // which also calls onProfileClicked.
            if (coworker.getId().equals(currentUser.getId())) {
                // It's the current user
                if (mode == 4) {
                    holder.actionIcon.setVisibility(View.VISIBLE);
                    holder.actionIcon.setImageResource(R.drawable.area_icon_check);
                    holder.actionIcon.setColorFilter(AppUtils.color);
                    holder.getBinding().getRoot().setOnClickListener(null);
                }
            } else {
                holder.getBinding().getRoot().setOnClickListener(this::onProfileClick);
            }

            if (coworker.isAdmin()) {
                holder.adminIcon.setVisibility(View.VISIBLE);
            } else {
                holder.adminIcon.setVisibility(View.GONE);
            }

            // Availability 0 hides the indicator; other values are mapped to a drawable by
            // DeviceInfo, and a null drawable also hides it.
            int availability = coworker.getUserAvailability();
            if (availability != 0) {
                Drawable availabilityDrawable;
                availabilityDrawable = DeviceInfo.getAvailabilityDrawable(activity, availability);
                if (availabilityDrawable != null) {
                    holder.availabilityIcon.setVisibility(View.VISIBLE);
                    ((com.androidquery.AQuery) imageLoader.id(holder.availabilityIcon))
                            .image(availabilityDrawable);
                } else {
                    holder.availabilityIcon.setVisibility(View.GONE);
                }
            } else {
                holder.availabilityIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each holder gets its click listener once here; coworker rows have theirs set again in
     * onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            ItemFooterBinding binding = ItemFooterBinding.inflate(inflater, parent, false);
            binding.getRoot().setOnClickListener(this::onFooterClick);
            return new FooterViewHolder(binding);
        } else if (viewType == TYPE_ITEM) {
            ItemDialogBinding binding = ItemDialogBinding.inflate(inflater, parent, false);
            binding.getRoot().setOnClickListener(this::onCoworkerClick);
            return new CoworkerViewHolder(binding);
        }

        return null;
    }

    private boolean isFooterPosition(int position) {
        return position == coworkers.size();
    }

    private void onFollowClick(View view) {
        listener.onFollowClicked(view);
    }

    private void onProfileClick(View view) {
        listener.onProfileClicked(view);
    }

    private void onCoworkerClick(View view) {
        listener.onProfileClicked(view);
    }

    public void setNoResults(boolean noResults) {
        this.noResults = noResults;
    }

    /**
     * One extra item for the footer, so an empty list still shows a single row, the footer.
     */
    @Override
    public int getItemCount() {
        return coworkers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    /**
     * A footer that reattaches while searching has its stored loop requeued 300 ms later, because
     * the loop stops itself while detached; tick continues from its last value rather than
     * restarting.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FooterViewHolder && searching) {
            Runnable loop = ((FooterViewHolder) holder).searchLoop;
            if (loop != null) {
                searchHandler.removeCallbacks(loop);
                searchHandler.postDelayed(loop, 300);
            }
        }
    }

    /**
     * Forwards a tapped user-info chip from a row's userInfoList.
     */
    @Override
    public void onItemClick(UserInfo userinfo) {
        listener.onUserInfoClicked(userinfo);
    }

    /**
     * Receives taps from the rows and footer; the View given to the follow and profile calls
     * carries the Coworker as its tag.
     */
    public interface CoworkerActionListener {
        void onFollowClicked(View view);

        void onProfileClicked(View view);

        void onFooterClicked(View view);

        void onUserInfoClicked(UserInfo userInfo);
    }

    /**
     * Keeps the row's views taken from the binding once, so binds reuse them instead of looking
     * them up again.
     */
    public static class CoworkerViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private ItemDialogBinding binding;
        ImageView avatar;
        TextViewCF nameText;
        TextViewCF delegationsText;
        TextViewCF followIndicator;
        ImageView actionIcon;
        ImageView adminIcon;
        ImageView availabilityIcon;

        public CoworkerViewHolder(ItemDialogBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            rootView = itemViewBinding.getRoot();
            avatar = itemViewBinding.avatar;
            nameText = itemViewBinding.name;
            delegationsText = itemViewBinding.delegations;
            followIndicator = itemViewBinding.follow;
            actionIcon = itemViewBinding.actionIcon;
            adminIcon = itemViewBinding.adminIcon;
            availabilityIcon = itemViewBinding.availability;
            binding = itemViewBinding;
        }

        public ItemDialogBinding getBinding() {
            return binding;
        }

        /**
         * Tags the row root, which is the view later passed to onProfileClicked.
         */
        public void setTag(Object tag) {
            rootView.setTag(tag);
        }
    }

    /**
     * searchLoop holds the footer's current animation Runnable so a later bind or reattach can
     * cancel or requeue it.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View footerRoot;
        TextViewCF messageText;
        Runnable searchLoop;

        public FooterViewHolder(ItemFooterBinding footerViewBinding) {
            super(footerViewBinding.getRoot());
            footerRoot = footerViewBinding.getRoot();
            messageText = footerViewBinding.messageText;
        }
    }
}
