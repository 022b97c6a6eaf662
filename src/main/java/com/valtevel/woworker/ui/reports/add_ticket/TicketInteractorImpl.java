/*
 * Carries out the add-ticket screen's server calls. Each request method reads the current
 * UserSession and does nothing if there is none; otherwise it builds a URL from the session id,
 * its arguments, the device language and the app version, asks the attached presenter to show a
 * loading message, and starts a request with this object as listener. Each result callback hands
 * its data to a matching presenter show method and ends the loading state, and failureCall reports
 * errors the same way. The presenter is null until attachView, and every callback checks it, so
 * results that arrive without one are dropped.
 */
package com.valtevel.woworker.ui.reports.add_ticket;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.Strings;
import api.parser.UrlBuilder;

import api.calls.ActionTicketLoader;
import api.calls.FieldAnswerLoader;
import api.calls.FormFieldsRequest;
import api.calls.ItemLoader;
import api.calls.ListRequest;

import api.requests.AnswerRequest;
import requests.SignDataRequest;

import app.model3.LinkResponse;
import app.model3.UserSession;
import app.model3.UserInfoList;
import app.model3.SignStatus;
import app.model3.TicketResponse;
import app.model3.GenericFieldsForm;
import app.model3.TicketTypeList;

import app.navigation.AppDatabase;

import strings.StringDecoder;

