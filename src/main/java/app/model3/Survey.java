/*
 * Data model for one survey as the service returns it: Gson fills its fields from snake_case keys,
 * and the getters expose them, turning 0/1 integer flags into booleans. Both constructors seed
 * every field with decoded string constants, zero ints and empty lists; the copy constructor then
 * overwrites them from another instance. Nested lookups walk groups, then levels, then questions
 * by position. getVideo builds a chat header item from the first video and, when there is one, its
 * first size entry.
 */
package app.model3;

import android.text.TextUtils;

import api.parser.StringUtils;
import app.data.ServiceResponse;

import com.valtevel.woworker.beans.ImageSize;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyGroup;
import com.valtevel.woworker.beans.SurveyLevel;
import com.valtevel.woworker.beans.SurveyResponse;
import com.valtevel.woworker.beans.SurveyStatistic;
import com.valtevel.woworker.utils.AppUtils;

import com.google.gson.annotations.SerializedName;

import strings.StringDecoder;

import java.util.ArrayList;

import chat.ChatHeaderItem;

public class Survey extends ServiceResponse
{

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("date")
    private String date;
    @SerializedName("date_utc")
    private String dateUtc;
    @SerializedName("date_end_utc")
    private String dateEndUtc;
    /**
     * Integer flag; isAnonymous reads it as a boolean and the copy constructor copies it
     * unchanged.
     */
    @SerializedName("anonymous")
    private int anonymous;
    @SerializedName("anonymous_type")
    private int anonymousType;
    @SerializedName("info_anonymous_active")
    private String infoAnonymousActive;
    @SerializedName("info_anonymous_finished")
    private String infoAnonymousFinished;
    @SerializedName("multiple")
    private int multiple;
    @SerializedName("finished")
    private int finished;
    /**
     * isMandatory treats only the value 1 as true.
     */
    @SerializedName("mandatory")
    private int mandatory;
    @SerializedName("number_votes")
    private int numberVotes;
    @SerializedName("voted")
    private int voted;
    /**
     * getVideo pairs index 0 of videos with index 0 of videosSizes, so the lists are read as
     * parallel lists.
     */
    @SerializedName("images")
    private ArrayList<String> images;
    @SerializedName("images_sizes")
    private ArrayList<ImageSize> imagesSizes;
    @SerializedName("videos")
    private ArrayList<String> videos;
    @SerializedName("videos_sizes")
    private ArrayList<ImageSize> videosSizes;
    @SerializedName("external_media")
    private ArrayList<String> externalMedia;
    @SerializedName("document_title")
    private String documentTitle;
    @SerializedName("document_url")
    private String documentUrl;
    @SerializedName("iteration_document_url")
    private String iterationDocumentUrl;
    @SerializedName("iteration_document_title")
    private String iterationDocumentTitle;
    @SerializedName("statistics")
    private ArrayList<SurveyStatistic> statistics;
    @SerializedName("groups")
    private ArrayList<SurveyGroup> groups;
    @SerializedName("responses")
    private ArrayList<SurveyResponse> responses;
    @SerializedName("message_end_survey")
    private String messageEndSurvey;
    @SerializedName("url")
    private String url;
    @SerializedName("type_survey")
    private int typeSurvey;
    @SerializedName("score_min")
    private String scoreMin;
    @SerializedName("duration_limit")
    private String durationLimit;
    /**
     * The only flag with a setter, setIsFavourite, which stores it as 1 or 0.
     */
    @SerializedName("favourite")
    private int favourite;

    /**
     * Gson runs this no-arg constructor before it sets the fields that appear in the JSON, so any
     * key missing from a reply keeps the default given here.
     */
    public Survey()
    {
        this.id = StringDecoder.decode(-565343709236669L);
        this.title = StringDecoder.decode(-565348004203965L);
        this.text = StringDecoder.decode(-565352299171261L);
        this.userName = StringDecoder.decode(-565356594138557L);
        this.date = StringDecoder.decode(-565360889105853L);
        this.dateUtc = StringDecoder.decode(-565365184073149L);
        this.dateEndUtc = StringDecoder.decode(-565369479040445L);
        this.anonymous = 0;
        this.anonymousType = 0;
        this.infoAnonymousActive = StringDecoder.decode(-565373774007741L);
        this.infoAnonymousFinished = StringDecoder.decode(-565378068975037L);
        this.multiple = 0;
        this.finished = 0;
        this.mandatory = 0;
        this.numberVotes = 0;
        this.voted = 0;
        this.images = new ArrayList<>();
        this.imagesSizes = new ArrayList<>();
        this.videos = new ArrayList<>();
        this.videosSizes = new ArrayList<>();
        this.externalMedia = new ArrayList<>();
        this.documentTitle = StringDecoder.decode(-565382363942333L);
        this.documentUrl = StringDecoder.decode(-565386658909629L);
        this.iterationDocumentUrl = StringDecoder.decode(-565390953876925L);
        this.iterationDocumentTitle = StringDecoder.decode(-565395248844221L);
        this.statistics = new ArrayList<>();
        this.groups = new ArrayList<>();
        this.responses = new ArrayList<>();
        this.messageEndSurvey = StringDecoder.decode(-565399543811517L);
        this.url = StringDecoder.decode(-565403838778813L);
        this.typeSurvey = 0;
        this.scoreMin = StringDecoder.decode(-565408133746109L);
        this.durationLimit = StringDecoder.decode(-565412428713405L);
        this.favourite = 0;
    }

