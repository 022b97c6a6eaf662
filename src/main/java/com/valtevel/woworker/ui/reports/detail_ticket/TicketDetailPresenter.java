/*
 * Connects a ticket-detail screen to the network loaders and to a local JSON cache. Each request
 * method builds a URL from the session id, device id and app version. If a view is attached it
 * also shows a translated loading message, then starts a static loader with this object as the
 * listener. The result methods update the view and end loading. Several of them save the raw JSON
 * in AppDatabase under either a ticket key (user, guid, level) or a draft key (user, guid), which
 * fetchTicket and findTicket read back. Every result method checks the view first, so after
 * release its result is dropped and nothing is cached.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import requests.MessageRequest;
import categories.CategoryRowView;
import requests.SignDataRequest;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.WriteDocumentException;

import java.io.IOException;
import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.Strings;
import api.parser.UrlBuilder;

import app.api.ConfirmRequest;

import api.calls.ActionTicketLoader;
import api.calls.DetailBundleLoader;
import calls.FavoriteLoader;
import api.calls.FileLoader;
import api.calls.ItemDetailLoader;
import api.calls.ItemKindLoader;
import api.calls.ItemSourceLoader;
import api.calls.ItemWithBundleLoader;

import app.model3.LinkResponse;
import app.model3.NewsItem;
import app.model3.SignStatus;
import app.model3.TicketResponse;
import app.model3.UserInfoList;
import app.model3.UserSession;
import app.model3.GenericFieldsForm;

import app.data.ServiceResponse;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import links.SignatureLinkRequest;

import strings.StringDecoder;

import ticket.TicketView;
import ticket.TicketDetailView;

import cache.DocumentCache;

/**
 * One instance serves as the listener for every loader and request it starts, and it also
 * implements TicketView for the screen.
 */
