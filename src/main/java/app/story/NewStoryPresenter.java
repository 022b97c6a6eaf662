/*
 * Presenter for the screen that creates or edits a story. It reads the area, category and optional
 * existing story from the launching intent, sets the titles and mentions, validates event fields
 * and dates, and hands drafts to a StoryInteractor, whose callbacks it forwards to the view. Setup
 * runs only when a user session exists. Methods that use companyArea, category, story or
 * mentionsHolder depend on that setup, or on the intent, having supplied them.
 */
package app.story;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import helpers.MentionCallbacks;
import api.parser.DeviceInfo;
import helpers.MentionsHolder;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.attachments.ContentActionListener;
import app.model3.UserSession;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import post.draft.PostDraft;

public class NewStoryPresenter implements StoryLoadingView, ContentActionListener{

    private final StoryInteractorApi interactor;
    private final NewStoryView view;
    private final UserSession userData;
    private Story story;
    private CompanyArea companyArea;
    private Category category;
    /**
     * Cached result of hasAreaCategoryCheck, taken once in the constructor and returned by
     * isEditable.
     */
    private boolean hasAreaCategory;
    private MentionsHolder mentionsHolder;
    /**
     * Starts as a decoded default and is replaced by the id of a story passed in the intent.
     * refreshSubmitState compares it with a decoded constant.
     */
    private String storyId = StringDecoder.decode(-517733996760509L);

    public NewStoryPresenter(NewStoryView view, Intent intent) {

        this.view = view;
        // The view must be assigned first, because the interactor is built from the view's
        // context. attachView lets the interactor's callbacks reach this presenter.
        this.interactor = new StoryInteractor(this.view.getContext());
        this.interactor.attachView(this);
        // Registers this presenter as the photo view's content action listener, so the onDelete,
        // onHide and onEdit callbacks come here.
        this.view.getPhotoView().setIAddPhoto(this);

        this.userData = this.interactor.getUserData();

        if (this.userData != null) {

            // Must run before buildHeaderText and hasAreaCategoryCheck, because both dereference
            // the category and area read here.
            this.readIntentExtras(intent);

            this.view.setScreenTitle(this.buildHeaderText());
            this.view.setSubtitle(this.userData.getSessionId());
            this.hasAreaCategory = hasAreaCategoryCheck();

            this.initMentions();
        }
    }

    /**
     * Joins translated warnings into one string, and an empty result means the dates are accepted.
     * A start more than one hour in the past adds a warning. A start after the end adds one. An
     * end after the start by less than 30 minutes adds one. Example: start 10:00 and end 10:20
     * gives the short-span warning, since 20 minutes is under 30.
     */
    private String buildDateWarnings(Date initDate, Date endDate) {

        StringBuffer fieldErrorsBuffer = new StringBuffer();

        // The cutoff is the current time minus 60 * 60 * 1000 ms, which is one hour, so a start 30
        // minutes ago passes.
        if (initDate != null && initDate.before(new Date(System.currentTimeMillis() - (60 * 60 * 1000)))) {

            fieldErrorsBuffer.append(StringUtils.translate(StringDecoder.decode(-518876458061245L)));
        }

        if (initDate != null && endDate != null) {

            if (initDate.after(endDate)) {

                fieldErrorsBuffer.append(StringUtils.translate(StringDecoder.decode(-518945177537981L)));

            }
            // Equal start and end times match neither this branch nor the one above, so they add
            // no warning.
            if (endDate.after(initDate)) {

                long difference = TimeUnit.MINUTES.toMillis(30);
                if ((endDate.getTime() - initDate.getTime()) < difference) {

                    fieldErrorsBuffer.append(StringUtils.translate(StringDecoder.decode(-519035371851197L)));
                }
            }
        }

        return fieldErrorsBuffer.toString();
    }

