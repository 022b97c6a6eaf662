/*
 * Network and cache side of the notes screen. sendNote requests the item-source URL built from the
 * note and ticket data, and loadNote requests the period's approval data. Both build their URL
 * from the session id, their arguments, the device language and the app version, then show
 * progress on the attached presenter and register this object as the loader's listener. Responses
 * are stored in AppDatabase before the presenter hears of them: tickets under a key of user id,
 * ticket guid and level id, and periods under the period key.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail.add_notes;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.userperiod.PeriodApprovalLoader;

import api.calls.ItemSourceLoader;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import app.model3.TicketResponse;
import app.model3.UserSession;

import strings.StringDecoder;

class AddNotesInteractor implements AddNotesInteractorContract,
                                    PeriodApprovalLoader.PeriodApprovalListener,
                                    ItemSourceLoader.ItemSourceListener {

  private final Context context;
  private final AppDatabase storage;

  /**
   * Set by attachView. While it is null no progress is shown, and onItemSource, onApprovalLoaded
   * and failureCall do nothing.
   */
  private AddNotesPresenterContract view;

  public AddNotesInteractor(final Context context) {
    this.context = context;
    this.storage = AppDatabase.getInstance(context);
  }

  @Override
  public void onItemSource( final TicketResponse ticket,
                             final String rawData
  ) {
    if(this.view != null) {
      // The session is read again here because the ticket cache key needs the user id.
      final UserSession session = getSession();

      // There is one entry per user, ticket and level, so a response for another level leaves
      // earlier entries in place.
      final String key = PreferenceKeys.ticketKey( session.getId(),
              ticket.getResponse().getGuid(),
              ticket.getResponse().getLevelId()
      );
      this.storage.saveValue( key, rawData);
      view.onEvaluationLoaded(ticket);
      this.view.finishLoading();
    }
  }

  @Override
  public void onApprovalLoaded( final UserPeriodComplete period,
                                final Bundle callData,
                                final String rawData
  ) {
    if ( this.view != null ) {
      // loadNote puts only the period id into callData, so unless something else adds previous
      // data this is null, the check below passes, and each response is saved and reported.
      final String lastRawData = callData.getString(StringDecoder.decode(-290994083270077L));
      if(!rawData.equals(lastRawData)) {
        // Written under the same periodKey entry that PeriodDetailInteractor reads and writes, so
        // the detail screen's cache picks up the updated period.
        final String key = PreferenceKeys.periodKey(String.valueOf(callData.getInt(StringDecoder.decode(-290929658760637L))));// Period id
        this.storage.saveValue(key,rawData);
        this.view.onNotesUpdated(period);
      }
      this.view.finishLoading();
    }
  }

  @Override
  public void sendNote( final String ticketGuid,
                        final String ticket,
                        final int periodId,
                        final int personId,
                        final boolean update
  ) {
    final UserSession session = this.getSession();
    if ( session != null ) {
      final Context context = this.context;
      final String url = UrlBuilder.buildItemSourceUrl(session.getSessionId(),
                                                 ticketGuid,
                                                 ticket,
                                                 periodId,
                                                 personId,
                                                 update,
                                                 DeviceInfo.getLanguage(context),
                                                 DeviceInfo.getAppVersion(context)
      );

      if ( this.view != null ) {
        this.view.startLoading(StringUtils.translate((StringDecoder.decode(-291084277583293L))),false);
      }
      // No callData is passed; onItemSource builds its cache key from the guid and level id inside
      // the returned ticket.
      ItemSourceLoader.loadItemSource( url, this);
    }
  }

  @Override
  public void loadNote( final int periodId,
                        final String ticketGuid
  ) {
    final UserSession session = this.getSession();
    if ( session != null ) {
      final Context context = this.context;
      final String url = UrlBuilder.buildApprovalUrl(session.getSessionId(),
                                                 periodId,
                                                 ticketGuid,
                                                 DeviceInfo.getLanguage(context),
                                                 DeviceInfo.getAppVersion(context)
      );

      if (this.view != null) {
        this.view.startLoading(StringUtils.translate(StringDecoder.decode(-290899593989565L)), false);
      }

      final Bundle callData = new Bundle();
      // Only the period id rides along, for the cache key in onApprovalLoaded.
      callData.putInt(StringDecoder.decode(-290929658760637L), periodId);

      PeriodApprovalLoader.loadApproval(url, callData, this);
    }
  }

  @Override
  public void failureCall(final HappyException e) {
    if ( this.view != null ) {
      this.view.errorService( e);
      this.view.finishLoading();
    }
  }

  @Override
  public String getCachedValue(String key) {
    // This is the same prefixed lookup as PeriodDetailInteractor.getCachedValue, so both classes
    // share the period entries.
    return this.storage.loadValue(PreferenceKeys.periodKey(key));
  }

  public UserSession getSession() {
    return UserSession.getInstance( this.context );
  }

  @Override
  public void attachView( final AddNotesPresenterContract view) {
    this.view = view;
  }
}
