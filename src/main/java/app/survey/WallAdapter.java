/*
 * Feeds a RecyclerView with one survey post followed by its responses. Row 0 is bound as a full
 * post from a Survey, and every later row is bound as a compact response row from a
 * SurveyResponse; those rows also read the Survey in row 0 to pick their layout. The post's media
 * area shows one kind of content, chosen in priority order. Its actions, info buttons, comment
 * view and links pass clicks to the presenter given at construction. The item list is shared and
 * replaced through setData, toggleFavourite edits the Survey in place and rebinds its row, and
 * post rows release their media view when detached.
 */
package app.survey;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.SurveyResponse;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.customviews.GroupStory;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.TextViewEllipsable;
import com.valtevel.woworker.customviews.event_view.DateEventSmallView;
import com.valtevel.woworker.customviews.story.actions.ActionsView;
import com.valtevel.woworker.utils.AppUtils;

import databinding.PostBinding;
import databinding.SurveyItemBinding;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import api.parser.DateUtils;
import com.bumptech.glide.Glide;
import api.parser.Logger;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.model3.NewsItem;
import app.model3.Survey;
import app.model3.UserSession;

import strings.StringDecoder;

import com.bumptech.glide.request.RequestOptions;

import chat.ChatListItem;

import video.VideoPlayerView;

import mediapost.CommentDelegate;
import mediapost.MediaPostCallback;

import comments.SurveyCommentView;

class WallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommentDelegate
{
    private static final String logTag = StringDecoder.decode(-365717924285885L);
    /**
     * Receives every click from rows and media views; this adapter only gathers the needed data
     * and delegates.
     */
    private final SurveyView presenter;
    private final Activity activity;
    /**
     * Forwarded only to the comment view built for the post row.
     */
    private final boolean canEdit;
    /**
     * Its company id goes into the video thumbnail URL, so it must have a company whenever a
     * survey carries videos.
     */
    private final UserSession user;
    /**
     * Stored by reference, not copied. Row 0 must hold a Survey, because response rows read it
     * from there.
     */
    private ArrayList<ChatListItem> items;

    public WallAdapter(SurveyView presenter, Activity activity, ArrayList<ChatListItem> items, boolean canEdit, UserSession userSession)
    {
        this.presenter = presenter;
        this.activity = activity;
        this.items = items;
        this.user = userSession;
        this.canEdit = canEdit;
    }

    /**
     * Only the first link is used, so the list must be non-empty; bindMedia calls this only when
     * URLs were found. Links containing the decoded marker go to an in-app UniversalLink redirect.
     * All others go to an intent with the link as data, and a missing handler is logged instead of
     * crashing.
     */
    private void openLink(ArrayList links, View view)
    {
        String link = (String) links.get(0);
        if (link.contains(StringDecoder.decode(-365421571542461L))) {
            new UniversalLink(StringDecoder.decode(-365503175921085L), link).redirection(this.activity);
        }
        else
        {
            try
            {
                Intent intent = new Intent(StringDecoder.decode(-365507470888381L));
                intent.setData(Uri.parse((String)links.get(0)));
                this.activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Logger.logError(StringDecoder.decode(-365623435005373L), StringDecoder.decode(-365683564547517L), e);
            }
        }
    }

    private void onTagClick(View view)
    {
        // The comment view is expected to put the tag text on the clicked view. That string goes
        // to the presenter as it is.
        String tag = (String)view.getTag();
        presenter.showNotice(tag);
    }

    /**
     * The favourite action is added only for surveys already marked favourite, while the options
     * action is always present. For example, a non-favourite survey shows the options entry alone.
     */
    private void bindActions(ActionsView actionsView, Survey survey) {
        ArrayList<ActionsView.ActionItem> items = new ArrayList<>();
        if (survey.isFavourite()) {
            items.add(new ActionsView.ActionItem(1856438, 0,
                    R.drawable.wow_icon_favourites, StringDecoder.decode(-364931945270717L),
                    AppUtils.accentColor, view -> onFavouriteClick(survey, view)));
        }
        items.add(createOptionsAction(survey));
        actionsView.setActions(items);
    }

