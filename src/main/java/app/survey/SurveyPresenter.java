/*
 * Drives the survey screen. On construction it reads the arguments, shows any survey cached for
 * the user, then asks the model for a fresh copy, which arrives in onSurveyLoaded and rebuilds the
 * list. Each shown survey becomes a header row plus one row per response in a WallAdapter. From
 * there it handles the anonymous user key and the start hint built from the survey type and
 * duration. It also handles the favourite toggle, which asks for confirmation when the survey is
 * already a favourite, and opening the survey with a timestamp and a detail sync. Documents and
 * the deletion of postponed entries round out its duties. The survey, surveyId and userKey fields
 * hold the state these steps share.
 */
package app.survey;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import java.util.ArrayList;

import app.popup.OptionType;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;

import app.data.SecurePrefs;

import app.model3.NewsItem;
import app.model3.Survey;
import app.model3.UserSession;

import app.ui.popups.PopupItem;

import chat.ChatHeaderItem;
import chat.ChatListItem;

import cache.DocumentCache;

import notification2.LocalNotificationScheduler;

public class SurveyPresenter implements SurveyView

{
    private static final String TAG;

    private final SurveyListView view;
    private final SurveyDataSource model;
    /**
     * Created by the first showSurvey and reused afterwards through setData.
     */
    private WallAdapter adapter;
    /**
     * Replaced by each parse or load, including with null from onSurveyLoaded.
     */
    private Survey survey;
    private String sourceId;
    private final UserSession user;
    private String sourceName;
    private String surveyId;
    /**
     * Cleared the first time the hint condition holds, so the stored hint count is checked at most
     * once per presenter.
     */
    private boolean firstLaunch = true;
    static {
        TAG = StringDecoder.decode(-368715811458493L);
    }

    /**
     * Read from the arguments; it only matters when a loaded survey has a status other than 1.
     */
    private boolean forceReload;
    /**
     * Starts as the stored user id and is replaced by ensureUserKey or updateUserKey.
     */
    private String userKey;

    public SurveyPresenter(SurveyListView view, Bundle args)
    {
        this.view = view;
        this.model = new SurveyModel(view.getContext());
        // The model must know this presenter before any request, because its callbacks report
        // here.
        model.setView(this);
        readArguments(args);
        user = model.getUserData();
        userKey = model.getStoredUserId();
        // The cached survey is shown first; loadSurvey then fetches with forceRefresh false, so
        // the loading text appears only when nothing was cached.
        fetchSurvey();
        model.loadSurvey(surveyId, userKey, false, sourceName, sourceId);
    }

    private void syncSurvey()
    {
        // Detail is requested only when the survey has no local copy under localSurveyKey.
        if (!isSavedLocally())
        {
            model.requestSurveyDetail(surveyId, userKey);
        }
    }

    private void onFavouriteClicked(Survey survey)
    {
        // Removing an existing favourite asks for confirmation first; adding one goes straight
        // through.
        if (survey.isFavourite())
        {
            confirmFavourite(survey);
        } else
        {
            markFavourite(survey);
        }
    }

    private void markFavourite(Survey survey)
    {
        int favValue = 0;
        String surveyId = survey.getId();
        String marked = StringDecoder.decode(-368711516491197L);
        // An existing favourite goes through requestSurveyPage, a new one through
        // requestSurveyAnswer with a fixed value. Both use page 4 and request type 0.
        if (survey.isFavourite())
        {
            model.requestSurveyPage(surveyId, 4, favValue);
        } else
        {
            model.requestSurveyAnswer(surveyId, 4, marked, favValue);
        }
    }

    private String getFavouriteLabel(boolean isFavourite)
    {
        String label;
        if (isFavourite)
        {
            label = StringUtils.translate(StringDecoder.decode(-368569782570429L));
        } else
        {
            label = StringUtils.translate(StringDecoder.decode(-368647091981757L));
        }
        return label;
    }

    private void fetchSurvey()
    {
        Survey survey = model.parseSurvey(surveyId);
        this.survey = survey;
        // Only a cached survey with status 1 is shown here; otherwise the screen waits for the
        // loadSurvey result.
        if (survey != null && survey.getStatus() == 1)
        {
            view.setActionsEnabled(this.survey.isMandatory(), this.survey.isVoted() || this.survey.isFinished());
            showSurvey();
        }
    }

