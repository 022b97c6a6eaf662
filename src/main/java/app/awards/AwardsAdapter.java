/*
 * Shows a list of awards in a RecyclerView, with one inflated item layout per award, and tracks
 * which awards the user has voted for. The adapter passes each award, the shared coin-grant
 * settings, the listener and the voted-id list to its view holder. The holder's bind method resets
 * the row and then fills in the image, title, dates, completion styling, vote progress and either
 * the coin value or a vote button. Taps go back through the listener: a row tap may report coins,
 * and a vote-button tap reports the award. After votes are saved, markVoted replaces the voted-id
 * list and adds a vote to each newly voted award.
 */
package app.awards;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.AppUtils;

import androidx.core.content.ContextCompat;

import strings.StringDecoder;

import databinding.ItemAwardBinding;

import app.award.AwardListener;
import app.award.CoinGrant;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.parser.DateUtils;
import com.bumptech.glide.Glide;
import api.parser.StringUtils;

public class AwardsAdapter extends RecyclerView.Adapter<AwardsAdapter.AwardViewHolder> {

    /**
     * The adapter keeps this list's reference and markVoted changes its elements in place, so
     * anyone else holding the same list sees those vote changes.
     */
    List<Award> awards;
    CoinGrant settings;
    AwardListener listener;
    /**
     * Starts empty and is replaced wholesale by markVoted. Rows bound before that call keep the
     * old list in their click handlers until they are rebound.
     */
    ArrayList<String> votedIds;

    public AwardsAdapter(List<Award> awards, CoinGrant settings, AwardListener listener) {
        this.awards = awards;
        this.settings = settings;
        this.listener = listener;
        this.votedIds = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull AwardViewHolder holder, int position) {
        holder.bind(awards.get(position), settings, listener, votedIds);
    }