    /**
     * Resets every field to the defaults, then copies each one from the given survey. List fields
     * are taken by reference from the source's getters, so the two surveys share the same list
     * objects.
     */
    public Survey(Survey survey)
    {
        this.id = StringDecoder.decode(-565416723680701L);
        this.title = StringDecoder.decode(-565421018647997L);
        this.text = StringDecoder.decode(-565425313615293L);
        this.userName = StringDecoder.decode(-565429608582589L);
        this.date = StringDecoder.decode(-565433903549885L);
        this.dateUtc = StringDecoder.decode(-565438198517181L);
        this.dateEndUtc = StringDecoder.decode(-565442493484477L);
        this.anonymous = 0;
        this.anonymousType = 0;
        this.infoAnonymousActive = StringDecoder.decode(-565446788451773L);
        this.infoAnonymousFinished = StringDecoder.decode(-565451083419069L);
        this.multiple = 0;
        this.finished = 0;
        this.mandatory = 0;
        this.numberVotes = 0;
        this.voted = 0;
        this.images = new ArrayList<>();
        this.imagesSizes = new ArrayList<>();
        this.videos = new ArrayList<>();
        this.videosSizes = new ArrayList<>();
        this.externalMedia = new ArrayList<>();
        this.documentTitle = StringDecoder.decode(-565455378386365L);
        this.documentUrl = StringDecoder.decode(-565459673353661L);
        this.iterationDocumentUrl = StringDecoder.decode(-565463968320957L);
        this.iterationDocumentTitle = StringDecoder.decode(-565468263288253L);
        this.statistics = new ArrayList<>();
        this.groups = new ArrayList<>();
        this.responses = new ArrayList<>();
        this.messageEndSurvey = StringDecoder.decode(-565472558255549L);
        this.url = StringDecoder.decode(-565476853222845L);
        this.typeSurvey = 0;
        this.scoreMin = StringDecoder.decode(-565481148190141L);
        this.durationLimit = StringDecoder.decode(-565485443157437L);
        this.favourite = 0;

        this.id = survey.getId();
        this.title = survey.getTitle();
        this.text = survey.getText();
        // userName has no getter of its own name; it is read through getName.
        this.userName = survey.getName();
        this.date = survey.getDate();
        this.dateUtc = survey.getDateUtc();
        this.dateEndUtc = survey.getDateEndUtc();
        this.anonymous = survey.getAnonymous();
        this.anonymousType = survey.getAnonymousType();
        this.infoAnonymousActive = survey.getInfoAnonymousActive();
        this.infoAnonymousFinished = survey.getInfoAnonymousFinished();
        this.multiple = survey.getMultiple();
        // Flags are rebuilt from the source's is-methods as 1 or 0, so the copy holds only 0 or 1
        // here even if the source held another number.
        this.finished = survey.isFinished() ? 1 : 0;
        // Because isMandatory compares with 1, a source value of 2 becomes 0 in the copy.
        this.mandatory = survey.isMandatory() ? 1 : 0;
        // numberVotes, favourite and videosSizes are copied as well.
        this.numberVotes = survey.numberVotes;
        this.voted = survey.isVoted() ? 1 : 0;
        this.images = survey.getImages();
        this.imagesSizes = survey.getImagesSizes();
        this.videos = survey.getVideos();
        // getVideosSizes replaces a null list on the source with an empty one, so the copy always
        // receives a non-null list here.
        this.videosSizes = survey.getVideosSizes();
        this.externalMedia = survey.getExternalMedia();
        // Goes through getDocumentTitle, so an empty or null title on the source becomes the
        // translated fallback text in the copy.
        this.documentTitle = survey.getDocumentTitle();
        this.documentUrl = survey.getDocumentUrl();
        this.iterationDocumentUrl = survey.getIterationDocumentUrl();
        this.iterationDocumentTitle = survey.getIterationDocumentTitle();
        this.statistics = survey.getStatistics();
        this.groups = survey.getGroups();
        this.responses = survey.getResponses();
        this.messageEndSurvey = survey.getMessageEndSurvey();
        this.url = survey.getUrl();
        this.typeSurvey = survey.getTypeSurvey();
        this.scoreMin = survey.getScoreMin();
        this.durationLimit = survey.getDurationLimit();
        this.favourite = survey.favourite;
    }