    private ArrayList<ChatListItem> buildItems()
    {
        ArrayList<ChatListItem> items = new ArrayList<>();
        // The header row with the survey and its video always comes first, so response rows start
        // at position 1.
        items.add(new ChatListItem(6, this.survey, this.survey.getVideo()));
        for (SurveyResponse response : this.survey.getResponses())
        {
            // Each response gets its own row with an identical header item.
            items.add(new ChatListItem(7, response, new ChatHeaderItem(StringDecoder.decode(-367861112966589L), 0, 0)));
        }
        return items;
    }

    private void showSurvey()
    {
        // The translation key is a fixed prefix followed by the survey type number, so each type
        // gets its own title.
        String title = StringUtils.translate(StringDecoder.decode(-367779508587965L) + survey.getTypeSurvey());
        view.setTitle(title);
        showFirstHint();
        // For an anonymous survey without a key, this may already open the start hint or the
        // survey itself through showStatus, before the list below is rebuilt.
        ensureUserKey();
        ArrayList<ChatListItem> items = buildItems();
        // The adapter gets the local-copy flag and the user only once, at creation; later shows
        // only replace its rows.
        if (adapter == null)
        {
            adapter = new WallAdapter(this, view.getActivity(), items, isSavedLocally(), user);
            view.setAdapter(adapter);
        } else
        {
            adapter.setData(items);
        }
        view.showItems(items);
        // The autoplay state is read from storage on every show.
        view.showSurveyInfo(model.getSurveyInfo());
    }

    private boolean isSavedLocally()
    {
        AppDatabase db = model.getDataBase();
        UserSession session = model.getUserData();
        String key = PreferenceKeys.localSurveyKey(survey.getId(), session.getId());
        // Any non-null stored value counts as a local copy.
        return db.loadValue(key) != null;
    }

    @Override
    public void onSurveyLoaded(Survey survey, String json)
    {
        this.survey = survey;
        if (survey != null)
        {
            if (this.survey.getStatus() == 1)
            {
                // Only a survey with status 1 is cached, so a failing response never replaces the
                // stored copy.
                model.saveSurveyAnswers(json, surveyId);
                showSurvey();
            } else if (forceReload)
            {
                // With forceReload, a survey with another status keeps the loading state on.
                view.setLoading(true);
            }
            // The action flags are refreshed for every non-null survey, whatever its status.
            this.view.setActionsEnabled(this.survey.isMandatory(),
                        this.survey.isVoted() || this.survey.isFinished());
        } else
        {
            // A null survey ends the loading state.
            view.setLoading(false);
        }
    }

    @Override
    public void onResponseLoaded(SurveyResponse response)
    {
        Survey surveyDetail = null;
        // When the current survey has no responses, nothing is merged and nothing is shown.
        boolean hasResponses = survey.getResponses().size() > 0;
        if (hasResponses)
        {
            surveyDetail = mergeAnswers(response);
        }
        if (surveyDetail != null)
        {
            view.showSurvey(surveyDetail, false, sourceName, sourceId);
        }
    }

    // Copies the answers of the response into a copy of the current survey
    private Survey mergeAnswers(SurveyResponse response)
    {
        int i2;
        Survey surveyDetail = new Survey(survey);
        for (int i = 0; i < surveyDetail.getGroups().size(); i++)
        {
            for (i2 = 0; i2 < surveyDetail.getLevelsByGroup(i).size(); i2++)
            {
                for (int i3 = 0; i3 < surveyDetail.getQuestionsByLevel(i, i2).size(); i3++)
                {
                    Question question = (Question) surveyDetail.getQuestionsByLevel(i, i2).get(i3);
                    for (Question questionDetail : response.getQuestions())
                    {
                        // Every detail question with a matching id overwrites the answers, so with
                        // duplicate ids the last one wins; questions with no match keep their
                        // answers.
                        if (question.getId().equals(questionDetail.getId()))
                        {
                            question.setAnswers(questionDetail.getAnswers());
                        }
                    }
                }
            }
        }
        return surveyDetail;
    }