class TicketDetailPresenter implements TicketView,
        ActionTicketLoader.ActionTicketListener,
        FavoriteLoader.FavoriteCallback,
        ItemDetailLoader.ItemDetailListener,
        ItemWithBundleLoader.ItemWithBundleListener,
        ItemKindLoader.ItemKindListener,
        ItemSourceLoader.ItemSourceListener,
        DetailBundleLoader.DetailBundleListener,
        ConfirmRequest.ConfirmCallback,
        FileLoader.FileListener,
        CategoryRowView.PermissionCallback,
        MessageRequest.MessageCallback,
        SignDataRequest.SignDataCallback,
        SignatureLinkRequest.SignatureLinkCallback
{
    private static final String TAG = StringDecoder.decode(-379165466889661L);
    /**
     * Null until setDetailView is called and set back to null by release. Every view call is
     * guarded, because results can arrive after the screen has gone.
     */
    private TicketDetailView view;
    /**
     * Holds the raw JSON most recently read by findTicket or fetchTicket. It is overwritten on
     * each of those calls and is null when nothing was stored under the key.
     */
    private String ticketJson;

    private final AppDatabase dataManager;
    private final Activity activity;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The activity is used
     * for device info, the user session and the document cache.
     */
    public TicketDetailPresenter(Context activity)
    {
        this.activity = (Activity) activity;
        this.dataManager = AppDatabase.getInstance(activity);
    }

    @Override
    public void onItemWithBundle(TicketResponse object, Bundle bundle, String json)
    {
        if(view != null)
        {
            UserSession userData = getUserData();
            // The cache write is skipped when the guid is empty, so no entry is keyed on an empty
            // guid, but the view is still updated.
            if (userData != null && !TextUtils.isEmpty(object.getResponse().getGuid()))
            {
                // Stored under ticketKey, so a later fetchTicket(guid, levelId) for the same user
                // reads this JSON back.
                dataManager.saveValue(PreferenceKeys.ticketKey(userData.getId(), object.getResponse().getGuid(), object.getResponse().getLevelId()), json);
            }

            view.setTicket(object);
            view.finishLoading();
        }
    }

    @Override
    public void onFileBytes(byte[] bytes, Bundle bundle)
    {
        if(view != null)
        {
            // Uses the same decoded key under which showDocument put the ticket.
            // Bundle.getSerializable returns null when the key is absent, and then only loading
            // ends.
            DocumentTicket ticket = (DocumentTicket) bundle.getSerializable(StringDecoder.decode(-378916358786493L));
            if(ticket != null)
            {
                try
                {
                    // The bytes are written to DocumentCache under the document's name before
                    // openDocument is called.
                    DocumentCache cache = new DocumentCache(activity);
                    cache.save(bytes, ticket.getName());
                }
                catch(IOException e)
                {
                    String name = ticket.getName();
                    // On a write failure, failureCall shows the error and ends loading. The return
                    // skips openDocument and the finishLoading below, so loading ends only once.
                    failureCall(new WriteDocumentException(Strings.translate(StringDecoder.decode(-379032322903485L)) + name
                            + StringDecoder.decode(-379118222249405L)));
                    return;
                }

                view.openDocument(ticket);
            }

            // Reached both after the document has been opened and when the bundle held no ticket.
            view.finishLoading();
        }
    }

    @Override
    public void onItemDetail(TicketResponse ticket, String json)
    {
        if(view != null)
        {
            view.updateTicket(ticket);

            UserSession userData = getUserData();
            if (userData != null)
            {
                // Unlike onItemWithBundle, this caches under ticketKey without checking that the
                // guid is non-empty.
                dataManager.saveValue(PreferenceKeys.ticketKey(userData.getId(), ticket.getResponse().getGuid(), ticket.getResponse().getLevelId()), json);
            }

            view.finishLoading();
        }
    }

    @Override
    public void showDetailInfo(UserInfoList response)
    {
        if(view != null)
        {
            view.finishLoading();
            view.setStatusFilter(response);
        }
    }

    @Override
    public void onItemSource(TicketResponse ticket, String json)
    {
        if(view != null)
        {
            UserSession userData = getUserData();
            if(userData != null)
            {
                // Cached under the same ticketKey layout that fetchTicket reads.
                dataManager.saveValue(PreferenceKeys.ticketKey(userData.getId(), ticket.getResponse().getGuid(), ticket.getResponse().getLevelId()), json);
            }
            view.bindTicket(ticket);
            view.finishLoading();
        }
    }

    @Override
    public void onSignatureDataLoaded(LinkResponse response)
    {
        if(view != null)
        {
            view.finishLoading();
            view.showHistory(response);
        }
    }

    @Override
    public void onSignatureSent(SignStatus status)
    {
        if(view != null)
        {
            view.finishLoading();
            view.setComments(status);
        }
    }

    @Override
    public void onConfirmed(Bundle bundle)
    {
        if(view != null)
        {
            view.finishLoading();
            // Reads the key under which updateDocument stored the ticket. If the key is missing,
            // addDocument receives null.
            view.addDocument((DocumentTicket) bundle.getSerializable(StringDecoder.decode(-378826164473277L)));
        }
    }

    @Override
    public void onAuthorizationError(Bundle bundle, HappyException e)
    {
        if(view != null)
        {
            view.finishLoading();
            // Reads the key that showDocument uses, so on an authorization error the view shows
            // that document's details in place of the file.
            DocumentTicket ticket = (DocumentTicket) bundle.getSerializable(StringDecoder.decode(-378916358786493L));
            if(ticket != null)
            {
                view.showDocumentDetail(ticket);
            }
        }
    }

    /**
     * Despite its name, this starts a signature-link request. With no session it does nothing at
     * all: no request and no loading message.
     */
    @Override
    public void showProgress()
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            String url = UrlBuilder.buildSignatureLinkUrl(userData.getSessionId(),
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378100315000253L)), false);
            }
            SignatureLinkRequest.request(url, this);
        }
    }

    /**
     * The format string goes into the sign-data URL. As in every request method here, nothing
     * happens when there is no session.
     */
    @Override
    public void showError(String format)
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            String url = UrlBuilder.buildSignDataUrl(userData.getSessionId(),
                    format,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-377919926373821L)), false);
            }
            SignDataRequest.request(url, this);
        }
    }

    /**
     * Editability comes from the stored skills JSON for the current user. It is false when there
     * is no session or when parsing fails, in which case the error is logged.
     */
    @Override
    public boolean isEditable()
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            String json = dataManager.getSkillsJson(userData.getId());
            try
            {
                return ProfileParser.parseUserData(json).isEditable();
            }
            catch(HappyException e)
            {
                Logger.logError(StringDecoder.decode(-377954286112189L), StringDecoder.decode(-378053070359997L), e);
            }
        }

        return false;
    }

    @Override
    public void showMessage(int id, String text)
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            // The numeric id is converted to text for the URL. The message text goes in unchanged.
            String url = UrlBuilder.buildMessageUrl(userData.getSessionId(),
                    String.valueOf(id),
                    text,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));

            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-377885566635453L)), false);
            }
            MessageRequest.request(url, this);
        }
    }

    @Override
    public void createTicket(String subject, String description, int typeId, int priority, boolean isPrivate)
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            // All the ticket fields are passed to the URL builder, and the request goes to
            // ItemSourceLoader.
            String url = UrlBuilder.buildItemSourceUrl(userData.getSessionId(),
                    subject,
                    description,
                    typeId,
                    priority,
                    isPrivate,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));

            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378516926827965L)), false);
            }
            ItemSourceLoader.loadItemSource(url, this);
        }
    }

    @Override
    public void showDocument(String itemId, DocumentTicket ticket)
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            // The document's URL string is parsed into a Uri and sent with its security pin.
            String url = UrlBuilder.buildDocumentUrl(userData.getSessionId(),
                    itemId,
                    Uri.parse(ticket.getUrl()),
                    ticket.getSecurityPin(),
                    0,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378864819178941L)), false);
            }
            // The ticket travels through FileLoader in this bundle, so onFileBytes and
            // onAuthorizationError can recover it under the same key.
            Bundle bundle = new Bundle();
            bundle.putSerializable(StringDecoder.decode(-378916358786493L), ticket);
            FileLoader.loadFile(url, bundle, this);
        }
    }

    /**
     * The error is shown before loading ends. onFileBytes also routes local write failures here.
     */
    @Override
    public void failureCall(HappyException ex)
    {
        if(view != null)
        {
            view.errorService(ex);
            view.finishLoading();
        }
    }

    @Override
    public void updateDocument(String itemId, String name, DocumentTicket ticket)
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            // The URL carries a decoded constant and the new name alongside the item id.
            String url = UrlBuilder.confirmPinUrl(userData.getSessionId(),
                    itemId,
                    StringDecoder.decode(-378787509767613L),
                    name,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));

            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378791804734909L)), false);
            }

            Bundle bundle = new Bundle();
            // The ticket is stashed under the key that onConfirmed reads.
            bundle.putSerializable(StringDecoder.decode(-378826164473277L), ticket);
            ConfirmRequest.confirm(url, bundle, this);
        }
    }

    @Override
    public UserSession getUserData()
    {
        // The session is looked up again on each call. Every request method treats null as "do
        // nothing".
        return UserSession.getInstance(activity);
    }

    @Override
    public TicketResponse findTicket(String id)
    {
        UserSession userData = getUserData();
        // The caller never gets null. An empty TicketResponse is returned when there is no
        // session, nothing is stored, or parsing fails (the failure is logged).
        TicketResponse ticket = new TicketResponse();
        if(userData != null)
        {
            // Reads the draftKey entry that onItemKind, saveTicketDraft and onDetailBundle write.
            ticketJson = dataManager.loadValue(PreferenceKeys.draftKey(userData.getId(), id));
            if(ticketJson != null)
            {
                try
                {
                    ticket = ProfileParser.parseTicketResponse(ticketJson);
                }
                catch(HappyException e)
                {
                    Logger.logError(StringDecoder.decode(-378134674738621L), StringDecoder.decode(-378233458986429L), e);
                }
            }
        }

        return ticket;
    }

    @Override
    public void clearFields()
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            String url = UrlBuilder.buildPermissionUrl(userData.getSessionId(),
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-377851206897085L)), false);
            }
            CategoryRowView.request(url, this);
        }
    }

    @Override
    public void showConfirm(String guid, String questionId)
    {
        // The guid is stored with questionId used directly as the key. The key is not scoped to
        // the user, and this runs whether or not a view is attached.
        dataManager.saveValue(questionId, guid);
    }

    @Override
    public void setDetailView(TicketDetailView view)
    {
        // Results are delivered to whatever view this field holds when they arrive, so replacing
        // the view redirects requests already in flight.
        this.view = view;
    }

    /**
     * Same as setDetailView(null): every callback becomes a no-op.
     */
    @Override
    public void release()
    {
        this.view = null;
    }

    @Override
    public void sendAction(int actionId, String description, ActionTicket action, String guid, int levelId, boolean isReload)
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            // The action and isReload are not put into the URL. They go to the loader alongside
            // it.
            String url = UrlBuilder.buildActionUrl(userData.getSessionId(),
                    actionId,
                    description,
                    guid,
                    levelId,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378753150029245L)), false);
            }
            ActionTicketLoader.loadActionResult(url, action, isReload, this);
        }
    }

    @Override
    public TicketResponse fetchTicket(String id, int levelId)
    {
        UserSession data = getUserData();
        // Returns an empty TicketResponse rather than null, in the same cases as findTicket.
        TicketResponse ticket = new TicketResponse();
        if(data != null)
        {
            // Reads the ticketKey entry written by onItemWithBundle, onItemDetail and
            // onItemSource.
            ticketJson = dataManager.loadValue(PreferenceKeys.ticketKey(data.getId(), id, levelId));
            if(ticketJson != null)
            {
                try
                {
                    ticket = ProfileParser.parseTicketResponse(ticketJson);
                }
                catch(HappyException e)
                {
                    Logger.logError(StringDecoder.decode(-378315063365053L), StringDecoder.decode(-378413847612861L), e);
                }
            }
        }

        return ticket;
    }

    @Override
    public void onItemKind(TicketResponse ticket, String json)
    {
        if(view != null)
        {
            UserSession userData = getUserData();
            if(userData != null)
            {
                // Cached under draftKey, which findTicket reads, with no empty-guid check.
                dataManager.saveValue(PreferenceKeys.draftKey(userData.getId(), ticket.getResponse().getGuid()), json);
            }
            view.showTicket(ticket);
            view.finishLoading();
        }
    }

    @Override
    public void showDialog(String assignedTo, String id)
    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            String url = UrlBuilder.buildDialogUrl(userData.getSessionId(),
                    assignedTo,
                    id,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378495451991485L)), false);
            }
            // The result comes back through ItemKindLoader with this object as the listener.
            ItemKindLoader.loadItemKind(url, this);
        }
    }

    @Override
    public NewsItem getSettings(String settingName)
    {
        // The key depends only on the setting name, not on the user.
        String jsonNews = dataManager.loadValue(PreferenceKeys.newsKey(settingName));
        // Stays null if parsing fails, so callers must handle a null result.
        NewsItem result = null;
        try
        {
            result = ProfileParser.parseNewsItem(jsonNews);
        }
        catch(HappyException e)
        {
            Logger.logError(StringDecoder.decode(-378538401664445L), StringDecoder.decode(-378637185912253L), e);
        }

        return result;
    }

    @Override
    public void setFavorite(String id, boolean isReload)

    {
        UserSession userData = getUserData();
        if(userData != null)
        {
            String url = UrlBuilder.buildFavoriteUrl(userData.getSessionId(),
                    id,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            // When isReload is true, the loading message is skipped but the request is still sent.
            if(view != null && !isReload)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378280703626685L)), false);
            }
            FavoriteLoader.loadFavorite(url, this);
        }
    }

    @Override
    public void saveTicketDraft(TicketResponse ticket, String json)
    {
        if(view != null)
        {
            UserSession data = getUserData();
            if(data != null)
            {
                // Writes the same draftKey entry that findTicket reads, then shows the ticket.
                dataManager.saveValue(PreferenceKeys.draftKey(data.getId(), ticket.getResponse().getGuid()), json);
            }
            view.showTicket(ticket);
            view.finishLoading();
        }
    }

    @Override
    public void onDetailBundle(TicketResponse ticket, Bundle bundle, String json)
    {
        if(view != null)
        {
            UserSession userData = getUserData();
            // The draft is cached only when the guid is non-empty. The ticket is shown either way.
            if(userData != null && !TextUtils.isEmpty(ticket.getResponse().getGuid()))
            {
                dataManager.saveValue(PreferenceKeys.draftKey(userData.getId(), ticket.getResponse().getGuid()), json);
            }
            view.showTicket(ticket);
            view.finishLoading();
        }
    }

    @Override
    public void showTickets(ArrayList<Ticket> list, int status, String title, int levelId, String id)
    {
        UserSession data = getUserData();
        if(data != null)
        {
            // Builds the same URL as showFilteredTickets. The two differ only in the loading text
            // and the loader used, and both pass a null bundle.
            String url = UrlBuilder.buildTicketListUrl(data.getSessionId(),
                    list,
                    status,
                    title,
                    levelId,
                    id,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378684430552509L)), false);
            }
            DetailBundleLoader.loadDetailBundle(url, null, this);
        }
    }

    @Override
    public void showFilteredTickets(ArrayList<Ticket> list, int status, String title, int levelId, String id)
    {
        UserSession data = getUserData();
        if(data != null)
        {
            String url = UrlBuilder.buildTicketListUrl(data.getSessionId(),
                    list,
                    status,
                    title,
                    levelId,
                    id,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            if(view != null)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378718790290877L)), false);
            }
            // Unlike showTickets, this uses ItemWithBundleLoader.
            ItemWithBundleLoader.loadItemWithBundle(url, null, this);
        }
    }

    @Override
    public void showStatus(String id, int status, boolean isReload)
    {
        UserSession data = getUserData();
        if(data != null)
        {
            String url = UrlBuilder.buildItemDetailUrl(data.getSessionId(),
                    id,
                    status,
                    DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getAppVersion(activity));
            // When isReload is true, no loading message is shown, but the request still goes out.
            if(view != null && !isReload)
            {
                view.startLoading(Strings.translate(StringDecoder.decode(-378461092253117L)), false);
            }
            ItemDetailLoader.loadItemDetail(url, this);
        }
    }

    @Override
    public void handleTicketResult(ServiceResponse info)
    {
        // The response content is ignored. The view just ends loading and refreshes its detail.
        if(view != null)
        {
            view.finishLoading();
            view.refreshDetail();
        }
    }

    @Override
    public void onActionResult(GenericFieldsForm response, ActionTicket action, boolean isReload)
    {
        if(view != null)
        {
            // The view applies the returned form before loading ends.
            view.applyAction(response, action, isReload);
            view.finishLoading();
        }
    }

    @Override
    public void onNotAssigned(HappyException ex)
    {
        // The exception is not shown. The view ends loading and refreshes.
        if(view != null)
        {
            view.finishLoading();
            view.refresh();
        }
    }
}
