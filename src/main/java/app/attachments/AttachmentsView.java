/*
 * Builds a panel from an AdditionalInfo, with an optional title, an optional media post on top and
 * a list of document rows below. The constructor stores its arguments and then runs initViews,
 * which inflates the layout, fills the media and document sections in that order and then creates
 * the link resolver. A tap on a document tells the listener and opens the URL in a DocumentViewer.
 * A tap on the media tells the listener, resolves the link, and then either redirects through
 * UniversalLink or opens the result as a document. One preference store supplies the saved media
 * text that gets parsed and receives values saved through the CommentDelegate callback.
 */
package app.attachments;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.AdditionalInfo;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import com.bumptech.glide.Glide;
import api.parser.Logger;
import parsing.ProfileParser;

import app.model3.NewsItem;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import strings.StringDecoder;

import databinding.AttachmentsBinding;
import databinding.DocumentRowBinding;

import links.LinkData;

import viewer.DocumentViewer;

import mediapost.CommentDelegate;
import mediapost.MediaPostCallback;

import upload.LinkVisitResolver;

public class AttachmentsView extends LinearLayout implements CommentDelegate {

    private static final String DECODED_TEXT = StringDecoder.decode(-185020060208573L);
    private AppDatabase preferences;
    private LinkVisitResolver linkHandler;
    private AttachmentsBinding binding;
    private LayoutInflater inflater;
    /**
     * Both defaults are overwritten in the constructor before initViews reads them.
     */
    private boolean showTitle = true;
    private boolean editable = false;
    Activity activity;
    private AdditionalInfo additionalInfo;
    private MediaActionListener listener;

    /**
     * The constructor assigns every field that initViews reads (additionalInfo, preferences,
     * showTitle, editable) before the call, so initViews must stay last. When the info has a media
     * URL, the Activity must be an AppCompatActivity, because addMedia casts it to get its
     * lifecycle.
     */
    public AttachmentsView(Activity context, AdditionalInfo additionalInfo, MediaActionListener listener, boolean showOptions, boolean editable) {
        super(context);
        this.activity = context;
        this.additionalInfo = additionalInfo;
        this.listener = listener;
        this.preferences = AppDatabase.getInstance(context);
        this.showTitle = showOptions;
        this.editable = editable;
        initViews();
    }


    /**
     * Works in one of two modes. With no child list, the info itself describes a single document,
     * and a row is added only when its URL is non-empty; an empty name still gets a row. With a
     * child list, a child gets a row only when it has both a name and a URL. Each row's icon is
     * loaded from a URL built from the document's file extension, and a document drawable is shown
     * while it loads.
     */
    private void addDocuments() {

        if (additionalInfo.getData() == null) {

            String documentName = additionalInfo.getDocumentName();
            String documentUrl = additionalInfo.getDocumentUrl();

            if (!TextUtils.isEmpty(documentUrl)) {
                binding.documentsContainer.setVisibility(VISIBLE);
                DocumentRowBinding documentRow = DocumentRowBinding.inflate(inflater);
                if (getContext() != null) {
                    // If the decoded separator does not occur, lastIndexOf returns -1 and
                    // substring(0) keeps the whole URL, so the entire lowercased URL is used as
                    // the extension.
                    int startIndex = documentUrl.lastIndexOf(StringDecoder.decode(-184251261062589L));
                    String extension = documentUrl.substring(startIndex + 1).toLowerCase();
                    String url = AppUtils.formatText(StringDecoder.decode(-184259850997181L), extension);

                    // Glide is given the application context, so the request follows the app's
                    // lifecycle rather than this view's activity.
                    Glide.with(getContext().getApplicationContext())
                            .load(url)
                            .placeholder(getContext().getResources().getDrawable(R.drawable.wallcell_icon_document))
                            .into(documentRow.icon);
                }


                documentRow.name.setText(documentName);
                // The listener is told first, then the document opens.
                documentRow.clickArea.setOnClickListener(view -> onDocumentClicked(documentUrl,view));
                binding.documentsContainer.addView(documentRow.getRoot());
            } else {
                binding.documentsContainer.setVisibility(GONE);
            }
        } else {

                // The container is made visible before any child is checked, so an empty list, or
                // one where no child has both fields, leaves it visible with no rows.
                binding.documentsContainer.setVisibility(VISIBLE);
                for (AdditionalInfo item : additionalInfo.getData()) {

                    String documentName = item.getDocumentName();
                    String documentUrl = item.getDocumentUrl();

                    if (!TextUtils.isEmpty(documentName) && !TextUtils.isEmpty(documentUrl)) {
                        DocumentRowBinding documentRow = DocumentRowBinding.inflate(inflater);
                        if (getContext() != null) {

                            int startIndex = documentUrl.lastIndexOf(StringDecoder.decode(-184513254067645L));
                            String extension = documentUrl.substring(startIndex + 1).toLowerCase();
                            String url = AppUtils.formatText(StringDecoder.decode(-184521844002237L), extension);

                            Glide.with(getContext().getApplicationContext())
                                    .load(url)
                                    .placeholder(getContext().getResources().getDrawable(R.drawable.wallcell_icon_document))
                                    .into(documentRow.icon);
                        }


                        documentRow.name.setText(documentName);
                        documentRow.clickArea.setOnClickListener(view -> onDocumentItemClicked(documentUrl, view));
                        binding.documentsContainer.addView(documentRow.getRoot());
                    }
                }

        }
    }