    @NonNull
    @Override
    public AwardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAwardBinding binding = ItemAwardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AwardViewHolder(binding.getRoot() , binding);
    }

    /**
     * For each award whose id is listed and that is not yet flagged locally, this sets the flag,
     * calls addVote once and notifies only that row. The flag stops repeated calls from counting
     * twice: calling twice with ["a"] raises award a's votes only once.
     */
    public void markVoted(ArrayList<String> votedIds) {
        this.votedIds = votedIds;
        for (Award award : awards) {
            if (votedIds.contains(award.getId())) {
                // The position comes from indexOf because the enhanced for loop carries no index,
                // and notifyItemChanged needs one.
                int index = awards.indexOf(award);
                if (!awards.get(index).wasVotedLocally()) {
                    awards.get(index).setWasVotedLocally(true);
                    awards.get(index).addVote();
                    notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    public static class AwardViewHolder extends RecyclerView.ViewHolder {

        private final ItemAwardBinding binding;
        /**
         * The background the item had when inflated. bind restores it so that a recycled row does
         * not keep the completed-award background.
         */
        private final Drawable defaultBackground;

        public AwardViewHolder(@NonNull View itemView, ItemAwardBinding binding) {
            super(itemView);
            this.binding = binding;
            this.defaultBackground = itemView.getBackground();
        }

        /**
         * The progress bar's maximum is the total vote count and its progress is the current
         * count. The text shows the same pair.
         */
        private void showVotes(Award award) {
            binding.votesProgress.setVisibility(View.VISIBLE);
            binding.votesProgress.setMax(award.getTotalVotes());
            binding.votesProgress.setProgress(award.getVotes());
            binding.votesText.setVisibility(View.VISIBLE);
            binding.votesText.setText(formatVotes(award));
        }

        /**
         * Does nothing when there is no expiration date. A past date gets one translated template
         * and the finished color. A current date gets another template, keeps the date label's
         * current text color and resets the row alpha to full.
         */
        private void showExpiration(Award award) {
            if (!TextUtils.isEmpty(award.getExpirationDate())) {
                String text;
                int color = binding.dateText.getCurrentTextColor();
                if (isExpired(award.getExpirationDate())) {
                    text = AppUtils.formatText(StringUtils.translate(
                            StringDecoder.decode(-315393792478653L)),
                            DateUtils.formatDate(award.getExpirationDate(), StringDecoder.decode(-315449627053501L)));

                    color = binding.getRoot().getContext().getResources().getColor(R.color.survey_finished);
                } else {
                    text = AppUtils.formatText(StringUtils.translate(
                            StringDecoder.decode(-315496871693757L)),
                            DateUtils.formatDate(award.getExpirationDate(), StringDecoder.decode(-315552706268605L)));

                    binding.getRoot().setAlpha(1f);
                }
                binding.expirationText.setText(text);
                binding.expirationText.setTextColor(color);
            }
        }

        /**
         * A non-zero value shows the coin icon, loaded with Glide, and the formatted amount. A
         * zero value hides the coin area with INVISIBLE, so the area still takes up its space in
         * the row.
         */
        private void showCoinValue(Award award, CoinGrant settings) {
            if (award.getValue() != 0) {
                binding.coinLayout.setVisibility(View.VISIBLE);
                Glide.with(binding.getRoot().getContext())
                        .load(settings.getCoin().getCoinIcon())
                        .into(binding.coinIcon);

                binding.coinValue.setText(formatValue(award, settings.getCoin()));
            } else {
                binding.coinLayout.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * The button is dimmed and disabled when the award is already marked voted or its id is in
         * the session list. The click handler is set again on every bind, so a recycled row
         * reports its current award.
         */
        private void showVoteButton(Award award, AwardListener listener, ArrayList<String> votedIds) {
            binding.voteLayout.setVisibility(View.VISIBLE);
            binding.voteButton.setText(StringUtils.translate(
                    StringDecoder.decode(-315372317642173L)));

            if (award.isVoted() || votedIds.contains(award.getId())) {
                binding.voteButton.setAlpha(0.5f);
                binding.voteButton.setEnabled(false);
            } else {
                binding.voteButton.setAlpha(1f);
                binding.voteButton.setEnabled(true);
            }

            binding.voteButton.setOnClickListener(v -> onVoteClicked(award, votedIds, listener, v));

        }

        /**
         * A value of exactly 1 is written raw with the singular coin name. Any other value is
         * formatted with the default locale's grouping and the plural name, e.g. 1500 becomes
         * 1,500 in an English locale. A separator decoded at run time goes between the number and
         * the name.
         */
        private String formatValue(Award award, Coin coin) {
            StringBuilder sb = new StringBuilder();
            if (award.getValue() == 1) {
                sb.append(award.getValue());
                sb.append(StringDecoder.decode(-315793224437181L));
                sb.append(coin.getCoinName());
            } else {
                sb.append(NumberFormat.getNumberInstance(Locale.getDefault()).format(award.getValue()));
                sb.append(StringDecoder.decode(-315801814371773L));
                sb.append(coin.getCoinNamePlural());
            }
            return sb.toString();
        }

        /**
         * Calls onCoinsAwarded, with comment generation off, only for a completed award while
         * coins are granted. Every other row tap does nothing.
         */
        private static void onItemClicked(Award award, CoinGrant settings, AwardListener listener, View v) {
            if (award.isCompleted()) {
                if (settings.getGranted()) {
                    listener.onCoinsAwarded(award, settings.getCoin(), false);
                }
            }
        }
        /**
         * Passes the award to the listener only if it has not expired and its id is not yet in
         * this holder's voted list.
         */
        private void onVoteClicked(Award award, ArrayList<String> votedIds, AwardListener listener, View v) {
            if (!isExpired(award.getExpirationDate()) && !votedIds.contains(award.getId())) {
                listener.onAwardTapped(award);
            }
        }

        /**
         * Binds one award to a possibly recycled row. The background, alpha, check mark and vote
         * views are reset before the state checks, so styling from the row's previous award does
         * not carry over. Assigned awards then branch on whether they are completed.
         */
        public void bind(Award award, CoinGrant settings, AwardListener listener, ArrayList<String> votedIds) {

            //Image
            Glide.with(binding.getRoot().getContext())
                    .load(award.getImage())
                    .into(binding.awardImage);

            //Title
            binding.titleText.setText(award.getTitle());

            //Date
            if (!TextUtils.isEmpty(award.getDate()))
                binding.dateText.setText(formatDate(award.getDate()));

            //Expiration
            float alpha = 0.5f;
            // Any award with an expiration date has its info block dimmed to half opacity, whether
            // or not the date has passed. Without a date, the block is opaque and the label is
            // removed from the layout.
            if (!TextUtils.isEmpty(award.getExpirationDate())) {
                showExpiration(award);
                binding.expirationText.setVisibility(View.VISIBLE);
                binding.infoLayout.setAlpha(alpha);
            } else {
                binding.infoLayout.setAlpha(1f);
                binding.expirationText.setVisibility(View.GONE);
            }

            binding.getRoot().setBackground(defaultBackground);
            binding.getRoot().setAlpha(1f);
            binding.completedCheck.setVisibility(View.GONE);
            binding.votesProgress.setVisibility(View.GONE);
            binding.votesText.setVisibility(View.GONE);

            if (award.isAssigned()) {
                if (award.isCompleted()) {

                    // A completed award with coins granted gets the completed background and the
                    // check mark. The background's alpha drops to 127 of 255, about half, once the
                    // award has expired.
                    if (settings.getGranted()) {
                        //Background
                        Drawable bg = ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.completed_award_bg);
                        // getDrawable can return null, in which case neither the background nor
                        // the check mark is shown.
                        if (bg != null) {

                            if (!TextUtils.isEmpty(award.getExpirationDate()) && isExpired(award.getExpirationDate())) {
                                bg.setAlpha(127);
                             } else  {
                                bg.setAlpha(255);
                            }
                            binding.getRoot().setBackground(bg);

                            //Double Check
                            binding.completedCheck.setVisibility(View.VISIBLE);
                        }
                    }

                    //Steps
                    if (award.isVotingRequired()) {
                        // Completed awards show vote progress only when voting is required, in
                        // either grant mode.
                        showVotes(award);
                    }

                } else {
                    // Uncompleted assigned awards are dimmed to 0.5 only in granted mode. They
                    // show progress whenever a vote total exists, which also keeps the progress
                    // maximum above zero.
                    binding.getRoot().setAlpha(!settings.getGranted() ? 1f : alpha);

                    if (award.getTotalVotes() != 0) {
                        showVotes(award);
                    }
                }
            } else {
                // Unassigned awards get the same grant-dependent alpha but never show vote
                // progress.
                binding.getRoot().setAlpha(!settings.getGranted() ? 1f : alpha);
            }

            // In granted mode every row shows its coin value. Otherwise only uncompleted awards
            // get a vote button.
            if (settings.getGranted()) {
                //Show awarded coins
                showCoinValue(award, settings);
            } else  if (!award.isCompleted()) {
                //Show vote button if not completed
                showVoteButton(award, listener, votedIds);
            }



            //register touch listener
            binding.getRoot().setOnClickListener(v -> onItemClicked(award, settings, listener, v));

        }

        /**
         * Converts the award date from one pattern to another; both patterns are decoded at run
         * time.
         */
        private String formatDate(String palake) {
            return DateUtils.reformatDate(palake, StringDecoder.decode(-315655785483709L), StringDecoder.decode(-315741684829629L));
        }

        /**
         * Current votes, then a decoded separator, then the total.
         */
        private String formatVotes(Award award) {
            return award.getVotes() + StringDecoder.decode(-315647195549117L) + award.getTotalVotes();
        }

        /**
         * Expired means DateUtils reports the string as a past date under the decoded pattern.
         */
        private boolean isExpired(String expirationDate) {
            return DateUtils.isPastDate(expirationDate, StringDecoder.decode(-315599950908861L));
        }

    }
}
