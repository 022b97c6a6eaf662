/*
 * Runs ticket network calls for a TicketListPresenter and passes the results back to it. Each
 * request method reads the UserSession, builds a URL from the session id, device id and platform,
 * may start a progress message on the presenter, and gives a loader a Bundle of context values;
 * the loader later calls one of the listener methods here with the response and that same Bundle.
 * setView has to be called first: without a view, requests still go out but every callback drops
 * its result. Response hashes are saved in AppDatabase under per-user keys, which getTicketUrl and
 * getTicketDetailUrl read back.
 */
package tickets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.calls.BundledItemLoader;
import calls.DeleteTicketLoader;
import api.calls.HeaderLoader;
import api.calls.ItemWithBundleLoader;
import api.calls.TicketListLoader;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import app.model3.TicketList;
import app.model3.TicketPage;
import app.model3.TicketResponse;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import strings.StringDecoder;

class TicketListInteractor implements
        TicketActions,
        DeleteTicketLoader.DeleteTicketListener,
        HeaderLoader.HeaderListener,
        TicketListLoader.TicketListListener,
        BundledItemLoader.BundledItemListener,
        ItemWithBundleLoader.ItemWithBundleListener {
    private final Context context;
    /**
     * Taken from the AppDatabase singleton; it holds the hashes written in onHeader and
     * onStatusUpdated.
     */
    private final AppDatabase repository;
    /**
     * Nullable; every callback checks it before passing results on.
     */
    private TicketListPresenter view;

    public TicketListInteractor(Context context) {
        this.context = context;
        this.repository = AppDatabase.getInstance(context);
    }

    @Override
    public void onItemWithBundle(TicketResponse item, Bundle bundle, String preferenceHash) {
        if (view != null) {
            // Reads the page number that requestTicketsPage put in the bundle. When that number is
            // 3, the presenter first receives showUpdatedItem and then showItem; for any other
            // page only showItem runs, and loading ends either way.
            if (bundle.getInt(StringDecoder.decode(-389211395395005L)) == 3) {
                view.showUpdatedItem(item);
            }
            view.showItem(item);
            view.finishLoading();
        }
    }

    @Override
    public void setView(TicketListPresenter view) {
        this.view = view;
    }

    @Override
    public void onTickets(ArrayList<ActionTicket> actions) {
        if (view != null) {
            view.showActions(actions);
            view.finishLoading();
        }
    }

    @Override
    public void onHeader(TicketPage page, Bundle extras, String preferenceHash) {
        if (view != null) {
            // The hash is compared with the string carried in the request extras. Only when they
            // differ is the page shown again.
            String lastPreference = extras.getString(StringDecoder.decode(-389043891670461L));
            // only update when the response differs from the stored hash
            if (!preferenceHash.equals(lastPreference)) {
                view.showPage(page);
                // Only page 0 stores the hash, under a key built from the session id and ticket
                // type id that submitTicketForm put in the extras. getTicketUrl reads back that
                // same key.
                if (page.getPage() == 0) {
                    repository.saveValue(PreferenceKeys.buildTicketKey(
                            extras.getString(StringDecoder.decode(-389138380950973L)),
                            extras.getString(StringDecoder.decode(-389069661474237L))
                    ), preferenceHash);
                }
            }
            // Loading ends even when the page was not shown again because the hash matched.
            view.finishLoading();
        }
    }

    @Override
    public void sendTickets(ArrayList<Ticket> ticketsToSend) {
        UserSession session = getUserData();
        // Without a session no request is sent and no callback follows.
        if (session != null) {
            String ticketsUrl =
                    UrlBuilder.buildSendTicketsUrl(
                            session.getSessionId(),
                            ticketsToSend,
                            DeviceInfo.getDeviceId(context),
                            DeviceInfo.getPlatform(context));
            TicketListLoader.loadTickets(ticketsUrl, this);
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public String getTicketUrl(String typeTicketId) {
        UserSession session = getUserData();
        // This default is returned only when there is no session. Otherwise the result is whatever
        // the repository holds under the ticket key, which onHeader fills from page 0 responses.
        String url = StringDecoder.decode(-389005236964797L);
        if (session != null) {
            url = repository.loadValue(
                    PreferenceKeys.buildTicketKey(
                            session.getId(),
                            typeTicketId
                    )
            );
        }
        return url;
    }

    @Override
    public String getTicketDetailUrl(String categoryId) {
        UserSession session = getUserData();
        // Follows the same pattern as getTicketUrl, but uses the status key that onStatusUpdated
        // writes to.
        String url = StringDecoder.decode(-388837733240253L);
        if (session != null) {
            url = repository.loadValue(
                    PreferenceKeys.buildStatusKey(
                            session.getId(),
                            categoryId
                    )
            );
        }
        return url;
    }

    @Override
    public void sendTicketAction(String ticketId, long actionId, String actionType) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.buildTicketActionUrl(
                    session.getSessionId(),
                    ticketId,
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getPlatform(context)
            );
            if (view != null) {
                view.startLoading(StringUtils.translate(
                        StringDecoder.decode(-389241460166077L)), false);
            }
            // The action id, action type and ticket id travel with the request, so onBundledItem
            // can return them alongside the response under the same keys.
            Bundle extras = new Bundle();
            extras.putLong(StringDecoder.decode(-389275819904445L), actionId);
            extras.putString(StringDecoder.decode(-389318769577405L), actionType);
            extras.putString(StringDecoder.decode(-389361719250365L), ticketId);
            BundledItemLoader.loadBundledItem(url, extras, this);
        }
    }

    @Override
    public void submitTicketForm(String typeTicketId, int companyId, int fieldId, ArrayList<GenericFieldAnswer> answers, String attachment) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.buildSubmitTicketUrl(
                    session.getSessionId(),
                    typeTicketId,
                    companyId,
                    fieldId,
                    answers,
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getPlatform(context));
            if (view != null) {
                // The progress message appears only when there is no attachment; a submit that
                // carries an attachment runs without one.
                if (TextUtils.isEmpty(attachment)) {
                    view.startLoading(StringUtils.translate(
                            StringDecoder.decode(-389009531932093L)), false);
                }
            }
            // onHeader later reads the type id and session id from these extras to build the key
            // for saving the page 0 hash.
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(-389043891670461L), attachment);
            extras.putString(StringDecoder.decode(-389069661474237L), typeTicketId);
            extras.putString(StringDecoder.decode(-389138380950973L), session.getId());
            HeaderLoader.loadHeader(url, extras, this);
        }
    }

    @Override
    public void onBundledItem(TicketResponse item, Bundle actionBundle) {
        if (view != null) {
            view.showBundledItem(
                    item,
                    actionBundle.getLong(StringDecoder.decode(-389275819904445L)),
                    actionBundle.getString(StringDecoder.decode(-389318769577405L)),
                    actionBundle.getString(StringDecoder.decode(-389361719250365L))
            );
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException ex) {
        if (view != null) {
            view.errorService(ex);
            view.finishLoading();
        }
    }

    @Override
    public void requestTicketsPage(ArrayList<Ticket> tickets, int ticketsPage, String title, int iconRes) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.buildTicketsPageUrl(
                    session.getSessionId(),
                    tickets,
                    ticketsPage,
                    title,
                    iconRes,
                    StringDecoder.decode(-389172740689341L),
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getPlatform(context));
            if (view != null) {
                view.startLoading(StringUtils.translate(
                        StringDecoder.decode(-389177035656637L)), false);
            }
            // Stores the requested page number, so onItemWithBundle knows which page the response
            // belongs to.
            Bundle extra = new Bundle();
            extra.putInt(StringDecoder.decode(-389211395395005L), ticketsPage);
            ItemWithBundleLoader.loadItemWithBundle(url, extra, this);
        }
    }

    @Override
    public void deleteTicket(String ticketId, String icon) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.buildDeleteTicketUrl(
                    session.getSessionId(),
                    ticketId,
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getPlatform(context)
            );
            if (view != null) {
                // As in submitTicketForm, the progress message appears only when icon is empty.
                if (TextUtils.isEmpty(icon)) {
                    view.startLoading(StringUtils.translate(
                            StringDecoder.decode(-388842028207549L)), false);
                }
            }
            // The ticket id and session id are what onStatusUpdated uses to build the status key
            // for saving the hash.
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(-388876387945917L), icon);
            extras.putString(StringDecoder.decode(-388902157749693L), ticketId);
            extras.putString(StringDecoder.decode(-388970877226429L), session.getId());
            DeleteTicketLoader.loadDeleteTicket(url, extras, this);
        }
    }

    @Override
    public void onTicketError(HappyException ex) {
        // failureCall already reports the error to the presenter when there is one. After that,
        // the presenter is also given null actions.
        failureCall(ex);
        if (view != null) {
            view.showActions(null);
            view.finishLoading();
        }
    }

    @Override
    public void onStatusUpdated(TicketList tickets, Bundle extras, String preferenceHash) {
        if (view != null) {
            // The hash is compared with the string carried in the request extras. When they
            // differ, the list is shown and the hash is saved under the status key built from the
            // session id and ticket id.
            String lastPreference = extras.getString(StringDecoder.decode(-388876387945917L));
            // only update when the response differs from the stored hash
            if (!preferenceHash.equals(lastPreference)) {
                view.showTicketList(tickets);
                repository.saveValue(PreferenceKeys.buildStatusKey(
                        extras.getString(StringDecoder.decode(-388970877226429L)),
                        extras.getString(StringDecoder.decode(-388902157749693L))
                ), preferenceHash);
            }
            // Loading ends whether or not the list was shown again.
            view.finishLoading();
        }
    }
}