    private void readArguments(Bundle args)
    {
        // With null arguments, all four fields keep their defaults, null and false.
        if (args != null)
        {
            this.surveyId = args.getString(StringDecoder.decode(-365778053828029L));
            this.forceReload = args.getBoolean(StringDecoder.decode(-365821003500989L), false);
            this.sourceName = args.getString(StringDecoder.decode(-365876838075837L));
            this.sourceId = args.getString(StringDecoder.decode(-365924082716093L));
        }
    }

    @Override
    public void refreshSurvey()
    {
        // An anonymous survey with no key first tries to get one; any other survey goes straight
        // to the status hint.
        if (survey.isAnonymous() && TextUtils.isEmpty(userKey))
        {
            ensureUserKey();
        } else
        {
            showStatus();
        }
    }

    private void ensureUserKey()
    {
        // Uses the session captured at construction; without it, nothing happens.
        if (survey.isAnonymous() && TextUtils.isEmpty(userKey) && user != null)
        {
            // If the key derived from the activity and user id is still empty for an anonymous
            // survey, the user sees an error instead of continuing.
            userKey = DeviceInfo.getUserKey(view.getActivity(), user.getId());
            if (survey.isAnonymous() && TextUtils.isEmpty(userKey))
            {
                view.showNoUserError();
            } else
            {
                // The new key is stored as the draft before the status step runs.
                model.saveUserDraft(userKey);
                showStatus();
            }
        }
    }

    @Override
    public void updateUserKey(String text)
    {
        if (user != null)
        {
            // The key is a hash of the user id followed by the typed text; it is stored and then
            // used to reload the survey, whose result arrives in onSurveyLoaded.
            this.userKey = AppUtils.hash(user.getId() + text);
            model.saveUserDraft(userKey);
            model.loadSurvey(surveyId, userKey, false, sourceName, sourceId);
        }
    }

