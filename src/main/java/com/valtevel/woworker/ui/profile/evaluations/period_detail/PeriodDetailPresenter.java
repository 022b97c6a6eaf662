/*
 * Drives the period detail screen. It reads the period id, type and read-only flag, plus a year
 * and month for id -1, from the launching Intent, shows any cached copy of the period at once, and
 * then asks PeriodDetailInteractor for fresh data. Results return through the PeriodDetailView
 * methods, chiefly onPeriodSaved, which stores the period and rebinds the adapter and the toolbar
 * buttons. Adapter and dialog actions arrive through PeriodDetailActions, where dispatchAction
 * maps numeric codes to interactor loads for the current period id.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_list.EvaluationsListActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;

import perioddetail.PeriodDetailAdapter;
import periods.PeriodDetailActions;
import perioddetail.PeriodDetailCallback;
import perioddetail.PeriodDetailScreen;
import perioddetail.PeriodDetailView;

import strings.StringDecoder;

class PeriodDetailPresenter implements PeriodDetailView, PeriodDetailActions {

  private static final String TAG = StringDecoder.decode(-292256803655101L);

  private final PeriodDetailScreen view;
  private final PeriodDetailCallback interactor;

  private PeriodDetailAdapter adapter;
  /**
   * Holds the last period bound or loaded. It is null until the cache or the network supplies one,
   * and the button updates check for that.
   */
  private UserPeriodComplete period;
  /**
   * Read from the Intent, or left at 0 when there are no extras. A value of -1 selects lookup by
   * year and month, and onPeriodSaved later replaces it with the loaded period's own id.
   */
  private int periodId;
  private int year;
  private int month;
  private int periodType;
  private boolean readOnly;

  public PeriodDetailPresenter( final PeriodDetailScreen view, final Intent intent) {
    this.view = view;
    // The interactor gets this presenter as its view before any load starts, so progress and
    // results from the loadPeriod call below reach it.
    this.interactor = new PeriodDetailInteractor( view.getContext());
    this.interactor.attachView( this);

    // This must run before the cache lookup because it sets periodId, year, month, periodType and
    // readOnly.
    this.readIntent( intent);

    // For id -1 nothing is read from the cache, and the screen waits for the network result.
    if (this.periodId != -1) {
      final String rawData = this.interactor.getCachedValue(String.valueOf(this.periodId));
      if (!TextUtils.isEmpty(rawData)) {
        try {
          // A parse failure is only logged; period stays null and nothing is bound until fresh
          // data arrives.
          this.period = ProfileParser.parseUserPeriodComplete( rawData);
        } catch (HappyException e) {
          Logger.logError( StringDecoder.decode(-291135817190845L),
                  StringDecoder.decode(-291230306471357L),
                  e
          );
        }
        // A cached period is shown whatever its status, and the network result then replaces it
        // if it differs.
        if (this.period != null) {
          this.bindPeriod( this.period);
        }
      }
    }
    // The network load runs in every case. Year and month are 0 unless periodId was -1.
    this.interactor.loadPeriod( this.periodId, this.year, this.month);
  }

  private void bindPeriod(final UserPeriodComplete period) {
    if (period != null) {
      this.updateHelpButton();
      this.updateActionButtons();
      this.updateFlags();

      // The adapter is built once, from the first period and the type and read-only values of the
      // Intent. Later periods only update it.
      if (this.adapter == null) {
        this.adapter = new PeriodDetailAdapter(this.view.getActivity(),
                                              period,
                                              this.periodType,
                                              this.readOnly,
                view -> this.onTagClick(view),
                this
        );
        this.view.setAdapter( this.adapter);
      } else {
        this.adapter.updatePeriod( period);
      }
    }
  }

  private void onTagClick( final View tagView) {
    // The tag must hold an Integer; it is passed on as the position of the block to open.
    this.launchOption((Integer) tagView.getTag());
  }

  private void readIntent( final Intent intent) {
    final Bundle extras = intent.getExtras();
    if ( extras != null ) {
      // A missing id defaults to 0, not -1, so year and month are read only for an explicit -1.
      this.periodId = intent.getIntExtra(StringDecoder.decode(-277348972170685L), 0);
      this.readOnly = intent.getBooleanExtra(StringDecoder.decode(-277413396680125L), false);
      if (this.periodId == -1) {
        this.year = intent.getIntExtra(StringDecoder.decode(-291432169934269L), 0);
        this.month = intent.getIntExtra(StringDecoder.decode(-291475119607229L), 0);
      }

      this.periodType = intent.getIntExtra( StringDecoder.decode(-277503590993341L), 0);

      // The toolbar is set up only when extras exist.
      this.view.setupToolbar( this.periodType);
    }
  }

  /**
   * Show / Hide flags: only for period type 207 when not read only
   */
  private void updateFlags() {
    final int periodType = this.periodType;
    final boolean visibility = periodType == 207 &&
                               !this.readOnly;

    this.view.showAddNotesButton( visibility);
  }

  private void launchOption( final int position) {
    final Bundle extras = new Bundle();
    extras.putInt(StringDecoder.decode(-291582493789629L), this.periodType);
    extras.putInt(StringDecoder.decode(-291634033397181L), position);
    // The whole current period travels in the Bundle, and it may still be null if nothing has
    // loaded yet.
    extras.putSerializable(StringDecoder.decode(-291728522677693L),this.period);

    this.view.openBlockDetail( extras);
  }

  @Override
  public void onPeriodLoaded(UserPeriodComplete period) {
    this.period = period;
    this.bindPeriod( period);
  }

  @Override
  public void dispatchAction( final int action,
                              final String key,
                              final int value
  ) {
    // Codes 0 to 3 each start one interactor load for the current period id, and any other code
    // does nothing. Example: action 3 with key K and value 5 calls loadItem(periodId, K, 5).
    switch (action) {
      case 0:
        this.loadByCode( key);
        break;

      case 1:
        this.loadWithType( key);
        break;

      case 2:
        this.loadDetailByName( key);
        break;

      case 3:
        this.loadItemByType( key, value);
        break;

      default:
        break;
    }
  }

  @Override
  public void openEvaluationList( final String key,
                                  final String name,
                                  final String date
  ) {
    final Intent intent = new Intent( this.view.getActivity(), EvaluationsListActivity.class);
    intent.putExtra(StringDecoder.decode(-292024875421117L), this.periodType);
    intent.putExtra(StringDecoder.decode(-292076415028669L), key);
    intent.putExtra(StringDecoder.decode(-292136544570813L), name);
    intent.putExtra(StringDecoder.decode(-292192379145661L), date);

    this.view.getActivity().startActivity( intent);
  }

  @Override
  public void updateHelpButton() {
    final boolean visibility = this.period!=null && !TextUtils.isEmpty( this.period.getHelpDocumentUrl());

    this.view.setInfoVisible(visibility);
  }

  @Override
  public void openImage( final ImageView imageView, final String avatar) {
    final ArrayList<MultimediaFile> files = new ArrayList<>();
    files.add(new MultimediaFile(avatar, AppUtils.getFileName( avatar), true));
    FullScreenImageGalleryActivity.open( this.view.getActivity(), files, imageView, false, 0, 0);
  }

  @Override
  public void updateActionButtons() {
    // Example: type 207 in state 1 shows the cancel button, while state 2, or any other type,
    // hides it.
    final boolean visibility = period!=null &&
                               this.periodType == 207 &&
                               (this.period.getState() == 0 ||
                                this.period.getState() == 1 ||
                                this.period.getState() == 3
                               );

    this.view.setCancelVisible(visibility);
  }

  @Override
  public void onPeriodSaved(UserPeriodComplete period) {
    this.period = period;
    // Adopting the loaded id matters when the screen was opened with -1, because later refreshes
    // and actions then address the real period.
    this.periodId = period.getId();
    bindPeriod(period);
  }

  @Override
  public UserPeriodComplete getPeriod() {
    return this.period;
  }

  @Override
  public void errorService( final HappyException e) {
    this.view.errorService( e);
  }

  @Override
  public void finishLoading() {
    this.view.finishLoading();
  }

  @Override
  public void openDocument( final String url) {
    this.view.openDocument( url, Uri.parse( url));
  }

  @Override
  public void openUrl( final String url) {
    this.view.openDocument( url, Uri.parse( url));
  }

  @Override
  public void showMessage( final String message) {
    this.view.showMessage(StringUtils.translate(StringDecoder.decode(-291990515682749L)),message);
  }

  @Override
  public void onLinkClick(final String url) {
    this.openUrl( url);
  }

  @Override
  public void showCommentDialog() {
    // A period must already be loaded, since its evaluator comment prefills the dialog.
    DialogUtils.showCommentDialog( (BaseActivity) this.view.getActivity(),
            this.periodType,
            this.period.getEvaluatorComment(),
            2,
            true,
            StringUtils.translate(StringDecoder.decode(-291818716990909L)),
            StringUtils.translate(StringDecoder.decode(-291913206271421L)),
            this
    );
  }

  @Override
  public void onRefreshRequested() {
    // The result comes back through the interactor's onNoteLoaded and this onLinkClick, and ends
    // in openUrl.
    this.interactor.loadById(this.periodId);
  }

  public void loadDetailByName( final String key) {
    this.interactor.loadByName( this.periodId, key);
  }

  @Override
  public void startLoading( final String message, final boolean flag) {
    // The boolean is not used here; the message is shown through the screen's showToast.
    this.view.showToast(message);
  }

  public void loadByCode( final String id) {
    this.interactor.loadCategory( this.periodId, id);
  }

  public void loadWithType( final String key) {
    this.interactor.loadWithFlag(this.periodId,
            key,
            this.periodType == 210
    );
  }

  public void loadItemByType( final String key, final int itemId) {
    this.interactor.loadItem( this.periodId, key, itemId);
  }

  @Override
  public void closeScreen() {
    // Closing goes through the activity's back handling, so whatever back logic the activity has
    // also runs.
    this.view.getActivity().onBackPressed();
  }
}