    /**
     * Adds a translated message and a decoded separator for each missing field; the description
     * message comes last and has no separator. name and description must be non-null, since
     * length() is called on them.
     */
    private String buildFieldErrors(String name, Date date, EventType eventType, LocationEvent location, String description) {

        StringBuffer fieldErrorsBuffer = new StringBuffer();

        if (name.length() == 0) {

            fieldErrorsBuffer.append(StringUtils.translate(StringDecoder.decode(-518197853228477L)));
            fieldErrorsBuffer.append(StringDecoder.decode(-518305227410877L));
        }
        if (date == null) {


            fieldErrorsBuffer.append(StringUtils.translate(StringDecoder.decode(-518313817345469L)));
            fieldErrorsBuffer.append(StringDecoder.decode(-518446961331645L));
        }
        if (eventType == null) {

            fieldErrorsBuffer.append(StringUtils.translate(StringDecoder.decode(-518455551266237L)));
            fieldErrorsBuffer.append(StringDecoder.decode(-518588695252413L));
        }
        if (location == null) {

            fieldErrorsBuffer.append(StringUtils.translate(StringDecoder.decode(-518597285187005L)));
            fieldErrorsBuffer.append(StringDecoder.decode(-518747609042365L));
        }
        if (description.length() == 0) {

            fieldErrorsBuffer.append(StringUtils.translate(StringDecoder.decode(-518756198976957L)));
        }

        return fieldErrorsBuffer.toString();
    }

    private void refreshSubmitState() {

        // The submit button is disabled and the empty state shown only when no story was loaded
        // and storyId still equals the decoded constant; any other case enables submit.
        if (this.story == null && this.storyId.equals(StringDecoder.decode(-517738291727805L))) {

            this.view.setSubmitEnabled(false);
            this.view.showEmptyState();
        } else {

            this.view.setSubmitEnabled(true);
        }
    }

    /**
     * The title depends on whether a story is being edited and on the category's informative flag.
     * A flag of 1 replaces the text chosen first in either branch. category must be non-null.
     */
    private String buildHeaderText() {

        String headerText;

        if (this.story != null) {
            // Builds the edit title from two translated parts around a decoded separator, with the
            // second part in lower case.
            headerText = StringUtils.translate(StringDecoder.decode(-517854255844797L))
                    + StringDecoder.decode(-517875730681277L)
                    + StringUtils.translate(StringDecoder.decode(-517884320615869L)).toLowerCase();

            if (this.category.getCategoryInformative() == 1) {

                headerText = StringUtils.translate(StringDecoder.decode(-517910090419645L));
            }
        } else {

            headerText = StringUtils.translate(StringDecoder.decode(-518008874667453L));

            if (this.category.getCategoryInformative() == 1) {

                headerText = StringUtils.translate(StringDecoder.decode(-518064709242301L));
            }
        }

        return headerText;
    }

    private void readIntentExtras(Intent intent) {

        this.companyArea = (CompanyArea) intent.getSerializableExtra(StringDecoder.decode(-476644044639677L));
        this.category = (Category) intent.getSerializableExtra(StringDecoder.decode(-476665519476157L));
        // The story extra is optional. When it is present, storyId takes the id of that story,
        // which switches refreshSubmitState and the header to the edit case.
        if (intent.hasExtra(StringDecoder.decode(-439668671188413L)) ) {

            this.story = (Story) intent.getSerializableExtra(StringDecoder.decode(-439668671188413L));

            this.storyId = this.story.getId();
        }
    }

    /**
     * Builds a draft from the event fields, the current mentions and the area id, then sends it
     * with a decoded constant as the post id, notify false, no invited coworkers and event date 0.
     * companyArea must be non-null.
     */
    public void submitEvent(String name, String date, String description, String endDate, LocationEvent location, String images, ArrayList<String> docs, String video, boolean anonymous, boolean multiselect) {

        PostDraft post = new PostDraft(name,
                date,
                description,
                endDate,
                location,
                images,
                this.getMentions(),
                docs,
                video,
                anonymous,
                multiselect,
                false,
                this.companyArea.getId());

        this.interactor.sendStory(StringDecoder.decode(-519726861585853L), post, false, new ArrayList<>(), 0);
    }

