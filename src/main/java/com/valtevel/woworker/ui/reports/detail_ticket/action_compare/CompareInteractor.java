/*
 * Performs the network and cache work for the compare screen on behalf of a ComparePresenter. Each
 * fetch method builds a URL from the current session id, device id and app version, then hands it
 * to a loader with this object as the callback. The matching callback forwards the result to the
 * presenter and ends its loading state. List and bundle-item requests carry their parameters in a
 * Bundle, so the callback can rebuild the same preference key that loadCachedList or
 * loadCachedRecord later reads, and it stores the returned method value in AppDatabase under that
 * key. setPresenter must be called first, because the success callbacks skip both display and
 * caching while no presenter is set.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import api.calls.BundleItemLoader;
import api.calls.ObjectListLoader;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.CompanyService;
import app.api.ListLoader;
import app.api.RecordFetcher;

import app.model3.CalendarYearsResponse;
import app.model3.ComparativeReport;
import app.model3.UserData;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;

class CompareInteractor implements CompareCallback, BundleItemLoader.BundleItemListener,
        ObjectListLoader.ObjectListListener, CompanyService.CompanyCallback,
        ListLoader.ListLoaderCallback, RecordFetcher.RecordCallback {

    /**
     * Used for device info and session lookup; the constructor resolves the AppDatabase from it
     * once.
     */
    private final Context context;
    private final AppDatabase database;
    /**
     * Assigned only through setPresenter; each use checks it for null.
     */
    private ComparePresenter presenter;

    public CompareInteractor(Context context) {
        this.context = context;
        this.database = AppDatabase.getInstance(context);
    }

    @Override
    public void fetchList(String co, String coOpt, String item, String itemOpt, String method) {
        UserSession session = getUserSession();
        // With no session there is no request and no loading message, so the call does nothing.
        if (null != session) {
            String url = UrlBuilder.listUrl(session.getSessionId(),
                    co, coOpt, item, itemOpt,
                    DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));

            // The loading message appears only when method is empty. A caller that already holds a
            // cached method value, such as one from loadCachedList, therefore fetches without it.
            if (null != presenter && TextUtils.isEmpty(method)) {
                presenter.startLoading(StringUtils.translate(StringDecoder.decode(-374458182733245L)), false);
            }

            // These four values come back in onListLoaded to rebuild the cache key, so the Bundle
            // keys written here and read there must be the same decoded constants.
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(-374492542471613L), co);
            extras.putString(StringDecoder.decode(-374544082079165L), coOpt);
            extras.putString(StringDecoder.decode(-374578441817533L), item);
            extras.putString(StringDecoder.decode(-374604211621309L), itemOpt);

            // The outcome arrives on this object through onListLoaded or onListFailed.
            ListLoader.fetch(url, extras, this);
        }
    }

    @Override
    public void onListLoaded(ComparativeReport list, Bundle extras, String method) {
        if (null != presenter) {
            // The report is shown and its method value cached before finishLoading runs, so the
            // loading state ends after both.
            presenter.onReportLoaded(list);

            UserSession session = getUserSession();
            // Arguments follow loadCachedList's order (session id, then the four request values),
            // which lets a later cached read find this entry.
            String key = PreferenceKeys.listKey(session.getId(),
                    extras.getString(StringDecoder.decode(-374492542471613L)),
                    extras.getString(StringDecoder.decode(-374544082079165L)),
                    extras.getString(StringDecoder.decode(-374578441817533L)),
                    extras.getString(StringDecoder.decode(-374604211621309L))
            );

            database.saveValue(key, method);

            presenter.finishLoading();
        }
    }

    @Override
    public void onListFailed(HappyException error) {
        // A failed list load reports the error and then requests the user's profile record. Its
        // callback, onRecord, caches a method value and calls finishLoading again.
        failureCall(error);
        UserSession session = getUserSession();
        if (null != session) {
            loadRecord(session.getId());
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (null != presenter) {
            presenter.errorService(error);
            presenter.finishLoading();
        }
    }

    @Override
    public void setPresenter(ComparePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Looked up on every call rather than stored, so each request uses whatever session is current
     * at that moment.
     */
    public UserSession getUserSession() {
        return UserSession.getInstance(context);
    }

    @Override
    public void loadCompanies() {
        UserSession session = getUserSession();
        if (null != session) {
            // This request shows no loading message.
            CompanyService.load(UrlBuilder.companiesUrl(session.getSessionId(),
                    DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context)), this
            );
        }
    }

    @Override
    public void fetchBundleItem(String id, String bundleId, String method) {
        UserSession session = getUserSession();
        if (null != session) {
            String url = UrlBuilder.bundleItemUrl(session.getSessionId(), id, bundleId,
                    DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));

            // Same rule as fetchList: the message is shown only when method is empty.
            if (null != presenter && TextUtils.isEmpty(method)) {
                presenter.startLoading(StringUtils.translate(StringDecoder.decode(-374294973975997L)), false);
            }

            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(-374329333714365L), id);
            extras.putString(StringDecoder.decode(-374350808550845L), bundleId);
            // The session id travels in the extras, so onBundleItem keys the cache by the session
            // that made the request instead of reading the session again.
            extras.putString(StringDecoder.decode(-374385168289213L), session.getId());

            BundleItemLoader.loadBundleItem(url, extras, this);
        }
    }

    @Override
    public void onFailure(HappyException error) {
        // Loader failures reported through onFailure take the same path as every other error.
        failureCall(error);
    }

    @Override
    public void onBundleItem(ComparativeReport item, Bundle extras, String method) {
        if (null != presenter) {
            presenter.onReportLoaded(item);

            // The key is (session id, id, bundleId), matching loadCachedRecord's (session id,
            // filterId, filterOpt), so the cache is read back with the same values that were
            // passed to fetchBundleItem.
            String key = PreferenceKeys.bundleItemKey(
                    extras.getString(StringDecoder.decode(-374385168289213L)),
                    extras.getString(StringDecoder.decode(-374329333714365L)),
                    extras.getString(StringDecoder.decode(-374350808550845L)));
            database.saveValue(key, method);

            presenter.finishLoading();
        }
    }

    public void loadRecord(String id) {
        // Shows no loading message; the result lands in onRecord, keyed by the returned user's id.
        RecordFetcher.loadRecord(
                UrlBuilder.profileUrl(id, getUserSession().getSessionId(),
                        DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context)), this
        );
    }

    @Override
    public void onRecord(UserData item, String method) {
        if (null != presenter) {
            // Only the method value is stored; the UserData itself is not passed to the presenter.
            String key = PreferenceKeys.recordKey(item.getId());
            database.saveValue(key, method);

            presenter.finishLoading();
        }
    }

    @Override
    public void onCalendarYears(CalendarYearsResponse years, String method) {
        if (null != presenter) {
            presenter.onCalendarYearsLoaded(years);

            UserSession session = getUserSession();
            // One entry per session user id, regardless of which years were returned.
            String key = PreferenceKeys.calendarYearsKey(session.getId());
            database.saveValue(key, method);

            presenter.finishLoading();
        }
    }

    @Override
    public String loadCachedList(String explorer, String filterId, String filterOpt, String itemId) {
        // Starts from a decoded default, which is returned unchanged when there is no session;
        // otherwise the database value for the key replaces it.
        String method = StringDecoder.decode(-374453887765949L);
        UserSession session = getUserSession();
        if (null != session) {
            String key = PreferenceKeys.listKey(session.getId(), explorer, filterId, filterOpt, itemId);
            method = database.loadValue(key);
        }
        return method;
    }

    @Override
    public String loadCachedRecord(String filterId, String filterOpt) {
        // Same pattern as loadCachedList, using the bundle-item key that onBundleItem writes.
        String method = StringDecoder.decode(-374290679008701L);
        UserSession session = getUserSession();
        if (null != session) {
            String key = PreferenceKeys.bundleItemKey(session.getId(), filterId, filterOpt);
            method = database.loadValue(key);
        }
        return method;
    }

    @Override
    public void loadObjects(String type) {
        UserSession session = getUserSession();
        if (null != session) {
            String url = UrlBuilder.objectsUrl(session.getSessionId(), type, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));

            if (null != presenter) {
                // Unlike fetchList and fetchBundleItem, this request always shows the loading
                // message when a presenter is set.
                presenter.startLoading(StringUtils.translate(StringDecoder.decode(-374419528027581L)), false);
            }

            ObjectListLoader.loadObjects(url, this);
        }
    }

    @Override
    public void onObjects(ArrayList<Object> items) {
        if (null != presenter) {
            // The objects are handed over as they are and loading ends; nothing from this request
            // is cached.
            presenter.onObjectsLoaded(items);
            presenter.finishLoading();
        }
    }
}
