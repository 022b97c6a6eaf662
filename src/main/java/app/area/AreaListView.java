/*
 * Screen operations the area list presenter calls: progress and empty-state display, list binding
 * through setAdapter, option menus, and navigation to area, group and meeting-room screens.
 */
package app.area;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import categories.CategoryItem;

import app.mvp.LoadingView;

import com.valtevel.woworker.beans.Poll;

import adapters.AreaAdapter;

public interface AreaListView extends LoadingView{
	void showProgress();
	/**
	 * isMy is true only when the presenter is in personal mode.
	 */
	void showArea(CompanyArea area, boolean isMy);
	void showAddOptions();
	void setAdapter(AreaAdapter adapter);
	void showAreaOptions(CompanyArea item);
	void showSuggestion(String suggestion);
	void openNewGroup();
	void showOptions(ArrayList<CategoryItem> items);
	/**
	 * The presenter requests area page 8 only while this returns false.
	 */
	boolean isAttached();
	void showEmptyActions();
	void showCoworkerName(String suggestion);
	void hideEmptyState();
	String getSearchText();
    void showTopAreas(ArrayList<Poll.Option> options, View.OnClickListener listener);
    void errorService(HappyException exception);
	void refreshView();
	void hideProgress();
	/**
	 * Receives true when the filtered list holds more than 10 areas.
	 */
	void setMoreVisible(boolean more);
	void openAddGroup();
	void showEmptyState(SpannableString content, int icon, View.OnClickListener listener);
	void openAddArea();
    void openMeetingRoomScreen(Bundle params);
}