    @Override
    public void onStoryPublished() {
        this.view.finishLoading();
        this.view.onStoryPublished();
    }

    /**
     * Placeholder location with a decoded id and a translated title, used where no real location
     * is chosen.
     */
    public LocationEvent createEmptyLocation() {

        LocationEvent emptyLocation = new LocationEvent();
        emptyLocation.setId(StringDecoder.decode(-519791286095293L));
        emptyLocation.setTitle(StringUtils.translate(StringDecoder.decode(-519799876029885L)));
        return emptyLocation;
    }

    /**
     * Placeholder event type built the same way as the empty location.
     */
    public EventType createEmptyEventType() {

        EventType emptyEventType = new EventType();
        emptyEventType.setId(StringDecoder.decode(-519731156553149L));
        emptyEventType.setTitle(StringUtils.translate(StringDecoder.decode(-519739746487741L)));
        return emptyEventType;
    }

    public void submitStory(String postEditedId,
                            String title,
                            String images,
                            String description,
                            String sharedLink,
                            String video,
                            LocationEvent companyArea,
                            boolean multiselect,
                            ArrayList<Mention> mentions,
                            boolean anonymous,
                            boolean isConversation,
                            boolean isNotification) {

        // Beyond the given parameters, the draft also takes the images and video currently held by
        // the presenter's photo view.
        PostDraft post = new PostDraft(
                description,
                title,
                images,
                video,
                companyArea,
                sharedLink,
                mentions,
                this.view.getPhotoView().getImages(),
                this.view.getPhotoView().getVideo(),
                anonymous,
                isConversation,
                isNotification,
                postEditedId);

        // Sends with this presenter's storyId and the loaded story's invited coworkers and event
        // date, so the story must have come from the intent. multiselect is passed as the
        // interactor's notify flag.
        this.interactor.sendStory(
                this.storyId,
                post,
                multiselect,
                this.story.getCoworkersInvited(),
                this.story.getIdEventDate());
    }

    public boolean hasContent(String text, LocationEvent location, String title, AddPhotoView sharedLink) {

        // True when any one source has content; evaluation stops at the first one. The video is
        // read from the sharedLink argument, while images come from the presenter's own photo
        // view.
        boolean hasContent = !TextUtils.isEmpty(text)
                || location != null
                || !TextUtils.isEmpty(title)
                || !TextUtils.isEmpty(sharedLink.getVideo())
                || this.view.getPhotoView().getImages().size() > 0
        ;

        return hasContent;
    }

