/*
 * Fetches period data for the period detail screen and keeps the latest raw response cached per
 * period. Each load method reads the session and builds a URL from the session id, its own
 * arguments, the device language and the app version. It then asks the attached view to show
 * progress and starts one loader with itself as listener. Calendar, detail, request and summary
 * results, and status results whose flag is false, all go through onCalendarLoaded. That method
 * writes the response to storage under the period's key and notifies the view only when the
 * response differs from what was cached. Errors from every loader arrive in failureCall.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.userperiod.PeriodCalendarLoader;
import app.userperiod.PeriodDetailLoader;
import app.userperiod.PeriodNoteLoader;
import app.userperiod.PeriodRequestLoader;
import app.userperiod.PeriodStatusLoader;
import app.userperiod.PeriodSummaryLoader;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.UserSession;

import perioddetail.PeriodDetailCallback;
import perioddetail.PeriodDetailView;

import strings.StringDecoder;

class PeriodDetailInteractor implements PeriodDetailCallback,
                                        PeriodCalendarLoader.PeriodCalendarListener,
                                        PeriodRequestLoader.PeriodRequestListener,
                                        PeriodStatusLoader.PeriodStatusListener,
                                        PeriodSummaryLoader.PeriodSummaryListener,
                                        PeriodDetailLoader.PeriodDetailListener,
                                        PeriodNoteLoader.PeriodNoteListener {

  private final Context context;
  /**
   * Storage instance used both for the period cache written in onCalendarLoaded and for the reads
   * in loadPeriod and getCachedValue.
   */
  private final AppDatabase storage;

  /**
   * Set by attachView. While it is null the load methods skip the progress indicator, and
   * onCalendarLoaded, onNoteLoaded and failureCall do nothing.
   */
  private PeriodDetailView view;

  public PeriodDetailInteractor( final Context context) {
    this.context = context;
    this.storage = AppDatabase.getInstance(context);
  }

  @Override
  public void onStatusLoaded( UserPeriodComplete period, Bundle callData, String rawData) {
    // The boolean that loadWithFlag put into callData decides the outcome, defaulting to false
    // when absent. When it is true the screen is closed and the response is neither cached nor
    // passed on; otherwise it is treated like a calendar result.
    if (callData.getBoolean(StringDecoder.decode(-288782175112637L), false)) {
      this.view.closeScreen();

    } else {
      this.onCalendarLoaded( period, callData, rawData);
    }
  }

  @Override
  public void onCalendarLoaded( final UserPeriodComplete period,
                                final Bundle callData,
                                final String rawData
  ) {
    // With no view attached the response is dropped, and so is the cache write.
    if ( this.view != null ) {
      // loadPeriod puts the cached string it started from into callData. The bundles built by the
      // other load methods carry no such entry, so unless something else adds one this is null for
      // their results and the response is saved.
      final String lastRawData = callData.getString(StringDecoder.decode(-289164427201981L));
      // Example: the cache holds A and the server returns A, so only finishLoading runs. If the
      // server returns B, B is stored and onPeriodSaved receives the parsed period, so an
      // unchanged response never triggers a rebind.
      if(!rawData.equals(lastRawData)) {
        // The key comes from the period id carried in callData, so results of every load method
        // for one period overwrite the single entry that loadPeriod and getCachedValue read.
        final String key = PreferenceKeys.periodKey(String.valueOf(callData.getInt(StringDecoder.decode(-289100002692541L))));// Period id
        this.storage.saveValue(key,rawData);
        this.view.onPeriodSaved(period);
      }
      this.view.finishLoading();
    }
  }

  @Override
  public void loadPeriod(int periodId, int year, int month) {
    // Without a session no request is made, no progress is shown and no callback follows.
    final UserSession session = getSession();
    if ( session != null ) {
      final Context context = this.context;
      final String url = UrlBuilder.buildCalendarUrl(session.getSessionId(),
                                                  periodId,
                                                  year,
                                                  month,
                                                  DeviceInfo.getLanguage(context),
                                                  DeviceInfo.getAppVersion(context)
      );

      // This is the same key onCalendarLoaded writes, so the stored string is the last changed
      // response seen for this period.
      final String key = PreferenceKeys.periodKey(String.valueOf(periodId));
      final String rawData = this.storage.loadValue(key);

      if(this.view != null && TextUtils.isEmpty(rawData)) {// Dont show loading if have cache
        this.view.startLoading(StringUtils.translate(StringDecoder.decode(-289065642954173L)),false);
      }

      // The period id and the cached string travel to onCalendarLoaded, which uses them for the
      // cache key and the change check.
      final Bundle callData = new Bundle();
      callData.putInt(StringDecoder.decode(-289100002692541L), periodId);
      callData.putString(StringDecoder.decode(-289164427201981L), rawData);
      PeriodCalendarLoader.loadCalendar(url, callData, this);
    }
  }

  @Override
  public void loadItem(int periodId, String tabKey, int itemId) {
    final UserSession session = getSession();
    if ( session != null ) {
      final Context context = this.context;
      final String url = UrlBuilder.buildSummaryUrl(session.getSessionId(),
                                                 periodId,
                                                 tabKey,
                                                 itemId,
                                                 DeviceInfo.getLanguage(context),
                                                 DeviceInfo.getAppVersion(context)
      );

      if ( this.view != null ) {
        this.view.startLoading(StringUtils.translate(StringDecoder.decode(-288833714720189L)),false);
      }

      final Bundle callData = new Bundle();
      callData.putInt(StringDecoder.decode(-289100002692541L), periodId);
      PeriodSummaryLoader.loadSummary( url, callData, this);
    }
  }

  @Override
  public void loadWithFlag(int periodId, String tabKey, boolean flag) {
    final UserSession session = getSession();
    if ( session != null ) {
      final Context context = this.context;
      final String url = UrlBuilder.buildStatusUrl(session.getSessionId(),
                                                  periodId,
                                                  tabKey,
                                                  flag,
                                                  DeviceInfo.getLanguage(context),
                                                  DeviceInfo.getAppVersion(context)
      );

      if ( this.view != null ) {
        this.view.startLoading(StringUtils.translate(StringDecoder.decode(-288683390864829L)),false);
      }

      final Bundle callData = new Bundle();
      callData.putInt(StringDecoder.decode(-289100002692541L), periodId);
      // The flag is echoed back to onStatusLoaded, where true closes the screen instead of caching
      // the result.
      callData.putBoolean(StringDecoder.decode(-288782175112637L), flag);
      PeriodStatusLoader.loadStatus( url, callData, this);
    }
  }

  @Override
  public void loadById(int periodId) {
    final UserSession session = getSession();
    if ( session != null ) {
      final Context context = this.context;
      final String url = UrlBuilder.buildNoteUrl(session.getSessionId(), periodId, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));

      if ( this.view != null ) {
        this.view.startLoading(StringUtils.translate(StringDecoder.decode(-289031283215805L)),false);
      }
      // No callData is built here; the result comes back as a plain string in onNoteLoaded rather
      // than through the caching path.
      PeriodNoteLoader.loadNote( url, this);
    }
  }

  @Override
  public void loadByName(int periodId, String tabKey) {
    final UserSession session = getSession();
    if ( session != null ) {
      final Context context = this.context;
      final String url = UrlBuilder.buildDetailUrl(session.getSessionId(),
                                                periodId,
                                                tabKey,
                                                DeviceInfo.getLanguage(context),
                                                DeviceInfo.getAppVersion(context)
      );

      if ( this.view != null ) {
        this.view.startLoading(StringUtils.translate(StringDecoder.decode(-288932498967997L)),false);
      }

      final Bundle callData = new Bundle();
      callData.putInt(StringDecoder.decode(-289100002692541L), periodId);
      PeriodDetailLoader.loadDetail( url, callData, this);
    }
  }

  @Override
  public void loadCategory(int periodId, String categoryId) {
    final UserSession session = getSession();
    if ( session != null ) {
      final Context context = this.context;
      final String url = UrlBuilder.buildRequestUrl(session.getSessionId(),
                                                 periodId,
                                                 categoryId,
                                                 DeviceInfo.getLanguage(context),
                                                 DeviceInfo.getAppVersion(context)
      );

      if ( this.view != null ) {
        this.view.startLoading( StringUtils.translate(StringDecoder.decode(-288584606617021L)),false);
      }

      final Bundle callData = new Bundle();
      callData.putInt(StringDecoder.decode(-289100002692541L), periodId);
      PeriodRequestLoader.loadRequest( url, callData, this);
    }
  }

  @Override
  public void onNoteLoaded(String comment) {
    if ( this.view != null ) {
      // The note text goes to the view's link handler; with PeriodDetailPresenter attached,
      // onLinkClick opens it through openUrl.
      this.view.onLinkClick(comment);
      this.view.finishLoading();
    }
  }

  @Override
  public void onDetailLoaded( final UserPeriodComplete period,
                              final Bundle callData,
                              final String rawData
  ) {
    // Detail, request and summary results need no handling of their own and share the
    // compare-and-cache path.
    this.onCalendarLoaded( period, callData, rawData);
  }

  @Override
  public void onRequestLoaded( final UserPeriodComplete period,
                               final Bundle callData,
                               final String rawData
  ) {
    this.onCalendarLoaded( period, callData, rawData);
  }

  @Override
  public void onSummaryLoaded( final UserPeriodComplete period,
                               final Bundle callData,
                               final String rawData
  ) {
    this.onCalendarLoaded( period, callData, rawData);
  }

  @Override
  public String getCachedValue(String key) {
    // Callers pass the bare period id as text; it is prefixed through periodKey exactly as in
    // loadPeriod, so both read the same entry.
    return this.storage.loadValue(PreferenceKeys.periodKey(key));
  }

  @Override
  public void attachView( final PeriodDetailView view) {
    this.view = view;
  }

  public UserSession getSession() {
    // The session is looked up anew on each load rather than held in a field.
    return UserSession.getInstance( this.context );
  }

  @Override
  public void failureCall(final HappyException e) {
    // Every loader failure ends the same way: the view reports the error, then progress is hidden.
    if ( this.view != null ) {
      this.view.errorService( e);
      this.view.finishLoading();
    }
  }
}