    /**
     * With no videos the item gets the decoded default URL and a size of 0 by 0. Example: videos
     * [a, b] with an empty videosSizes gives (a, 0, 0).
     */
    public ChatHeaderItem getVideo()
    {
        String videoUrl = StringDecoder.decode(-565549867666877L);
        int width = 0;
        int height = 0;
        if (!getVideos().isEmpty()) {
            videoUrl = videos.get(0);
            // Sizes are checked on their own, so a URL can be returned with a zero size when no
            // size entries came with it.
            if (!getVideosSizes().isEmpty())
            {
                width = videosSizes.get(0).getWidth();
                height = videosSizes.get(0).getHeight();
            }
        }

        return new ChatHeaderItem(videoUrl, width, height);
    }

    /**
     * This is the only list getter that replaces null. It stores the new empty list, so later
     * calls return that same list.
     */
    public ArrayList<ImageSize> getVideosSizes() {
        if (this.videosSizes == null) {
            this.videosSizes = new ArrayList<>();
        }
        return videosSizes;
    }

    public int getAnonymous()
    {
        return anonymous;
    }

    public int getAnonymousType()
    {
        return anonymousType;
    }

    public String getDateEndUtc()
    {
        return dateEndUtc;
    }

    public String getDocumentTitle()
    {
        // TextUtils.isEmpty covers both null and "", and either one yields the translated default
        // label.
        if (TextUtils.isEmpty(this.documentTitle)) {
            return StringUtils.translate(StringDecoder.decode(-565489738124733L));
        }
        else {
            return this.documentTitle;
        }
    }

    public String getDocumentUrl()
    {
        return this.documentUrl;
    }

    public String getDurationLimit()
    {
        return this.durationLimit;
    }

    public ArrayList<String> getExternalMedia() { return externalMedia; }

    public String getDate()
    {
        return date;
    }

    public String getDateUtc() {
        return dateUtc;
    }

    public String getId()
    {
        return this.id;
    }

    public ArrayList<String> getImages()
    {
        return this.images;
    }

    public ArrayList<ImageSize> getImagesSizes() { return this.imagesSizes; }

    public String getName()
    {
        return userName;
    }

    public String getTitle()
    {
        return this.title;
    }

    public ArrayList<String> getVideos()
    {
        return this.videos;
    }

    public ArrayList<SurveyGroup> getGroups()
    {
        return groups;
    }

    public String getInfoAnonymousActive()
    {
        return infoAnonymousActive;
    }

    public boolean isFavourite() {
        return AppUtils.intToBoolean(favourite);
    }

    public String getInfoAnonymousFinished()
    {
        return infoAnonymousFinished;
    }

    public String getIterationDocumentTitle()
    {
        return iterationDocumentTitle;
    }

    public String getIterationDocumentUrl()
    {
        return iterationDocumentUrl;
    }

    /**
     * Uses plain ArrayList indexing, so a groupIndex outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public ArrayList<SurveyLevel> getLevelsByGroup(int groupIndex)
    {
        return this.getGroups().get(groupIndex).getLevels();
    }

    public String  getMessageEndSurvey()
    {
        return messageEndSurvey;
    }

    public int getMultiple()
    {
        return multiple;
    }

    /**
     * Walks group, then level, by position. Example: (1, 0) returns the questions of the first
     * level in the second group. Either index out of range throws.
     */
    public ArrayList<Question> getQuestionsByLevel(int groupIndex, int levelIndex)
    {
        return this.getGroups().get(groupIndex).getLevels().get(levelIndex).getQuestions();
    }

    public ArrayList<SurveyResponse> getResponses()
    {
        return this.responses;
    }

    public String getScoreMin()
    {
        return scoreMin;
    }

    public ArrayList<SurveyStatistic> getStatistics()
    {
        return statistics;
    }


    /**
     * Writes the same 1/0 encoding that isFavourite reads back through AppUtils.intToBoolean.
     */
    public void setIsFavourite(boolean isFavourite) {this.favourite = isFavourite ? 1 :  0; }

    public String getText()
    {
        return this.text;
    }

    public int getTypeSurvey()
    {
        return typeSurvey;
    }

    public String getUrl()
    {
        return this.url;
    }

    public boolean isVoted()
    {
        return AppUtils.intToBoolean(voted);
    }

    public boolean isAnonymous()
    {
        return AppUtils.intToBoolean(anonymous);
    }

    public boolean isFinished()
    {
        return AppUtils.intToBoolean(finished);
    }

    /**
     * Unlike the other flag getters, this one compares with 1 directly instead of calling
     * AppUtils.intToBoolean.
     */
    public boolean isMandatory()
    {
        return this.mandatory == 1;
    }

}
