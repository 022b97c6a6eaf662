/*
 * Builds one pager page per profile card, showing the card image, a shared logo, the card name, a
 * description line and today's date. instantiateItem inflates a fresh binding into the shared
 * binding field and then calls bindCard. bindCard picks one of three layout styles, and each style
 * resizes the card from cardWidth before placing the logo and footer. Every size comes from the
 * one cardWidth passed to the constructor.
 */
package profile.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;

import app.model3.UserData;

import com.valtevel.woworker.beans.DefaultContent;
import com.valtevel.woworker.beans.ProfileCard;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import databinding.CardBinding;

import java.util.Calendar;

public class CardPagerAdapter extends PagerAdapter {

    private final Context context;

    /**
     * Profile response: its card list drives getCount and each page's content, while its name,
     * last name and logo apply to every page.
     */
    private UserData cards;
    /**
     * Refers only to the most recently inflated page, so the bind and layout methods write into
     * whichever page was created last.
     */
    private CardBinding binding;

    private int cardWidth = 0;

    /**
     * These are divisors of cardWidth, not sizes: for cardWidth 1000, cardMarginTop gives 100 and
     * cardMarginSide gives 50.
     */
    private final int cardMarginTop = 10;
    private final int cardMarginSide = 20;
    private final int thumbMargin = 4;
    private final int thumbMarginTop = 4;
    private final int frameMargin = 20;
    private final int labelMargin = 10;
    private final double cardRatio = 1.5;
    private final int avatarSize = 6;

    public CardPagerAdapter(final Context context, final UserData cards, int cardWidth) {
        this.context = context;
        this.cards = cards;
        this.cardWidth = cardWidth;
    }

    private void resizeCards() {
        // Height comes from AppUtils.getHeightForRatio with the fixed pair 856 and 540, and the
        // background and container both get it.
        int cardHeight = AppUtils.getHeightForRatio(cardWidth, 856, 540);

        binding.cardBackground.getLayoutParams().width = cardWidth;
        binding.cardBackground.getLayoutParams().height = cardHeight;

        binding.cardContainer.getLayoutParams().width = cardWidth;
        binding.cardContainer.getLayoutParams().height = cardHeight;

        resizeFrame(cardHeight);
    }



    private void resizeFrame(final int cardHeight) {
        binding.cardFrame.getLayoutParams().width = cardWidth + DeviceInfo.dpToPx(50);
        binding.cardFrame.getLayoutParams().height = cardHeight + DeviceInfo.dpToPx(55);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.cardFrame.getLayoutParams();
        // This -15 goes straight to setMargins, so it is raw pixels, unlike the dp-converted
        // values around it.
        layoutParams.setMargins(0, 0, 0, -15);
        binding.cardFrame.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParamsBackground = (RelativeLayout.LayoutParams) binding.cardBackground.getLayoutParams();
        layoutParamsBackground.setMargins(0, DeviceInfo.dpToPx(18), 0, 0);
        binding.cardBackground.setLayoutParams(layoutParamsBackground);
    }

    /**
     * Style codes 0, 1 and 2 choose left, centered and right. Any other code also skips resizing,
     * because resizeCards runs only from these style methods.
     */
    private void applyStyle(final int operation) {

        switch (operation) {
            case 0:
                layoutStyleLeft();
                break;

            case 1:
                layoutStyleCenter();
                break;

            case 2:
                layoutStyleRight();
                break;

            default:
                break;
        }
    }

