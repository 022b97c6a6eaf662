/*
 * Loads reviewer periods for the current user session through PeriodHolidayLoader. It stores the
 * string the loader reports as hash in AppDatabase under a key derived from the session id. That
 * stored string is what getCachedResponse returns and what the presenter parses at startup. The
 * previous value travels with each request, and the presenter is told about new data only when the
 * reported hash differs from it.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_review;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.userperiod.PeriodHolidayLoader;

import strings.StringDecoder;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.PeriodHoliday;
import app.model3.UserSession;

import review.ReviewModel;
import review.ReviewPresenter;

class ReviewRepository implements ReviewModel, PeriodHolidayLoader.PeriodHolidayListener {
   private final Context context;
   private final AppDatabase session;
   private ReviewPresenter presenter;

   public ReviewRepository(Context context) {
      this.context = context;
      session = AppDatabase.getInstance(context);
   }

   @Override
   public void load() {
      UserSession period = getCurrentPeriod();

      // Without a current session nothing is requested, so no callback or progress dialog follows.
      if (period != null) {
         String url = UrlBuilder.getReviewerPeriodsUrl(period.getSessionId(), DeviceInfo.getDeviceId(context), DeviceInfo.getLanguage(context));

         String lastHash = getCachedResponse();

         // The progress dialog appears only when nothing is cached; otherwise the cached list is
         // already on screen.
         if (presenter != null && TextUtils.isEmpty(lastHash)) {
            presenter.startLoading(StringUtils.translate(
                    StringDecoder.decode(-280106341174717L)), false);
         }
         // The session id and the previous value travel in the extras, so the callback can compare
         // and save under the key of the session that started the request.
         Bundle extras = new Bundle();
         extras.putString(StringDecoder.decode(-280140700913085L),
                 period.getId());
         extras.putString(StringDecoder.decode(-280175060651453L), lastHash);
         PeriodHolidayLoader.loadHoliday(url, extras, this);
      }
   }

   @Override
   public String getCachedResponse() {
      UserSession session = getCurrentPeriod();
      if (session != null) {
         return this.session.loadValue(PreferenceKeys.reviewerPeriods(session.getId()));
      } else {
         return StringDecoder.decode(-280102046207421L);
      }
   }

   @Override
   public void onHolidayLoaded(PeriodHoliday holiday, Bundle extras, String hash) {
      if (presenter != null) {
         // When the hash equals the stored value, nothing is saved and the presenter is not
         // notified, but finishLoading still closes any dialog. hash must be non-null here.
         if (!hash.equals(extras.getString(StringDecoder.decode(-280175060651453L)))) {
            session.saveValue(PreferenceKeys
                    .reviewerPeriods(extras.getString(StringDecoder.decode(-280140700913085L))), hash);
            presenter.onPeriodsLoaded(holiday);
         }
         presenter.finishLoading();
      }
   }

   @Override
   public void failureCall(HappyException e) {
      // The error is forwarded before loading is finished; with no presenter registered, both
      // callbacks are dropped.
      if (presenter != null) {
         presenter.errorService(e);
         presenter.finishLoading();
      }
   }

   @Override
   public void setPresenter(ReviewPresenter presenter) {
      this.presenter = presenter;
   }

   public UserSession getCurrentPeriod() {
      // Each call reads UserSession.getInstance afresh instead of keeping the session in a field.
      return UserSession.getInstance(context);
   }
}