class TicketInteractorImpl implements TicketInteractor,
    ListRequest.ListListener,
    FormFieldsRequest.FormFieldsListener,
    FieldAnswerLoader.FieldAnswerListener, ItemLoader.ItemListener, ListRequest.Listener,
        AnswerRequest.AnswerListener,
        SignDataRequest.SignDataCallback,
        ActionTicketLoader.ActionTicketListener {

    private final AppDatabase session;
    private final Context context;
    /**
     * Receives all results; set by attachView and null before that.
     */
    private TicketPresenter view;

    public TicketInteractorImpl(Context context) {
        this.context = context;
        session = AppDatabase.getInstance(context);
    }


    /**
     * Reached only through onRefreshRequested(1); the ticket type list comes back in
     * onRequestSuccess.
     */
    private void loadTicketTypes() {
        String url;
        UserSession data = getUserData();
        if (data != null) {
            url = UrlBuilder.ticketTypesUrl(data.getSessionId(),
                DeviceInfo.getLanguage(context),
                DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.startLoading(Strings.translate(StringDecoder.decode(-392471275572669L)), false);
            }
            ListRequest.execute(url, null, this);
        }
    }

    @Override
    public void onRequestSuccess(TicketTypeList ticketTypeList, Bundle bundle, String s) {
        // Some callbacks end loading before the show call and others after it; where it comes
        // after, a loader the presenter starts inside its show method would be closed at once.
        if (view != null) {
            view.finishLoading();
            view.showSubmitResult(ticketTypeList);
        }
    }

    @Override
    public void onObject(TicketResponse response) {
        if (view != null) {
            view.showFieldSaved(response);
            view.finishLoading();
        }
    }

    @Override
    public void onAnswerResult(UserInfoList item) {
        if(view != null) {
            view.finishLoading();
            view.showAnswerResult(item);
        }
    }

    @Override
    public void onAnswerList(ArrayList<GenericFieldAnswer> answers, int pageCount) {
        if(view != null) {
            view.showAnswers(answers, pageCount);
            view.finishLoading();
        }
    }

    @Override
    public void onTextValue(String text) {
        if(view != null) {
            view.showMessage(text);
            view.finishLoading();
        }
    }

    @Override
    public void onTicketData(LinkResponse item) {
        if(view != null) {
            view.finishLoading();
            view.showTicketData(item);
        }
    }

    @Override
    public void onRefreshRequested(int titleResourceId) {
        // Request type 1 reloads ticket types; every other value is ignored.
        if(titleResourceId == 1) {
            loadTicketTypes();
        }
    }

    @Override
    public void onTicketSent(GenericFieldsForm form) {
        if(view != null) {
            view.showTicketSent(form);
            view.finishLoading();
        }
    }

    @Override
    public void onItem(TicketResponse item) {
        if(view != null) {
            view.showFieldUpdated(item);
            view.finishLoading();
        }
    }

    @Override
    public void onSignatureSent(SignStatus item) {
        if(view != null) {
            view.finishLoading();
            view.showUpdatedItem(item);
        }
    }

    @Override
    public void fetchByName(String url) {
        UserSession data = getUserData();
        if(data != null) {
            // The argument is reused: it goes into buildSignDataUrl, and the variable then holds
            // the finished URL.
            url = UrlBuilder.buildSignDataUrl(data.getSessionId(), url,
                DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if(view != null) {
                view.startLoading(Strings.translate(StringDecoder.decode(-392539995049405L)), false);
            }
            SignDataRequest.request(url, this);
        }
    }

    @Override
    public void loadAnswerById(int itemId, String answerId) {
        UserSession data = getUserData();
        if(data != null) {
            // itemId is turned into text for the URL.
            String url = UrlBuilder.answerUrl(data.getSessionId(), String.valueOf(itemId), answerId,
                DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if(view != null) {
                view.startLoading(Strings.translate(StringDecoder.decode(-392505635311037L)), false);
            }
            AnswerRequest.request(url, this);
        }
    }

    @Override
    public void fetchFormFields(int sectionId) {
        UserSession data = getUserData();
        if(data != null) {
            String url = UrlBuilder.formFieldsUrl(data.getSessionId(),
                sectionId, DeviceInfo.getLanguage(context),
                DeviceInfo.getAppVersion(context));
            if(view != null) {
                view.startLoading(Strings.translate(StringDecoder.decode(-392368196357565L)), false);
            }
            FormFieldsRequest.request(url, this);
        }
    }

    @Override
    public void loadTicketDetail(int ticketId) {
        UserSession data = getUserData();
        if(data != null) {
            String url = UrlBuilder.ticketDetailUrl(data.getSessionId(), ticketId,
                DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if(view != null) {
                view.startLoading(Strings.translate(StringDecoder.decode(-392333836619197L)), false);
            }
            // Unlike loadTicketTypes, this uses ListRequest.request, again with null extra data.
            ListRequest.request(url, null, this);
        }
    }

    @Override
    public void submitTicket(String fieldId,
                             String answer, boolean notifyManager, int productCode,
                             ArrayList<GenericFieldAnswer> forms) {
        UserSession data = getUserData();
        if(data != null) {
            // Every argument, the answer list included, is passed to the URL builder.
            String url = UrlBuilder.submitTicketUrl(data.getSessionId(), fieldId, answer,
                notifyManager, productCode, forms,
                DeviceInfo.getLanguage(context),
                DeviceInfo.getAppVersion(context));
            if(view != null) {
                view.startLoading(Strings.translate(StringDecoder.decode(-392436915834301L)), false);
            }
            ItemLoader.loadItem(url, this);
        }
    }

    /**
     * Shows the error before ending the loading state.
     */
    @Override
    public void failureCall(HappyException exception) {
        if(view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    /**
     * The parameter names differ from the interface's, but values bind by position: the third
     * argument goes into the URL and is also passed, with stepId, to FieldAnswerLoader.
     */
    @Override
    public void fetchPagedAnswers(int pageNumber,
                                  String nextPage, int totalPages,
                                  int stepId,
                                  ArrayList<GenericFieldAnswer> answerList) {
        UserSession data = getUserData();
        if(data != null) {
            String url = UrlBuilder.pagedAnswersUrl(data.getSessionId(), pageNumber, nextPage,
                totalPages, stepId, answerList,
                DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if(view != null) {
                view.startLoading(Strings.translate(StringDecoder.decode(-392299476880829L)), false);
            }
            FieldAnswerLoader.loadFieldAnswers(url, totalPages, stepId, this);
        }
    }

    @Override
    public void saveFieldValue(String fieldId, int ticketId, int selectionType) {
        UserSession data = getUserData();
        if(data != null) {
            // The builder takes ticketId before fieldId; selectionType is sent as text, and 0
            // fills the following slot.
            String url = UrlBuilder.fieldValueUrl(data.getSessionId(), ticketId, fieldId, String.valueOf(selectionType),
                    0,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));
            if(view != null) {
                view.startLoading(Strings.translate(StringDecoder.decode(-392402556095933L)), false);
            }
            ActionTicketLoader.loadActionResult(url, null, false, this);
        }
    }

    /**
     * The form is forwarded whatever the success flag says, and actionTicket is not used.
     */
    @Override
    public void onActionResult(GenericFieldsForm form, ActionTicket actionTicket, boolean success) {
        if(view != null) {
            view.showTicketUpdated(form);
            view.finishLoading();
        }
    }

    /**
     * Read fresh on each call, so each request uses the session current at that moment; null means
     * no request is sent.
     */
    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    /**
     * Replaces any earlier presenter, so later callbacks go only to the new one.
     */
    @Override
    public void attachView(TicketPresenter view) {
        this.view = view;
    }
}