    private void bindCard(final int position) {
        ProfileCard card = this.cards.getCards().get(position);
        applyStyle(card.getStyle());

        Glide.with(this.context)
                .load(card.getImageUrl())
                .into(binding.cardImage);

        Glide.with(this.context)
                .load(this.cards.getLogoUrl())
                .into(binding.logoImage);

        binding.cardNameText.setText(card.getName());

        // Only 1 turns the text white. Otherwise the inflated color stays, since every page gets a
        // fresh binding.
        if (card.getWhiteText() == 1)
            binding.descriptionText.setTextColor(Color.WHITE);

        StringBuilder textDescription = new StringBuilder();
        textDescription.append(this.cards.getName());

        if (!TextUtils.isEmpty(this.cards.getLastName()))
            textDescription.append(StringDecoder.decode(-303745841171901L)).append(this.cards.getLastName());

        if (card.getCodeContentVisible() == 1 && card.getCodeContents().size() > 0) {
            String code = StringDecoder.decode(-303750136139197L);

            // One entry is shown as is. With several, each value is followed by a decoded
            // separator and the last three characters are then cut, so values A and B give A,
            // separator, B, separator, shortened by three.
            if (card.getCodeContents().size() == 1)
                code = card.getCodeContents().get(0).getValue();
            else {
                for (DefaultContent codeContent : card.getCodeContents()) {
                    code += codeContent.getValue() + StringDecoder.decode(-303754431106493L);
                }

                if (!TextUtils.isEmpty(code))
                    code = code.substring(0, code.length() - 3);
            }

            textDescription.append(StringDecoder.decode(-303771610975677L)).append(code);
        }

        binding.descriptionText.setText(textDescription);

        // Fecha
        String currentDate = DateUtils.formatDate(Calendar.getInstance().getTime(), StringDecoder.decode(-303780200910269L));

        // The date is taken when the page is bound and is not refreshed afterwards.
        binding.dateText.setText(currentDate);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated unattached and added by hand below, because a PagerAdapter must add its own
        // page. This replaces the page the binding field pointed to.
        binding = CardBinding.inflate(LayoutInflater.from(this.context), container, false);

        bindCard(position);

        container.addView(binding.getRoot());
        // The root view is the page key: isViewFromObject matches it by identity and destroyItem
        // removes it.
        return binding.getRoot();
    }

    /**
     * Left
     */
    public void layoutStyleLeft() {
        resizeCards();

        // For cardWidth 1000: a 250 by 250 logo at left 50, top 100. The footer is (int)(1000 /
        // 1.5) = 666 wide and 166 high, at left 50 with bottom margin 100.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.cardWidth / 4, this.cardWidth / 4);
        params.setMargins(cardWidth / cardMarginSide, cardWidth / 10, 0, 0);
        binding.logoImage.setLayoutParams(params);

        int relativeWidth = (int) (this.cardWidth / cardRatio);
        RelativeLayout.LayoutParams paramsFooter = new RelativeLayout.LayoutParams(relativeWidth, this.cardWidth / avatarSize);
        paramsFooter.setMargins(cardWidth / cardMarginSide, 0, 0, cardWidth / cardMarginTop);
        paramsFooter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.footerLayout.setLayoutParams(paramsFooter);
    }

    /**
     * Center
     */
    public void layoutStyleCenter() {
        resizeCards();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.cardWidth / 4, this.cardWidth / 4);
        // Same sizes as the left style, but the logo and footer are centered horizontally instead
        // of inset from the side.
        params.setMargins(0, cardWidth / cardMarginTop, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.logoImage.setLayoutParams(params);

        int relativeWidth = (int) (this.cardWidth / cardRatio);
        RelativeLayout.LayoutParams paramsFooter = new RelativeLayout.LayoutParams(relativeWidth, this.cardWidth / 6);
        paramsFooter.setMargins(0, 0, 0, cardWidth / 10);
        paramsFooter.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsFooter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.footerLayout.setLayoutParams(paramsFooter);

        binding.footerLayout.setGravity(Gravity.CENTER);
        binding.descriptionText.setGravity(Gravity.CENTER);

    }

    /**
     * Right
     */
    public void layoutStyleRight() {
        resizeCards();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.cardWidth / 4, this.cardWidth / 4);
        // Mirrors the left style: the side margins move to the end edge, and the logo and footer
        // align to the parent's end.
        params.setMargins(0, cardWidth / cardMarginTop, cardWidth / cardMarginSide, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        binding.logoImage.setLayoutParams(params);

        int relativeWidth = (int) (this.cardWidth / cardRatio);
        RelativeLayout.LayoutParams paramsFooter = new RelativeLayout.LayoutParams(relativeWidth, this.cardWidth / avatarSize);
        paramsFooter.setMargins(0, 0, cardWidth / cardMarginSide, cardWidth / cardMarginTop);
        paramsFooter.addRule(RelativeLayout.ALIGN_PARENT_END);
        paramsFooter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.footerLayout.setLayoutParams(paramsFooter);

        binding.footerLayout.setGravity(Gravity.END);
        binding.descriptionText.setGravity(Gravity.END);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.cards.getCards().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
