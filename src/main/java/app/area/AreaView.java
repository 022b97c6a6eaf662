/*
 * Callbacks and user-action entry points through which the data source and the screen drive the
 * area list presenter: load results, failures, selections, searches and option picks.
 */
package app.area;

import android.os.Bundle;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import categories.CategoryItem;

import app.model3.CompanyGroups;

public interface AreaView {

	void showLoading();

    void showMessage(String message);

	void restoreState(Bundle savedInstanceState);

	void joinArea(CompanyArea area);

    void errorService(HappyException exception);

	void hideAreas();

	void finishLoading();

	void onSearch(String suggestion, boolean search);

	/**
	 * When hasTopAreas is true, the presenter opens the added area only after the next list load.
	 */
	void onAreaAdded(CompanyArea component, boolean hasTopAreas);

	void showNoResults();

	void onLoadFailed(HappyException exception);

	void onAreasLoaded(CompanyGroups response);

	void onAreaSelected(CompanyArea area);

	void onAreaClicked(CompanyArea response);

	void onOptionSelected(CategoryItem item);

	void showTopAreas(ArrayList<CompanyArea> areas);

	/**
	 * update decides whether the displayed list is rebuilt as well as the data replaced.
	 */
	void onUserAreas(boolean update);

    void openMeetingRoom(MeetingRoom response);

    void setCoworker(Coworker coworker);

	void onAreaRemoved(CompanyArea component);

	void onRefresh();

	boolean shouldShowButton(String code);

	void addCoworker();
}