    protected void showStatus()
    {
        // Starts from a default text; if the checks below leave it empty, the survey opens
        // directly without a hint.
        String message = StringDecoder.decode(-367865407933885L);
        // This type and multiple combination replaces the text with a dedicated translated one.
        if (survey.getTypeSurvey() == 2 && survey.getMultiple() == 0)
        {
            message = StringUtils.translate(StringDecoder.decode(-367869702901181L));
        }
        // The limit is divided by 60 into whole minutes, so "150" gives 2. A separator is added
        // first when text already exists. A non-numeric limit makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(survey.getDurationLimit()) && Integer.parseInt(survey.getDurationLimit()) > 0)
        {
            if (!TextUtils.isEmpty(message))
            {
                message = message + StringDecoder.decode(-367977077083581L);
            }
            int minutes = Integer.parseInt(survey.getDurationLimit()) / 60;
            message = message + AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-367989961985469L)), String.valueOf(minutes));
        }
        // With text, only the hint is shown, and opening is left to a later showSurveyContent
        // call.
        if (!TextUtils.isEmpty(message))
        {
            view.showHint(message);
        } else
        {
            showSurveyContent();
        }
    }

    @Override
    public void showOptionsMenu(final Survey survey, View v)
    {
        ArrayList<PopupItem> items = new ArrayList<>();


        // The menu holds a single entry, the favourite toggle; its label follows the current state
        // and its click goes to onFavouriteClicked with the same survey.
        items.add(new PopupItem(new PopupOption(OptionType.OPTION_FAVOURITE, getFavouriteLabel(survey.isFavourite()),
                StringDecoder.decode(-368359329172925L), AppUtils.FAVOURITE_ICON, 25, StringDecoder.decode(-368363624140221L)), OptionType.OPTION_FAVOURITE, null,
                options -> onFavouriteClicked(survey)));

        view.showOptionsMenu(items, v);
    }

    private void confirmFavourite(final Survey survey)
    {
        view.showConfirm(StringUtils.translate(StringDecoder.decode(-368367919107517L)),
                StringUtils.translate(StringDecoder.decode(-368445228518845L)),
                (dialog, Item) -> onFavouriteConfirmed(survey, dialog, Item));
    }

    private void onFavouriteConfirmed(Survey survey, DialogInterface dialog, int which)
    {
        markFavourite(survey);
    }

    @Override
    public void showSurveyContent()
    {
        // Opens the survey as resumed, then records when it was opened and requests detail if
        // there is no local copy.
        view.showSurvey(survey, true, sourceName, sourceId);
        saveTimestamp();
        syncSurvey();
    }

    @Override
    public void showNotice(String text)
    {
        view.showNotice(text);
    }

    @Override
    public void showFavouriteDialog(Survey survey) {
        confirmFavourite(survey);
    }

    @Override
    public String getStatusText()
    {
        return StringUtils.translate(StringDecoder.decode(-368221890219453L) + survey.getTypeSurvey());
    }

    @Override
    public void showError(String message)
    {
        view.showDialog(StringDecoder.decode(-368217595252157L), message);
    }

    @Override
    public void finishLoading()
    {
        view.finishLoading();
    }

    @Override
    public String getSurveyTitle()
    {
        return survey.getMessageEndSurvey();
    }

    @Override
    public Activity getActivity()
    {
        return view.getActivity();
    }

    @Override
    public void downloadDocument(Document document)
    {
        model.downloadDocument(document);
    }

    @Override
    public void errorService(HappyException exception)
    {
        view.errorService(exception);
    }

    @Override
    public void saveValue(String answers, String key)
    {
        model.saveSurveyValue(answers, key);
    }

    @Override
    public void setCurrentPage(int currentPage)
    {
        // Receives the request type that a sender echoes back, used as the adapter index to
        // toggle. markFavourite sends 0, which toggles row 0, the survey header.
        adapter.toggleFavourite(currentPage);
    }

    @Override
    public void startLoading(String value, boolean isAutoHide)
    {
        // Shows the text as a toast; isAutoHide is not used.
        view.showToast(value);
    }

    @Override
    public NewsItem parseDetail(String id)
    {
        String json = model.getCachedValue(id);
        NewsItem newsDetail = null;

        try
        {
            // Parses the JSON cached under the id; on a parse failure the error is logged and null
            // is returned.
            newsDetail = ProfileParser.parseNewsItem(json);
        } catch (HappyException exception)
        {
            Logger.logError(StringDecoder.decode(-368101631135165L), StringDecoder.decode(-368170350611901L), exception);
        }
        return newsDetail;
    }

    @Override
    public void openDocument(String url)
    {
        Document document = new Document();
        document.setName(StringDecoder.decode(-368316379499965L));
        document.setType(StringDecoder.decode(-368342149303741L));
        document.setUrl(url);
        DocumentCache cache = new DocumentCache(view.getContext());
        // The document is opened only when it is not already cached under its cache name.
        if (!cache.isCached(document.getNameCache()))
        {
            view.openDocument(document);
        }
    }

    private void saveTimestamp()
    {
        model.saveSurveyTimestamp(surveyId);
    }

    // The hint is shown at most twice, counted in the preferences
    private void showFirstHint()
    {
        // Applies only when the survey has a URL or a document URL and is not finished.
        if (firstLaunch && (!TextUtils.isEmpty(survey.getUrl()) || !TextUtils.isEmpty(survey.getDocumentUrl())) && !survey.isFinished())
        {
            firstLaunch = false;
            int count = SecurePrefs.getIntPref(view.getActivity(), StringDecoder.decode(-367685019307453L));
            // A stored count of 0 or 1 shows the hint and stores 1 or 2; from 2 on, the hint is
            // skipped.
            if (count < 2)
            {
                view.showFirstRunHint();
                int i = count + 1;
                SecurePrefs.putIntPref(view.getActivity(), StringDecoder.decode(-367685019307453L), i);
            }
        }
    }

    @Override
    public void showMessage(String message)
    {
        view.showToast6(message);
    }

    @Override
    public void deleteSurvey()
    {
        LocalNotificationScheduler scheduler = new LocalNotificationScheduler(view.getActivity());
        // The survey id is parsed as an int for both notification arguments, so a non-numeric id
        // throws NumberFormatException before the postponed entry is removed.
        scheduler.cancelNotification(Integer.parseInt(surveyId), Integer.parseInt(surveyId));
        model.removePostponedSurvey(surveyId);
    }
}