    /**
     * type 0 applies checkinDate as the start date; any other value applies checkoutDate as the
     * end date. With no warnings the date is applied at once. When the warning text equals one
     * particular translated message, the user is asked to confirm first. Any other warning text is
     * shown in a plain message dialog and no date is applied.
     */
    public void checkDates(final Date checkinDate, final Date checkoutDate, final int type) {
        final String warning = this.buildDateWarnings(checkinDate, checkoutDate);

        if (warning.length() == 0) {

            if (type == 0) {

                this.view.onStartDateSet(checkinDate);
            } else {

                this.view.onEndDateSet(checkoutDate);
            }

        } else if (warning.equals(StringUtils.translate(StringDecoder.decode(-519095501393341L)))) {

            DialogUtils.showConfirmDialog((BaseActivity) this.view.getActivity(),
                    StringUtils.translate(StringDecoder.decode(-519185695706557L)),
                    StringUtils.translate(StringDecoder.decode(-519211465510333L)),
                    StringUtils.translate(StringDecoder.decode(-519318839692733L)),
                    StringUtils.translate(StringDecoder.decode(-519348904463805L)),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // On confirmation, the start-date path also calls finishWithResult,
                            // while the end-date path only sets the date.
                            if (type == 0) {

                                NewStoryPresenter.this.view.onStartDateSet(checkinDate);
                                NewStoryPresenter.this.view.finishWithResult();
                            } else {

                                NewStoryPresenter.this.view.onEndDateSet(checkoutDate);
                            }
                        }
                    });
        } else {

            DialogUtils.showMessageDialog((BaseActivity) this.view.getActivity(),
                    StringUtils.translate(StringDecoder.decode(-519378969234877L))
                            + StringDecoder.decode(-519443393744317L)
                            + StringUtils.translate(StringDecoder.decode(-519456278646205L)),
                    warning);
        }
    }

    /**
     * With no field errors, a selected media item leads to a toast whose text depends on whether
     * the photo view's data type is 0; without media the view shows save success. Field errors are
     * listed in a message dialog under a translated title.
     */
    public void submitEventData(String header, Date date, EventType type, LocationEvent location, String description) {
        String errors = this.buildFieldErrors(header, date, type, location, description);

        if (errors.length() == 0) {

            if (this.view.getPhotoView().isMediaSelected()) {

                if (this.view.getPhotoView().getDataType() == 0) {

                    this.view.showToast(StringUtils.translate(StringDecoder.decode(-519482048449981L)));
                } else {

                    this.view.showToast(StringUtils.translate(StringDecoder.decode(-519555062894013L)));
                }
            } else {

                this.view.showSaveSuccess();
            }
        } else {

            DialogUtils.showMessageDialog((BaseActivity) this.view.getActivity(),
                    StringUtils.translate(StringDecoder.decode(-519623782370749L))
                            + StringDecoder.decode(-519688206880189L)
                            + StringUtils.translate(StringDecoder.decode(-519701091782077L)),
                    errors);
        }
    }

    public CompanyArea getCompanyArea() {

        return this.companyArea;
    }

    public Category getCategory() {

        return this.category;
    }

    public Story getStory() {

        return this.story;
    }

    public ArrayList<Mention> getMentions() {

        // mentionsHolder is created only in initMentions, so this needs the constructor to have
        // found a session.
        return this.mentionsHolder.getMentions();
    }

    public boolean isEditable() {

        return this.hasAreaCategory;
    }

    public void onResume() {

        // Re-evaluates the submit button and empty state each time the screen resumes.
        this.refreshSubmitState();
    }

    /**
     * Deleting content ends any loading indicator and then reports save success to the view.
     */
    @Override
    public void onDeleteClicked() {

        this.view.finishLoading();
        this.view.showSaveSuccess();
    }

    @Override
    public void onHideClicked() {

    }

    @Override
    public void onEditClicked() {

    }

    /**
     * True when the area has a category of type 11; companyArea must be non-null.
     */
    private boolean hasAreaCategoryCheck() {

        return this.companyArea.findCategoryByType(11) != null;
    }

    private void initMentions() {

        // Binds the mentions holder to the view's mentions input. Both selection callbacks are
        // empty, so selections only reach the holder itself.
        this.mentionsHolder = DeviceInfo.createMentionsHolder(this.view.getActivity(), this.view.getMentionsInput(),
                new MentionCallbacks.Listener() {

                    @Override
                    public void onIndexSelected(int selectedIndex) {

                    }

                    @Override
                    public void onTextSelected(String text) {

                    }
                });
    }

    /**
     * Loads the mentions of the story from the intent into the holder; both story and
     * mentionsHolder must be set.
     */
    public void applyMentions() {

        this.mentionsHolder.setMentions(this.story.getMentions());
    }

    @Override
    public void startLoading(String tag, boolean allowDismiss) {

        // The loading tag is shown as a toast, and allowDismiss is not used.
        this.view.showToast(tag);

    }

    @Override
    public void errorService(HappyException e) {

        this.view.errorService(e);

    }

    @Override
    public void finishLoading() {

        this.view.finishLoading();

    }
}