    /**
     * Picks one media kind in priority order: images, then videos, then external media, then the
     * first URL found in the text. Every branch clears the container first, so a recycled holder
     * never keeps the previous row's media.
     */
    private void bindMedia(WallAdapter.PostViewHolder holder, Survey survey)
    {
        ArrayList urls = AppUtils.extractUrls(survey.getText());
        if ( (survey.getImages() != null) && (survey.getImages().size() > 0))
        {
            holder.mediaContainer.removeAllViews();
            MediaPost mediaPost = new MediaPost(this.activity);
            // The sized image list is preferred when it has entries; it must be non-null, since
            // only its size is checked.
            if (survey.getImagesSizes().size() > 0) {
                mediaPost.setMedia(survey.getImagesSizes(), false);
            } else {
                mediaPost.setMedia(survey.getImages(), false);
            }
            // Turns off downloading for post images.
            mediaPost.setIsDownloadDisabled(1);
            holder.mediaContainer.addView(mediaPost);
            return;
        }
        // The check is on the video list, but the player uses the single getVideo entry for the
        // thumbnail, size and playback URL.
        if ( (survey.getVideos() != null) && (survey.getVideos().size() > 0))
        {
            holder.mediaContainer.removeAllViews();
            VideoPlayerView videoView = new VideoPlayerView(this.activity);
            // Only the Glide thumbnail needs the activity; the player is prepared and sized either
            // way.
            if (this.activity != null)
            {
                RequestOptions imageOptions = new RequestOptions().placeholder(R.drawable.white_background).error(R.drawable.white_background);
                Glide.with(this.activity.getApplicationContext()).load(AppUtils.buildMediaUrl(survey.getVideo().getUrl(), this.user.getCompany().getId())).apply(imageOptions).into(videoView.getThumbnail());
            }
            videoView.prepare();
            videoView.setSize(survey.getVideo().getWidth(), survey.getVideo().getHeight());
            holder.mediaContainer.addView(videoView);
            videoView.setActiveDownload(true);
            // Pressing play does not start inline playback. It hands the video URL to the
            // presenter through playVideo.
            videoView.setPlayerListener(() -> WallAdapter.this.playVideo(survey));
            return;
        }
        // Only the first external media entry is shown. The list itself must be non-null, because
        // it is not checked.
        if (survey.getExternalMedia().size() > 0)
        {
            NewsItem detail = presenter.parseDetail((String)survey.getExternalMedia().get(0));
            holder.mediaContainer.removeAllViews();
            MediaPost mediaPost = new MediaPost(this.activity);
            // Needs the activity to be an AppCompatActivity so the media view can follow its
            // lifecycle.
            mediaPost.setLifecycle(((AppCompatActivity)this.activity).getLifecycle());
            mediaPost.setCallback(false, new MediaPostCallback((String)survey.getExternalMedia().get(0), detail, this, true, view -> WallAdapter.this.openMediaFile(survey, view)));
            holder.mediaContainer.addView(mediaPost);
            return;
        }
        // Cleared here as well, so a post with no media and no URLs ends up with an empty
        // container.
        holder.mediaContainer.removeAllViews();
        if (urls.size() > 0)
        {
            NewsItem detail = presenter.parseDetail((String)urls.get(0));
            holder.mediaContainer.removeAllViews();
            MediaPost mediaPost = new MediaPost(this.activity);
            mediaPost.setLifecycle(((AppCompatActivity)this.activity).getLifecycle());
            // A click on the preview opens the same first URL through openLink.
            mediaPost.setCallback(false, new MediaPostCallback((String)urls.get(0), detail, this, true, view -> WallAdapter.this.openLink(urls, view)));
            holder.mediaContainer.addView(mediaPost);
        }
    }

    /**
     * The options entry uses the normal text colour from resources and routes clicks to the
     * presenter's options menu for this survey.
     */
    private ActionsView.ActionItem createOptionsAction(Survey survey) {
        int color = activity.getResources().getColor(R.color.text_normal);
        View.OnClickListener onClick = view -> onOptionsClick(survey, view);
        return new ActionsView.ActionItem(1856437, 0, R.drawable.wallcell_icon_options,
            StringDecoder.decode(-364936240238013L), color, onClick);
    }

