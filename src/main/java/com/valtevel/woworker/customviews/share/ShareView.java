/*
 * Builds a bordered card that previews a shared link or a post. Styled text is gathered in one
 * SpannableStringBuilder, then addTextRow adds an optional image and a TextView as children and
 * applyConstraints wires them together. For links, setPreviewData binds a ready NewsItem at once,
 * or it shows a loading child and queues a request with this view as the callback. onResponse then
 * removes that child and binds the result, while failureCall hides the whole view. setPost builds
 * the same kind of row from a Story. setPreviewData stores the delegate that onResponse later
 * notifies, so it must run first for that notice to happen.
 */
package com.valtevel.woworker.customviews.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.RoundedImageView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.UrlBuilder;

import app.activities.BaseActivity;
import app.model3.NewsItem;
import app.navigation.PreferenceKeys;
import app.service.ServiceRequests;

import strings.StringDecoder;

import com.bumptech.glide.request.RequestOptions;

import mediapost.CommentDelegate;
import mediapost.MediaPostCallback;

public class ShareView extends ConstraintLayout implements ServiceRequests.ServiceCallback {
    /**
     * Taken from the MediaPostCallback in setPreviewData. onResponse only calls it when it is
     * non-null, so a view filled through setPost never notifies it.
     */
    private CommentDelegate callback;

