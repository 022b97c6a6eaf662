/*
 * Shows one catalog product and lets the user request it with coins. onCreate sets up the toolbar
 * and then creates a ProductDetailPresenter from the launch Intent. The menu's coin counter reads
 * getCoin and getPoints from that presenter. A product with status -1 gets a buy button, and
 * confirming it calls the presenter's onBuyClicked. Any other status shows a status badge, a date
 * and the price instead. showSuccess shows a dialog whose button finishes the activity with result
 * code 148.
 */
package com.valtevel.woworker.ui.profile.awards.detail_product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.DetailProductBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import api.parser.StringUtils;
import api.parser.HtmlTagHandler;
import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.DateUtils;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;

import app.util.screen.DisplayUtils;

import strings.StringDecoder;

public class DetailProductActivity extends BaseActivity implements ProductDetailView {

    private DetailProductBinding binding;
    /**
     * Null until onCreate assigns it, so onPrepareOptionsMenu checks it before use.
     */
    private DetailProductPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DetailProductBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.setupToolbar();
        this.presenter = new ProductDetailPresenter(this, getIntent());

    }

    private void setupToolbar() {
        this.setSupportActionBar(this.binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setTitle(Html.fromHtml(StringDecoder.decode(-319177658666429L) + StringUtils.translate(StringDecoder.decode(-319276442914237L)) + StringDecoder.decode(-319306507685309L)));
            Drawable toolbarNavigationIcon = getResources().getDrawable(R.drawable.ic_action_back);
            // -1 is 0xFFFFFFFF, opaque white, used to tint the back icon.
            toolbarNavigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            supportActionBar.setHomeAsUpIndicator(toolbarNavigationIcon);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            // Color without its alpha channel, formatted as a hex color string
            String toolbarColor = String.format(StringDecoder.decode(-319340867423677L), 0xFFFFFF & ContextCompat.getColor(this, R.color.profile_awards_1));

            // With a resource color of 0xFF123456, the mask passes 0x123456 to the format, so the
            // alpha byte is dropped before parseColor.
            supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(toolbarColor)));
            this.setStatusBarColor(getResources().getColor(R.color.profile_awards_1));
        }

    }

    @Override
    public void showProduct(Coin coin, int userCoins, ProductCatalog product) {
        // Reused by the price label and the buy confirmation message.
        String productTextHours;
        // A value of exactly 1 uses the raw number and the singular coin name. Other values are
        // grouped by the default locale and use the plural name, so 1500 under an English locale
        // gives 1,500, then the decoded joining text, then the plural name.
        if (product.getValue() == 1) {
            productTextHours = product.getValue() + StringDecoder.decode(-319366637227453L) + coin.getCoinName();
        } else {
            productTextHours = NumberFormat.getNumberInstance(Locale.getDefault()).format(product.getValue()) + StringDecoder.decode(-319375227162045L) + coin.getCoinNamePlural();
        }

        // A status of -1 offers the buy button, any other status shows the request state
        if (product.getStatus() != -1) {
            // The status layout has its own category icon, so the icon used in the buy state is
            // hidden here.
            binding.categoryIconContainer.setVisibility(View.GONE);
            binding.categoryIcon.setVisibility(View.GONE);

            Glide.with(this.getApplicationContext()).load(product.getProductCatalogCategory().getImage()).into(this.binding.statusCategoryIcon);
            this.binding.statusCategoryIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            // An oval filled with the awards color, with a 5 pixel white border.
            GradientDrawable icon = new GradientDrawable();
            icon.setColor(getResources().getColor(R.color.profile_awards_1));
            icon.setShape(GradientDrawable.OVAL);

            int strokeWidth = 5;

            icon.setStroke(strokeWidth, Color.WHITE);
            this.binding.statusCategoryIconContainer.setBackground(icon);
            // Converts the product date from one decoded pattern to another.
            binding.dateText.setText(DateUtils.reformatDate(product.getDate(), StringDecoder.decode(-319383817096637L), StringDecoder.decode(-319469716442557L)));

            // Statuses 0, 1 and 2 get orange, green and red labels. Any other value leaves the
            // status text as the layout set it.
            switch (product.getStatus()) {
                case 0:
                    binding.statusText.setText(StringUtils.translate(StringDecoder.decode(-319521256050109L)).toUpperCase());
                    binding.statusText.setTextColor(getResources().getColor(R.color.orange));
                    break;
                case 1:
                    binding.statusText.setText(StringUtils.translate(StringDecoder.decode(-319594270494141L)).toUpperCase());
                    binding.statusText.setTextColor(getResources().getColor(R.color.green));
                    break;
                case 2:
                    binding.statusText.setText(StringUtils.translate(StringDecoder.decode(-319637220167101L)).toUpperCase());
                    binding.statusText.setTextColor(getResources().getColor(R.color.red));
                    break;
            }

            // Status 2 shows the plain price in the normal text color. Every other status in this
            // branch puts a decoded prefix in front of the price and colors it red.
            if (product.getStatus() == 2) {
                binding.priceText.setText(productTextHours);
                binding.priceText.setTextColor(getResources().getColor(R.color.text_normal));
            } else {
                binding.priceText.setText(StringDecoder.decode(-319675874872765L) + productTextHours);
                binding.priceText.setTextColor(getResources().getColor(R.color.red));
            }

            binding.buyButton.setVisibility(View.GONE);

        } else {
            // Status -1 means the product can still be requested, so the status block is hidden
            // and the buy controls are set up.
            binding.statusLayout.setVisibility(View.GONE);

            Glide.with(this.getApplicationContext()).load(product.getProductCatalogCategory().getImage()).into(this.binding.categoryIcon);
            this.binding.categoryIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            GradientDrawable icon = new GradientDrawable();
            icon.setColor(getResources().getColor(R.color.profile_awards_1));
            icon.setShape(GradientDrawable.OVAL);

            int strokeWidth = 5;

            icon.setStroke(strokeWidth, Color.WHITE);
            this.binding.categoryIconContainer.setBackground(icon);
            binding.priceText.setText(productTextHours);
            binding.buyButton.setText(StringUtils.translate(StringDecoder.decode(-319684464807357L)));
            binding.buyButton.setColorButton(getResources().getColor(R.color.profile_awards_1));
            binding.buyButton.setIconUrl(coin.getCoinIcon());
            binding.buyButton.setOnButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener given to the confirm dialog is what calls onBuyClicked; tapping
                    // the buy button alone sends nothing.
                    DialogUtils.showConfirmDialog(
                            DetailProductActivity.this,
                            StringUtils.translate(StringDecoder.decode(-320148321275325L)),
                            AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-320186975980989L)), product.getTitle(), productTextHours),
                            StringUtils.translate(StringDecoder.decode(-320259990425021L)),
                            StringUtils.translate(StringDecoder.decode(-320298645130685L)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DetailProductActivity.this.presenter.onBuyClicked();
                                }
                            });
                }
            });

            // With fewer coins than the price, the button is hidden and the bottom padding stays
            // at 12dp. Otherwise 64dp of bottom padding leaves room for the visible button. For
            // example, 100 coins against a price of 250 hides it.
            if (userCoins < product.getValue()) {
                binding.contentLayout.setPadding(DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12));
                binding.contentLayout.requestLayout();
                binding.buyButton.setVisibility(View.GONE);
            } else {
                binding.contentLayout.setPadding(DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(64));
                binding.contentLayout.requestLayout();
                binding.buyButton.setVisibility(View.VISIBLE);
            }

        }

        Glide.with(this.getApplicationContext()).load(product.getImage()).into(binding.productImage);
        // The width is the screen width minus 40dp. The height comes from
        // AppUtils.getHeightForRatio with 16 and 9, and is written straight into the image's
        // layout params.
        int screenWidth = DisplayUtils.getScreenWidth(this) - DeviceInfo.dpToPx(40);
        int imageHeight = AppUtils.getHeightForRatio(screenWidth, 16, 9);

        binding.productImage.getLayoutParams().height = imageHeight;

        binding.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen gallery with this one image, starting at position 0.
                ArrayList<MultimediaFile> mediaFiles = new ArrayList<>();
                mediaFiles.add(new MultimediaFile(product.getImage(), AppUtils.getFileName(product.getImage()), true));

                FullScreenImageGalleryActivity.open(DetailProductActivity.this, mediaFiles, binding.productImage, false, 0, 0);
            }
        });

        binding.categoryText.setText(product.getProductCatalogCategory().getName());
        binding.categoryText.setTextColor(getResources().getColor(R.color.profile_awards_1));
        ((GradientDrawable) binding.categoryText.getBackground().mutate()).setStroke(2, getResources().getColor(R.color.profile_awards_1));
        Glide.with(this.getApplicationContext()).load(coin.getCoinIcon()).into(binding.coinIcon);
        binding.titleText.setText(product.getTitle());
        // The description is sanitized and converted before Html.fromHtml parses it with
        // HtmlTagHandler, and the result is trimmed for display.
        String desc = AppUtils.sanitizeHtml(product.getDescription());
        desc = AppUtils.toHtmlText(desc);

        this.binding.descriptionText.setText(AppUtils.trimSpanned(Html.fromHtml(desc, null, new HtmlTagHandler())));

        // Instructions appear only when they are non-empty and the status is not 0. Otherwise the
        // layout keeps its laid-out visibility.
        if (!TextUtils.isEmpty(product.getInstructions()) && product.getStatus() != 0) {
            binding.instructionsLayout.setVisibility(View.VISIBLE);
            binding.instructionsText.setText(product.getInstructions());
        }

    }

    @Override
    public void showSuccess() {
        DialogUtils.showRegisterOkDialog(
                this,
                StringUtils.translate(StringDecoder.decode(-319723119513021L)),
                StringUtils.translate(StringDecoder.decode(-319809018858941L)),
                StringUtils.translate(StringDecoder.decode(-319916393041341L)),
                getResources().getColor(R.color.profile_awards_1),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent result = new Intent();
                        // Returns result code 148 with an empty Intent, so the caller can tell
                        // that the request went through.
                        DetailProductActivity.this.setResult(148, result);
                        DetailProductActivity.this.finish();
                    }
                });
    }

    @Override
    public void errorService(HappyException ex) {
        // The exception is passed to BaseActivity's handler.
        this.handleException(ex);
    }

    @Override
    public void finishLoading() {
        this.dismissProgressDialog();
    }

    @Override
    public void showToast(String message) {
        // Shows a progress dialog with the message; finishLoading dismisses it.
        this.setProgressMessage(message);
        this.showProgressDialog();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_coin, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        MenuItem apps_menu = menu.findItem(R.id.menu_coin);

        LinearLayout linear = (LinearLayout) apps_menu.getActionView().findViewById(R.id.layout_coin);
        ImageView imageCoin = (ImageView) apps_menu.getActionView().findViewById(R.id.coin_image);
        TextView textCoin = (TextView) apps_menu.getActionView().findViewById(R.id.coin_value);

        // Both the presenter and its coin must exist before the counter is filled. The count and
        // the zero test both come from getPoints.
        if (this.presenter != null && this.presenter.getCoin() != null) {
            Glide.with(this.getApplicationContext()).load(this.presenter.getCoin().getCoinIcon()).into(imageCoin);
            textCoin.setText(String.valueOf(NumberFormat.getNumberInstance(Locale.getDefault()).format(this.presenter.getPoints())));

            // Only zero points make the counter tappable. Any other value clears the listener so a
            // tap set up earlier does not linger.
            if (this.presenter.getPoints() == 0) {
                linear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String startMsg = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-320328709901757L)), DetailProductActivity.this.presenter.getCoin().getCoinNamePlural());

                        // Uses the coin's own info text when it is non-empty, otherwise the
                        // formatted start message.
                        String info = !TextUtils.isEmpty(DetailProductActivity.this.presenter.getCoin().getCoinInfoText()) ? DetailProductActivity.this.presenter.getCoin().getCoinInfoText() : startMsg;

                        DialogUtils.showInfoDialogDefault(
                                DetailProductActivity.this,
                                AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-320393134411197L)), DetailProductActivity.this.presenter.getCoin().getCoinNamePlural()),
                                info,
                                DetailProductActivity.this.presenter.getCoin().getCoinIcon(),
                                StringUtils.translate(StringDecoder.decode(-320466148855229L)),
                                DetailProductActivity.this.getResources().getColor(R.color
                                        .profile_awards_1),
                                null);
                    }
                });
            } else {
                linear.setOnClickListener(null);
            }
        }

        return result;
    }

}