    /**
     * The whole info row is hidden when the survey has neither a URL nor a document URL, or when
     * the survey is finished. Otherwise each button is shown only if its own field is non-empty.
     * For example, a URL without a document URL shows just the URL button.
     */
    private void bindInfoButtons(PostViewHolder holder, Survey survey)
    {
        if ((!TextUtils.isEmpty(survey.getUrl())) || (!TextUtils.isEmpty(survey.getDocumentUrl())))
        {
            if (survey.isFinished()) {
                holder.infoLayout.setVisibility(View.GONE);
            } else {
                holder.infoLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(survey.getUrl()))
                {
                    holder.urlInfoButton.setVisibility(View.VISIBLE);
                    holder.urlInfoButton.getBackground().setColorFilter(this.activity.getResources().getColor(R.color.additional_info_button), PorterDuff.Mode.SRC_ATOP);
                    holder.urlInfoButton.setOnClickListener(view -> showUrlInfo(view));
                    // -12303292 is the ARGB value 0xFF444444, the same as Color.DKGRAY.
                    holder.urlInfoIcon.setColorFilter(-12303292, PorterDuff.Mode.SRC_ATOP);
                }
                else
                {
                    holder.urlInfoButton.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(survey.getDocumentUrl()))
                {
                    holder.infoButton.setVisibility(View.VISIBLE);
                    holder.infoButton.getBackground().setColorFilter(this.activity.getResources().getColor(R.color.additional_info_button), PorterDuff.Mode.SRC_ATOP);
                    holder.infoButton.setOnClickListener(view -> showInfoDialog(view));
                    holder.infoIcon.setColorFilter(-12303292, PorterDuff.Mode.SRC_ATOP);
                }
                else
                {
                    holder.infoButton.setVisibility(View.GONE);
                }
            }
        }
        else {
            holder.infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Compares both values as doubles, so "7.5" against "5" passes. Any parse failure, including
     * null or non-numeric text on either side, counts as not passed.
     */
    private boolean isSurveyPassed(SurveyResponse response, Survey survey)
    {
        try
        {
            return Double.parseDouble(response.getTotalScore()) >= Double.parseDouble(survey.getScoreMin());
        }
        catch (Exception e) {}
        return false;
    }

    /**
     * Rounds to two decimals with HALF_UP. BigDecimal.valueOf goes through the decimal string of
     * the double, so 2.675 becomes 2.68. Non-numeric text gives 0.0.
     */
    private double parseScore(String score)
    {
        try
        {
            double d = BigDecimal.valueOf(Double.parseDouble(score)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            return d;
        }
        catch (NumberFormatException e) {}
        return 0.0D;
    }

    private void onFavouriteClick(Survey post, View v) {
        presenter.showFavouriteDialog(post);
    }

    private void onOptionsClick(Survey survey, View v) {
        presenter.showOptionsMenu(survey, v);
    }

    /**
     * Caches the post layout's child views so binding does not look them up again for each row.
     */
    public static class PostViewHolder
            extends RecyclerView.ViewHolder
    {
        private final View root;
        public LinearLayout footerLayout;
        public LinearLayout commentsContainer;
        public LinearLayout infoLayout;
        public LinearLayout urlInfoButton;
        public ImageView urlInfoIcon;
        public LinearLayout infoButton;
        public ImageView infoIcon;
        public RelativeLayout headerLayout;
        public RelativeLayout mediaContainer;
        public GroupStory groupView;
        public DateEventSmallView eventView;
        public TextViewCF footerText;
        public ImageView avatar;
        public ImageView icon;
        public TextViewCF tag;
        public TextViewCF name;
        public TextViewCF date;
        public TextViewEllipsable title;
        public TextViewEllipsable body;
        public ActionsView actionsView;

        public PostViewHolder(PostBinding binding)
        {
            super(binding.getRoot());

            this.root = binding.getRoot();
            this.avatar = binding.avatar;
            this.icon = binding.icon;
            this.name = binding.name;
            this.date = binding.date;
            this.title = binding.title;
            this.body = binding.body;
            this.tag = binding.tag;
            this.mediaContainer = binding.mediaContainer;
            this.footerLayout = binding.footerLayout;
            this.headerLayout = binding.headerLayout;
            this.groupView = binding.groupView;
            this.eventView = binding.eventView;
            this.footerText = binding.footerText;
            this.commentsContainer = binding.commentsContainer;
            this.infoLayout = binding.infoLayout;
            this.urlInfoButton = binding.urlInfoButton;
            this.urlInfoIcon = binding.urlInfoIcon;
            this.infoButton = binding.infoButton;
            this.infoIcon = binding.infoIcon;
            this.actionsView = binding.actionsView;
        }

        public void bindTag()
        {
            // Stores the holder as its own item view's tag, so code that has the view can reach
            // the holder.
            this.itemView.setTag(this);
        }
    }

    /**
     * Holder for response rows: a title, date, status detail, score badge and icon.
     */
    public static class SurveyViewHolder
            extends RecyclerView.ViewHolder
    {
        TextView title;
        TextView date;
        ImageView icon;
        TextView statusDetail;
        TextView score;
        private final View root;

        public SurveyViewHolder(SurveyItemBinding binding)
        {
            super(binding.getRoot());
            this.root = binding.getRoot();

            this.title = binding.title;
            this.date = binding.date;
            this.icon = binding.icon;
            this.statusDetail = binding.statusDetail;
            this.score = binding.score;
        }

        public View getRoot()
        {
            return this.root;
        }

        public void bindTag()
        {
            this.itemView.setTag(this);
        }
    }

    /**
     * Flips the favourite flag on the Survey stored at pos and rebinds that row, so bindActions
     * adds or drops the favourite action. Items whose data is not a Survey are left unchanged. pos
     * must be a valid index.
     */
    public void toggleFavourite(int pos)
    {
        ChatListItem item = items.get(pos);
        Object bean = item.getData();
        if (bean instanceof Survey) {
            Survey scr = (Survey) bean;
            scr.setIsFavourite(!scr.isFavourite());
            notifyItemChanged(pos);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if ((holder instanceof WallAdapter.PostViewHolder))
        {
            WallAdapter.PostViewHolder postHolder = (WallAdapter.PostViewHolder)holder;
            postHolder.bindTag();
            ChatListItem item = items.get(position);
            // Row 0 is the only post row, so its data is cast to Survey.
            Survey survey = (Survey)item.getData();

            postHolder.avatar.setVisibility(View.GONE);
            postHolder.name.setText(survey.getName());
            postHolder.date.setText(DateUtils.formatDateTime(survey.getDateUtc()));
            postHolder.title.setText(survey.getTitle());
            postHolder.title.setTextColor(AppUtils.accentColor);
            // The HTML text is rendered with clickable links in the accent colour and stays
            // selectable.
            postHolder.body.setText(AppUtils.cleanText(Html.fromHtml(survey.getText())));
            postHolder.body.setLinkTextColor(AppUtils.accentColor);
            postHolder.body.setHighlightColor(AppUtils.highlightColor);
            postHolder.body.setTextIsSelectable(true);
            postHolder.body.setMovementMethod(LinkMovementMethod.getInstance());

            // A fresh comment view is built on each bind and replaces the old one, so the
            // container never holds more than one.
            SurveyCommentView commentView = new SurveyCommentView(activity, survey, canEdit, view -> onAdditionalInfo(view), view -> onTagClick(view));

            postHolder.commentsContainer.removeAllViews();
            postHolder.commentsContainer.addView(commentView);

            bindActions(postHolder.actionsView, survey);
            bindInfoButtons(postHolder, survey);

            bindMedia(postHolder, survey);
        }
        else if ((holder instanceof WallAdapter.SurveyViewHolder))
        {
            WallAdapter.SurveyViewHolder surveyHolder = (WallAdapter.SurveyViewHolder)holder;
            surveyHolder.bindTag();
            SurveyResponse response = (SurveyResponse)items.get(position).getData();
            // The Survey always comes from row 0, whatever position is being bound, to decide how
            // responses are presented.
            Survey survey = (Survey)items.get(0).getData();
            surveyHolder.getRoot().setOnClickListener(view -> openSurvey(response, view));
            // Type 0 shows the response name and date, or a translated text with the formatted
            // date when the name is empty. Any other type shows a pass/fail status, colour and
            // score.
            if (survey.getTypeSurvey() == 0)
            {
                if (TextUtils.isEmpty(response.getName()))
                {
                    // The date row is hidden because the date is already part of the title text.
                    surveyHolder.title.setText(AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-364687132134845L)), DateUtils.formatDate(response.getDate(), StringDecoder.decode(-364773031480765L))));
                    surveyHolder.date.setVisibility(View.GONE);
                }
                else
                {
                    surveyHolder.title.setText(response.getName());
                    surveyHolder.date.setText(DateUtils.formatDateTime(response.getDate()));
                    surveyHolder.date.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                String status;
                int color;
                if (isSurveyPassed(response, survey))
                {
                    status = StringUtils.translate(StringDecoder.decode(-364846045924797L));
                    color = this.activity.getResources().getColor(R.color.info_survey);
                }
                else
                {
                    status = StringUtils.translate(StringDecoder.decode(-364884700630461L));
                    color = this.activity.getResources().getColor(R.color.survey_finished);
                }

                surveyHolder.title.setText(status);
                surveyHolder.date.setText(DateUtils.formatDateTime(response.getDate()));

                if (!TextUtils.isEmpty(response.getStatusDetail()))
                {
                    surveyHolder.statusDetail.setText(response.getStatusDetail());
                    surveyHolder.statusDetail.setVisibility(View.VISIBLE);
                }
                else
                {
                    surveyHolder.statusDetail.setVisibility(View.GONE);
                }

                surveyHolder.score.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                surveyHolder.score.setVisibility(View.VISIBLE);
                // The score is shown rounded, for example "8.456" becomes 8.46.
                surveyHolder.score.setText(String.valueOf(parseScore(response.getTotalScore())));
            }
            surveyHolder.icon.setColorFilter(AppUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Type 1 comes only from position 0; every other type inflates a response row.
        if (viewType == 1)
        {
            PostBinding binding = PostBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            return new WallAdapter.PostViewHolder(binding);
        }
        return new WallAdapter.SurveyViewHolder(SurveyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);

        if ((holder instanceof PostViewHolder)) {

            PostViewHolder viewHolder = (PostViewHolder) holder;

            // Only a MediaPost in the first slot of the media container is released; other media
            // views are left as they are.
            View view = viewHolder.mediaContainer.getChildAt(0);
            if ((view instanceof MediaPost)) {

                MediaPost postView = (MediaPost) view;
                postView.release();
            }
        }
    }

    public void setData(ArrayList<ChatListItem> data)
    {
        // The new list is used by reference, and every row is rebound.
        this.items = data;
        notifyDataSetChanged();
    }

    private void onAdditionalInfo(View v) {
        // A tap on the comment view's additional-info target asks the presenter to reload the
        // survey.
        presenter.refreshSurvey();
    }

    private void openSurvey(SurveyResponse response, View v) {
        // A tap on a response row passes that row's response to the presenter.
        presenter.onResponseLoaded(response);
    }

    private void showUrlInfo(View v) {
        // Shows a fixed translated dialog; the clicked view is not used.
        DialogUtils.showInfoDialogDefault((BaseActivity)activity,
            StringUtils.translate(StringDecoder.decode(-365181053373885L)),
            StringUtils.translate(StringDecoder.decode(-365249772850621L)),
            String.valueOf(R.drawable.wall_icon_alert_url),
            StringUtils.translate(StringDecoder.decode(-365378621869501L)),
            AppUtils.accentColor, null);
    }

    private void showInfoDialog(View v) {
        // Shows a fixed translated dialog for the document button, with the same icon and accent
        // colour as the URL dialog.
        DialogUtils.showInfoDialogDefault((BaseActivity)activity,
            StringUtils.translate(StringDecoder.decode(-364940535205309L)),
            StringUtils.translate(StringDecoder.decode(-365009254682045L)),
            String.valueOf(R.drawable.wall_icon_alert_url),
            StringUtils.translate(StringDecoder.decode(-365138103700925L)),
            AppUtils.accentColor, null);
    }

    private void playVideo(Survey survey) {
        // Passes the video URL to the presenter's openDocument.
        presenter.openDocument(survey.getVideo().getUrl());
    }

    private void openMediaFile(Survey survey, View v) {
        // Passes the first external media entry to the presenter, the same entry bindMedia showed.
        presenter.showMessage((String) survey.getExternalMedia().get(0));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return items.size();
    }

    // The first row is the survey itself, the following rows are its responses
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onSaveRequested(String phone, String email)
    {
        // CommentDelegate callback from media views; the entered phone and email go straight to
        // the presenter.
        presenter.saveValue(phone, email);
    }
}
