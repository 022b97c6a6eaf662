/*
 * Screen-side contract of the share flow: the handleShared methods turn an incoming intent into a
 * draft, the list, title and loading methods update the screen, and the open or return methods
 * leave with a chosen destination.
 */
package com.valtevel.woworker.ui.share;

import android.content.Intent;

import app.mvp.LoadingView;

import chat.picker.DestinationAdapter;

import com.valtevel.woworker.beans.Destination;

interface ShareView extends LoadingView {
  void handleSharedMedia(Intent sharedIntent);
  void setListAdapter(DestinationAdapter adapter);
  void setToolbarTitle(String title);
  void returnToLoginOrProfile(Destination destination);
  void showLoading(boolean show);
  void handleSharedChatMessage(Intent sharedIntent);
  void handleSharedFiles(Intent sharedIntent);
  void handleSharedImage(Intent sharedIntent);
  void handleSharedText(Intent sharedIntent);
  void showErrorAndFinish();
  void openNotificationSettings(String settingsKey);
  void handleSharedUri(Intent sharedIntent);
  void handleSharedSubjectAndText(Intent sharedIntent);
  void openWallWithDestination(Destination destination);
}