    /**
     * Shows at most one MediaPost, because the container is cleared before the new one is added.
     * mediaPost may be null if parsing failed, and it is passed to the callback anyway.
     */
    private void addMedia(){
        String urlMedia = additionalInfo.getUrl();
        if (!TextUtils.isEmpty(urlMedia)) {
            binding.mediaContainer.setVisibility(VISIBLE);

            NewsItem mediaPost = loadMedia(urlMedia);
            binding.mediaContainer.removeAllViews();
            MediaPost mp = new MediaPost(activity);
            mp.setLifecycle(((AppCompatActivity) activity).getLifecycle());
            // Passing this as the delegate sends save requests to onSaveRequested. The click
            // lambda keeps urlMedia for onMediaClicked.
            mp.setCallback(false, new MediaPostCallback(urlMedia, mediaPost, this, editable, view -> onMediaClicked(urlMedia, view)));
            binding.mediaContainer.addView(mp);
        } else {
            binding.mediaContainer.setVisibility(GONE);
        }
    }

    /**
     * Reads the text stored for this URL in the preference store and parses it into a NewsItem. A
     * HappyException is logged and the method returns null instead of rethrowing.
     */
    private NewsItem loadMedia(String urlMedia){
        String media = encodeUrl(urlMedia);
        NewsItem mediaPost = null;
        try {
            mediaPost = ProfileParser.parseNewsItem(media);
        } catch (HappyException e) {
            Logger.logError(StringDecoder.decode(-184775247072701L), StringDecoder.decode(-184848261516733L), e);
        }

        return mediaPost;
    }

    /**
     * inflater must be set before addDocuments inflates rows, and the binding attaches itself to
     * this view. createLoader can run last because linkHandler is only read when the media is
     * tapped.
     */
    private void initViews() {
        inflater = (LayoutInflater) getContext().getSystemService(LayoutInflater.class);
        binding = AttachmentsBinding.inflate(inflater, this, true);

        if (showTitle) {
            binding.title.setVisibility(VISIBLE);
        } else {
            binding.title.setVisibility(GONE);
        }

        binding.title.setTextColor(AppUtils.mainColor);
        addMedia();
        addDocuments();

        createLoader();
    }

    private void onDocumentClicked(String url, View view){
        listener.onDocumentOpened();
        openDocument(url);
    }

    private void onDocumentItemClicked(String url, View view){
        listener.onDocumentOpened();
        openDocument(url);
    }

    /**
     * If the resolved URL contains the decoded marker, it goes to UniversalLink for redirection
     * inside the activity; any other URL opens in the document viewer.
     */
    private void onUrlResolved(LinkData data) {
        if (data.getUrl().contains(StringDecoder.decode(-184934160862653L))) {
            new UniversalLink(StringDecoder.decode(-185015765241277L), data.getUrl()).redirection(activity);
        } else {
            openDocument(data.getUrl());
        }
    }

    /**
     * The listener is told before resolution starts, and onUrlResolved receives the LinkData that
     * the resolver produces.
     */
    private void onMediaClicked(String url, View view){
        listener.onLinkOpened();
        linkHandler.resolveLink(this::onUrlResolved, url);
    }

    /**
     * getContext() returns the Activity passed to super(context) in the constructor, so the cast
     * holds for views built through it.
     */
    private void openDocument(String url) {
        DocumentViewer documentViewer = new DocumentViewer((Activity) getContext());
        documentViewer.open(url);
    }

    private UserSession getUserData() {
        return UserSession.getInstance(activity);
    }

    /**
     * Returns the value stored under the key that PreferenceKeys derives from the given string;
     * loadMedia parses that value.
     */
    private String encodeUrl(String encoded) {
        return preferences.loadValue(PreferenceKeys.keyFor(encoded));
    }

    private void createLoader() {
        linkHandler = new LinkVisitResolver(activity);
    }

    /**
     * The delegate passes the value first and the key second; saveValue keeps that order and swaps
     * them into the store's key-then-value call.
     */
    @Override
    public void onSaveRequested(String value, String key) {
        saveValue(value, key);
    }

    public void saveValue(String value, String key) {
        preferences.saveValue(key, value);
    }
}