    public ShareView(Context context) {
        super(context);
        init();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns the length from before any separator is added, and callers use it as the start of
     * the next section's spans. An empty builder gets no separator and returns 0. With a
     * 10-character title it returns 10 and the separator goes at index 10, so the next section's
     * spans also cover the separator.
     */
    private int appendSeparator(SpannableStringBuilder text) {
        int length = text.length();
        if (length != 0) {
            text.append(StringDecoder.decode(-228682697739709L));
        }
        return length;
    }

    /**
     * Does nothing when no image was added, so a text-only row gets no constraints at all. In
     * ConstraintSet, 3 is TOP, 4 BOTTOM, 6 START and 7 END. The image is pinned to this layout's
     * top and start. With imageOnTop the image also reaches the end and the text sits below it;
     * otherwise the text sits to the image's end, matching its top and bottom.
     */
    private void applyConstraints(View textView, View imageView, boolean imageOnTop) {
        if (imageView != null) {
            ConstraintSet set = new ConstraintSet();
            // Cloning starts from this layout's current constraints, so children added earlier
            // keep theirs when applyTo runs.
            set.clone(this);
            set.connect(imageView.getId(), 3, getId(), 3);
            set.connect(imageView.getId(), 6, getId(), 6);

            if (imageOnTop) {
                set.connect(imageView.getId(), 7, getId(), 7);
                set.connect(textView.getId(), 3, imageView.getId(), 4);
                set.connect(textView.getId(), 6, getId(), 6);
            } else {
                set.connect(textView.getId(), 3, imageView.getId(), 3);
                set.connect(textView.getId(), 6, imageView.getId(), 7);
                set.connect(textView.getId(), 4, imageView.getId(), 4);
            }

            // In both layouts the text's end goes to the parent's end, which gives its 0-width
            // params a real width.
            set.connect(textView.getId(), 7, getId(), 7);

            set.applyTo(this);
        }

    }

    /**
     * Full-width banner with rounded corner radii on one side. Its height comes from
     * AppUtils.getHeightForRatio, fed the laid-out width and the item's image width and height,
     * once the first layout pass has measured the view.
     */
    private View addScaledImage(final String url, final int imageWidth, final int imageHeight) {
        final RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setId(View.generateViewId());
        if (!TextUtils.isEmpty(url)) {
            imageView.setCornerRadii(DeviceInfo.dpToPx(4), DeviceInfo.dpToPx(4), 0, 0);
            // Glide is only started while the host activity is neither finishing nor destroyed.
            // Otherwise the view is still added, but it stays empty and its height is never
            // recomputed.
            if (getContext() instanceof BaseActivity && !((BaseActivity) getContext()).isFinishing() && !((BaseActivity) getContext()).isDestroyed()) {

                Glide.with(getContext().getApplicationContext())
                        .load(url)
                        .into(imageView);

                // Keep the image's aspect ratio once its width is known
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the height fix run on the first layout
                        // pass only; if it stayed, it would run again on every later layout.
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        imageView.getLayoutParams().height = AppUtils.getHeightForRatio(imageView.getWidth(), imageWidth, imageHeight);
                    }
                });
            }
            imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(imageView);
        return imageView;
    }

    /**
     * Fixed-size side image. For users it is 70dp with 100dp corner radii and 10dp padding, loaded
     * at a 70dp override. Otherwise it is a 100dp square, center-cropped, with 4dp radii on two
     * corners. An empty url gives width 0, a height of 100dp and no load.
     */
    private View addImage(String url, boolean isUser) {
        RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setId(View.generateViewId());
        int width;
        int height;

        if (!TextUtils.isEmpty(url)) {
            if (isUser) {
                imageView.setCornerRadii(DeviceInfo.dpToPx(100), DeviceInfo.dpToPx(100), DeviceInfo.dpToPx(100), DeviceInfo.dpToPx(100));
                width = DeviceInfo.dpToPx(70);
                height = DeviceInfo.dpToPx(70);

                if (getContext() instanceof BaseActivity) {
                    Glide.with(getContext().getApplicationContext())
                            .load(url)
                            .apply(new RequestOptions().override(DeviceInfo.dpToPx(70), DeviceInfo.dpToPx(70)))
                            .into(imageView);
                }
                imageView.setPadding(DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(10));
            } else {
                width = DeviceInfo.dpToPx(100);
                height = DeviceInfo.dpToPx(100);
                imageView.setCornerRadii(DeviceInfo.dpToPx(4), 0, DeviceInfo.dpToPx(4), 0);

                if (getContext() instanceof BaseActivity && !((BaseActivity) getContext()).isFinishing() && !((BaseActivity) getContext()).isDestroyed()) {
                    Glide.with(getContext().getApplicationContext())
                            .load(url)
                            .apply(new RequestOptions().centerCrop())
                            .into(imageView);
                }
            }
        } else {
            width = 0;
            height = DeviceInfo.dpToPx(100);
        }

        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));
        addView(imageView);
        return imageView;
    }

    /**
     * Width 0 lets applyConstraints stretch the text between its start and end anchors. The fixed
     * 94dp height and end ellipsizing set the row's text area.
     */
    private View addTextView(SpannableStringBuilder text) {
        TextView tw = new TextView(getContext());
        tw.setId(View.generateViewId());
        tw.setText(text, TextView.BufferType.SPANNABLE);
        tw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tw.setPadding(DeviceInfo.dpToPx(4), DeviceInfo.dpToPx(4), DeviceInfo.dpToPx(4), DeviceInfo.dpToPx(4));
        tw.setEllipsize(TextUtils.TruncateAt.END);
        tw.setGravity(Gravity.CENTER_VERTICAL);
        tw.setLayoutParams(new ConstraintLayout.LayoutParams(0, DeviceInfo.dpToPx(94)));
        addView(tw);
        return tw;
    }

    /**
     * Shared by both constructors. An id is only generated when none came from XML, because
     * applyConstraints connects children to getId().
     */
    private void init() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.background_layout_white_border, null));
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        setLayoutParams(params);
    }

    /**
     * Picks the layout from the urls. A non-empty imageUrl wins and gives a full-width image above
     * the text. Failing that, a non-empty userUrl gives a fixed image beside the text, and
     * otherwise only the text is added. Example: bindPreview with imageSize 0 passes the image as
     * userUrl, so it shows as the 100dp side square.
     */
    private void addTextRow(SpannableStringBuilder text, String userUrl, String imageUrl, boolean isUser, int imageWidth, int imageHeight) {
        View image = null;
        View tw = null;
        boolean imageOnTop = false;

        if (!TextUtils.isEmpty(userUrl) || !TextUtils.isEmpty(imageUrl)) {
            if (TextUtils.isEmpty(imageUrl)) {
                image = addImage(userUrl, isUser);
            } else {
                image = addScaledImage(imageUrl, imageWidth, imageHeight);
                imageOnTop = true;
            }
        }
        tw = addTextView(text);
        applyConstraints(tw, image, imageOnTop);
    }


    /**
     * Appends the title (bold, black), the description (rendered from HTML, normal colour, 0.9
     * size) and the source (normal colour, 0.8 size), each only when non-empty. Then it routes the
     * image: an image size of 0 or forceThumbnail sends it to the side thumbnail, and anything
     * else to the scaled banner.
     */
    private void bindPreview(NewsItem newsItem, boolean forceThumbnail) {
        SpannableStringBuilder text = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(newsItem.getTitle())) {
            text.append(newsItem.getTitle());
            // Title spans start at 0 because the title always comes first when present.
            applyColor(text, Color.BLACK, 0);
            applyBold(text, 0);
        }

        if (!TextUtils.isEmpty(newsItem.getDescription())) {
            int startPointDes = appendSeparator(text);
            text.append(Html.fromHtml(newsItem.getDescription()));
            applyColor(text, getContext().getResources().getColor(R.color.text_normal), startPointDes);
            applyRelativeSize(text, startPointDes, .9f);
        }

        if (!TextUtils.isEmpty(newsItem.getSource())) {
            int startPointSource = appendSeparator(text);
            text.append(newsItem.getSource());
            applyColor(text, getContext().getResources().getColor(R.color.text_normal), startPointSource);
            applyRelativeSize(text, startPointSource, .8f);
        }


        // Both urls start from decoded defaults, and the if/else below replaces exactly one of
        // them with the item's image.
        String userUrl = StringDecoder.decode(-228674107805117L);
        String imageUrl = StringDecoder.decode(-228678402772413L);


        if (newsItem.getImageSize() == 0 || forceThumbnail) {
            userUrl = newsItem.getImage();
        } else {
            imageUrl = newsItem.getImage();
        }

        addTextRow(text, userUrl, imageUrl, false, newsItem.getImageWidth(), newsItem.getImageHeight());
    }

    private void removeLoadingView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 998146518 is the id given to the loading view
            if (child.getId() == 998146518) {
                removeView(child);
            }
        }
    }

    /**
     * Stores the delegate and the click listener first. A preview with no source gets the host of
     * the post url as its source. With no preview, a loading layout is added under the fixed id,
     * and the request url is built from the endpoint, the post url and the screen size. The post
     * url rides in the Bundle, so onResponse can read it back under the same decoded key.
     */
    public void setPreviewData(String apiEndpoint, MediaPostCallback postCallback) {
        callback = postCallback.getDelegate();
        if (postCallback.getClickListener() != null) {
            setOnClickListener(postCallback.getClickListener());
        }

        if (postCallback.getPreview() != null) {
            if (TextUtils.isEmpty(postCallback.getPreview().getSource())) {
                postCallback.getPreview().setSource(Uri.parse(postCallback.getUrl()).getHost());
            }
            bindPreview(postCallback.getPreview(), postCallback.isForceThumbnail());
        } else {
            String url = UrlBuilder.buildPreviewUrl(apiEndpoint, postCallback.getUrl(), DeviceInfo.getScreenWidth(getContext()), DeviceInfo.getDisplayHeight(getContext()));
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LayoutInflater.class);
            View view = inflater.inflate(R.layout.loading, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setId(998146518);
            addView(view);

            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(-228639748066749L), postCallback.getUrl());
            // This view is the callback, so the answer arrives in onResponse or failureCall.
            ServiceRequests.enqueueRequest(url, bundle, this);
        }
    }

    /**
     * A non-null item is reported to the delegate with the endpoint and a key derived from the
     * link, and is then bound. A null item still replaces the loading view, with a fallback
     * NewsItem built from two decoded strings and the link, so the card keeps content.
     */
    @Override
    public void onResponse(NewsItem newsItem, Bundle bundle, String apiEndpoint) {
        String link = bundle.getString(StringDecoder.decode(-228639748066749L));
        if (newsItem != null) {
            if (callback != null) {
                callback.onSaveRequested(apiEndpoint, PreferenceKeys.fromUrl(link));
            }
            // The loading child goes first so it does not stay beside the new row.
            removeLoadingView();
            bindPreview(newsItem, false);
        } else {
            removeLoadingView();
            NewsItem preview = new NewsItem(StringDecoder.decode(-228725647412669L), StringDecoder.decode(-228729942379965L), link);
            bindPreview(preview, false);
        }
    }

    /**
     * Unlike a null response, a failed call hides the whole card instead of showing a fallback.
     */
    @Override
    public void failureCall(HappyException he) {
        removeLoadingView();
        setVisibility(GONE);
    }

    /**
     * More than two images switches the side image to the post's first image as a square
     * thumbnail; otherwise the user's image is shown with the user styling. For example, 3 images
     * show images[0], while 2 show the user image.
     */
    public void setPost(Story postReceived) {
        String imageUrl = StringDecoder.decode(-228566733622717L);
        String userUrl = "";
        boolean isUser = true;
        SpannableStringBuilder text = new SpannableStringBuilder();

        if (postReceived.getImages() != null && postReceived.getImages().size() > 2) {
            userUrl = postReceived.getImages().get(0);
            isUser = false;
        } else {
            userUrl = postReceived.getUserImage();
            isUser = true;
        }

        // The user name is appended first and always, so its spans start at 0. The sender name is
        // only added when both its id and its name are non-null.
        text.append(postReceived.getUserName());
        applyColor(text, Color.BLACK, 0);
        applyBold(text, 0);


        if (postReceived.getUserSendId() != null && postReceived.getUserSendName() != null) {
            int startPoint = appendSeparator(text);
            text.append(postReceived.getUserSendName());
            applyColor(text, Color.BLACK, startPoint);
            applyBold(text, startPoint);
        }

        if (!TextUtils.isEmpty(postReceived.getTitle())) {
            int startPointTitle = appendSeparator(text);
            text.append(postReceived.getTitle());
            applyColor(text, AppUtils.primaryColor, startPointTitle);
            applyBold(text, startPointTitle);
        }

        if (!TextUtils.isEmpty(postReceived.getDateUtc())) {
            int startPointDate = appendSeparator(text);
            text.append(DateUtils.formatDate(postReceived.getDateUtc()));
            applyColor(text, getContext().getResources().getColor(R.color.text_normal), startPointDate);
            applyRelativeSize(text, startPointDate, .8f);
        }


        if (!TextUtils.isEmpty(postReceived.getText())) {
            int startPointText = appendSeparator(text);
            text.append(postReceived.getText());
            applyColor(text, getContext().getResources().getColor(R.color.text_normal), startPointText);
            applyRelativeSize(text, startPointText, .8f);
        }


        // Width and height are passed as 0, and only addScaledImage reads them.
        addTextRow(text, userUrl, imageUrl, isUser, 0, 0);
    }

    /**
     * Each span helper runs from start to the current end of the text, so it must be called right
     * after its section is appended and before the next separator. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text appended later outside the span.
     */
    private void applyColor(SpannableStringBuilder text, int color, int start) {
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyRelativeSize(SpannableStringBuilder text, int start, float size) {
        text.setSpan(new RelativeSizeSpan(size), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyBold(SpannableStringBuilder text, int start) {
        text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
