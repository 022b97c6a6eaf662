/*
 * Drives the area list screen. It keeps the current area collection, filters it by area type and
 * search text into an adapter, and chooses the empty state and add actions to show. Taps and
 * searches come in from the view and are passed to the data source built in the constructor.
 * Results come back through AreaView callbacks such as onAreasLoaded, onAreaAdded or
 * onAreaSelected, which update the list or open an area. The flags firstLoad, pendingAreaId,
 * coworker and clickLocked carry state between these asynchronous callbacks.
 */
package app.area;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import categories.CategoryItem;

import api.parser.StringUtils;

import app.model3.CompanyGroups;
import app.model3.UserSession;

import com.valtevel.woworker.beans.Poll;

import adapters.AreaAdapter;

import strings.StringDecoder;

public class AreaListPresenter implements AreaView {

	/**
	 * The AreaPresenter built in the constructor; it reports results back to this object through
	 * AreaView.
	 */
	private final AreaDataSource presenter;
	private final AreaListView view;
	private final UserSession userData;
	/**
	 * Mode string compared with "-8" (personal) and "-5" throughout; it stays null until
	 * restoreState gets a non-null bundle, and then no mode matches.
	 */
	private String areaType;
	private CompanyGroups areaData;
	private AreaAdapter adapter;
	/**
	 * When false, the next onAreasLoaded stores the new data without rebuilding the list, so a
	 * local add or remove already on screen is not redrawn.
	 */
	private boolean firstLoad = true;
	private String pendingAreaId = StringDecoder.decode(-250887678660029L);
	/**
	 * Set by setCoworker; while set, onRefresh opens that coworker's area and onLoadFailed shows
	 * the coworker name instead of an error.
	 */
	private Coworker coworker;
	/**
	 * Blocks repeated row taps while an open is in progress: onItemClick sets it, and showArea,
	 * openMeetingRoom, errorService and onLoadFailed clear it.
	 */
	private boolean clickLocked = false;

	@Override
	public void showLoading() {
		view.hideProgress();
		view.showProgress();
		showAddOptions();
	}

	@Override
	public void errorService(HappyException exception) {
		clickLocked = false;
		view.errorService(exception);
	}

	@Override
	public void onSearch(String suggestion, boolean search) {
		if (adapter!=null) {
			// Filter
			ArrayList<CompanyArea> items = filterAreas(getAreaData().getGroups(),
					suggestion);
			adapter.updateItems(items);

			// A search with exactly one match opens that area at once.
			if (items.size()==1) {
				CompanyArea selectedItem = items.get(0);
				openArea(selectedItem);
			}


			showEmptyState(items);
		}
	}

	@Override
	public void onAreaAdded(CompanyArea response, boolean openAreas) {
		firstLoad = false;
		// This should be added to current list
		getAreaData().addGroup(response);
		refreshList();

		// With openAreas true the area opens only after the next list load, through pendingAreaId
		// in onAreasLoaded.
		if(openAreas) {
			// Pending so it is opened later
			pendingAreaId = response.getId();
		} else {
			if (response!=null)
				showArea(response);
		}
	}

	@Override
	public void onLoadFailed(HappyException exception) {
		// During a coworker lookup, a failure shows the coworker's name rather than the error.
		if (coworker!=null) {
			view.showCoworkerName(coworker.getCompleteName());
		} else {
			errorService(exception);
		}
		clickLocked = false;
	}

	@Override
	public void onAreasLoaded(CompanyGroups response) {
		areaData = response;
		if (firstLoad)
			refreshList();

		firstLoad = true;

		if (!TextUtils.isEmpty(pendingAreaId)) {
			openAreaById(pendingAreaId);
		}
	}

	@Override
	public void onAreaClicked(CompanyArea response) {
		coworker = null;
		showArea(response);
	}

	@Override
	public void onOptionSelected(CategoryItem item) {
		// In personal mode, type 0 shows the add options and type 1 opens add-group; in other
		// modes, type 0 adds an area and type 1 creates a group. These are the types built in
		// showAddOptions, and any other type does nothing.
		if (String.valueOf(-8).equals(areaType)) {
			if (item.getType()==0) {
				view.showAddOptions();
			} else if (item.getType()==1) {
				view.openAddGroup();
			}
		} else {
			if (item.getType()==0) {
				view.openAddArea();
			} else if (item.getType()==1) {
				view.openNewGroup();
			}
		}
	}

	@Override
	public void showTopAreas(ArrayList<CompanyArea> areas) {
		ArrayList<Poll.Option> options = new ArrayList<>();
		for(int i = 0; i < areas.size(); i++) {
			// At most 8 areas become options; with 12 areas only indices 0 to 7 are used.
			if (i >= 8) break;
			CompanyArea area = areas.get(i);
			options.add(new Poll.Option(area.getIcon(), area.getNumberPublications(), area.isRecommendedGroup()));
		}

		view.showTopAreas(options, AreaListPresenter.this::onAddClick);
	}

	@Override
	public void onUserAreas(boolean update) {
		// Both loaders return the cached list now and also start a fetch whose fresh result
		// arrives later through onAreasLoaded.
		if (String.valueOf(-8).equals(areaType)) {
			areaData = presenter.loadPersonalAreas();
		} else {
			areaData = presenter.loadUserAreas();
		}
		if (update)
			refreshList();
		view.refreshView();
	}

	@Override
	public void openMeetingRoom(MeetingRoom room) {
		Bundle args = new Bundle();
		args.putSerializable(StringDecoder.decode(-416235329621437L), room);
		view.openMeetingRoomScreen(args);
		clickLocked = false;
	}

	@Override
	public void setCoworker(Coworker coworker) {
		this.firstLoad = true;
		this.coworker = coworker;
	}

	@Override
	public void onAreaRemoved(CompanyArea area) {
		firstLoad = false;
		getAreaData().removeGroup(area);
		refreshList();
	}

	@Override
	public void onRefresh() {
		if (coworker!=null)
			selectDefaultArea(getAreaData());
	}

	@Override
	public boolean shouldShowButton(String componentType) {
		// True for component "5" in mode "-5", or for "4", "5" or "21" in mode "-8"; for example,
		// "21" gives false in mode "-5" and true in mode "-8".
		boolean showGroup = String.valueOf(5).equals(componentType);
		boolean showCommunity = String.valueOf(-5).equals(areaType);
		boolean showPersonalGroup = String.valueOf(4).equals(componentType)
				|| String.valueOf(5).equals(componentType)
				|| String.valueOf(21).equals(componentType);
		boolean showPersonal = String.valueOf(-8).equals(areaType);
		return (showGroup && showCommunity)
				|| (showPersonalGroup && showPersonal);
	}

	@Override
	public void addCoworker() {
		ArrayList<String> items = new ArrayList<>();
		// Requires a coworker from setCoworker; its id is sent as a one-element member list and
		// then cleared.
		items.add(coworker.getId());
		presenter.addMembers(items);
		coworker = null;
	}

	private void onSuggestionClick(String suggestion, View view) {
		this.view.showSuggestion(suggestion);
	}

	private void onItemLongClick(View view) {
		CompanyArea selectedItem = (CompanyArea) view.getTag();
		this.view.showAreaOptions(selectedItem);
	}

	private void onAddClick(View view) {
		this.view.openAddArea();
	}

	public AreaListPresenter(AreaListView view) {
		this.view = view;
		// Registers this object as the callback target before any load, so results can reach it.
		this.presenter = new AreaPresenter(view.getActivity());
		this.presenter.setView(this);
		userData = presenter.getUserData();
	}

	@Override
	public void showMessage(String message) {
		view.showToast(message);
	}

	@Override
	public void restoreState(Bundle savedState)
	{
		if (savedState != null) {
			areaType = savedState.getString(StringDecoder.decode(-250891973627325L), StringDecoder.decode(-250926333365693L));
		}
	}

	/**
	 * Copies availability from the cached entry with the same id onto the area about to be shown,
	 * stopping at the first match; with no match the area is left unchanged.
	 */
	private void copyAvailability(CompanyArea response) {
		for(CompanyArea item: getAreaData().getGroups()) {
			if(response.getId().equals(item.getId())) {
				response.setUserAvailability(item.getUserAvailability());
				break;
			}
		}
	}

	private void showArea(CompanyArea selectedItem) {
		copyAvailability(selectedItem);
		boolean showButton = String.valueOf(-8).equals(areaType);
		view.showArea(selectedItem, showButton);
		clickLocked = false;
	}

	@Override
	public void joinArea(CompanyArea area) {
		presenter.joinArea(area);
	}

	/**
	 * An empty result gets a message picked by mode, search text and guest status. Only a
	 * personal-mode search gets the highlighted text, the icon and a click that shows the query as
	 * a suggestion; other modes also call loadFirstPage.
	 */
	private void showEmptyState(ArrayList<CompanyArea> items) {
		if (items.size()==0) {
			SpannableString message = null;
			String query = view.getSearchText();
			int errorDrawable = 0;
			View.OnClickListener onClickListener = null;
			if(String.valueOf(-8).equals(areaType)) {
				if (TextUtils.isEmpty(query)) {
					if(userData.isGuest()){
						message = new SpannableString(StringUtils.translate(StringDecoder.decode(-251248455912893L)));
					}else{
						String text = StringUtils.translate(StringDecoder.decode(-251377304931773L));
						message = new SpannableString(text);
					}
				} else {
					String text = StringUtils.translate(StringDecoder.decode(-251480384146877L));
					text = AppUtils.formatText(text, query);
					message = new SpannableString(text);
					int length = message.length();
					ForegroundColorSpan span = new ForegroundColorSpan(AppUtils.highlightColor);
					message.setSpan(span, 0, length, 0);
					onClickListener = clicked -> onSuggestionClick(query, clicked);
				}
				errorDrawable = R.drawable.wow_icon_empty_state_msg;
			} else {
				if (TextUtils.isEmpty(query)) {
					message = new SpannableString(StringUtils.translate(StringDecoder.decode(-251587758329277L)));
				} else {
					message = new SpannableString(StringUtils.translate(StringDecoder.decode(-251660772773309L)));
				}
				loadFirstPage();
			}
			view.showEmptyState(message, errorDrawable, onClickListener);
		} else {
			view.hideEmptyState();
		}
	}

	/**
	 * Matching ignores case and normalizes both texts, and an empty search accepts every item.
	 * Personal mode keeps all matches, mode "-5" keeps only non-individual areas, and any other
	 * mode yields an empty list; for example, "sal" matches "Sales".
	 */
	private ArrayList<CompanyArea> filterAreas(ArrayList<CompanyArea> groups, String search) {
		ArrayList<CompanyArea> updatedList = new ArrayList<>();
		if(!String.valueOf(-8).equals(areaType)) {
			for (CompanyArea item : groups) {
				if (TextUtils.isEmpty(search) || AppUtils.normalizeText(item.getName()).toLowerCase().contains(AppUtils.normalizeText(search).toLowerCase())) {
					if (String.valueOf(-5).equals(areaType) && !item.isIndividual()) {
						updatedList.add(item);
					} else if (String.valueOf(-8).equals(areaType) && item.isIndividual()) {
						updatedList.add(item);
					}
				}
			}
		} else {
			for (CompanyArea item : groups) {
				if (TextUtils.isEmpty(search) || AppUtils.normalizeText(item.getName()).toLowerCase().contains(AppUtils.normalizeText(search).toLowerCase())) {
					updatedList.add(item);
				}
			}
		}
		return updatedList;
	}


	@Override
	public void hideAreas() {
		onUserAreas(false);
	}

	@Override
	public void finishLoading() {
		view.finishLoading();
	}

	@Override
	public void showNoResults() {
		view.showSuggestion(StringDecoder.decode(-251708017413565L));
	}

	@Override
	public void onAreaSelected(CompanyArea area) {
		showArea(area);
	}

	private void openArea(CompanyArea area) {
		// Meeting rooms go through leaveArea, which loads the room and ends in openMeetingRoom;
		// personal mode looks the area up again by id; other modes show the tapped item.
		if(area.isMeetingRoom()) {
			presenter.leaveArea(area.getId());
		} else if(String.valueOf(-8).equals(areaType)) {
			openAreaById(area.getId());
		} else {
			showArea(area);
		}
	}

	private void openAreaById(String areaId) {
		pendingAreaId = StringDecoder.decode(-251699427478973L);
		CompanyArea area = presenter.findAreaById(areaId);
		if (area!=null) {
			coworker = null;
			showArea(area);
		} else {
			presenter.loadAreaDetails(areaId);
		}
	}


	/**
	 * Opens the first group whose user id equals the coworker's id, and falls back to a fixed
	 * decoded id when groups is null or nothing matches; coworker must be non-null.
	 */
	private void selectDefaultArea(CompanyGroups groups) {
		String areaId = StringDecoder.decode(-251703722446269L);
		if (groups!=null) {
			CompanyArea newArea;
			for(int i = 0; i < groups.getGroups().size(); i++) {
				newArea = groups.getGroups().get(i);
				if(newArea.getUserId().equals(coworker.getId())) {
					areaId = newArea.getId();
					break;
				}
			}
		}
		openAreaById(areaId);
	}


	/**
	 * Depth-first search for a category of type 17 in the areas or their nested areas; both loops
	 * stop at the first hit, so a match in a child area returns true through the recursive call.
	 */
	private boolean hasNestedArea(ArrayList<CompanyArea> areas) {
		CompanyArea next;
		boolean interactiveAreaEnabled = false;
		for(int i = 0; i < areas.size() && !interactiveAreaEnabled ; i++) {
			next = areas.get(i);

			for(int j = 0; j < next.getCategories().size() && !interactiveAreaEnabled; j++) {
				Category category = (Category) next.getCategories().get(j);
				interactiveAreaEnabled |= category.getType() == 17;
			}

			if(!interactiveAreaEnabled) {
				if(!next.getAreas().isEmpty())
					interactiveAreaEnabled = hasNestedArea(next.getAreas());
			}
		}
		return interactiveAreaEnabled ;
	}

	private CompanyGroups getAreaData() {
		if(areaData == null) {
			areaData = new CompanyGroups();
		}
		return areaData;
	}


	private void loadFirstPage() {
		// The page is requested only while the view reports it is not attached.
		if (!view.isAttached()) {
			presenter.loadAreasPage( 8);
		}
	}

	private boolean hasUserInteractiveArea() {

		UserSession session = presenter.getUserData();

		return (session != null) ? hasNestedArea(session.getCompany().getAreas()) : false;
	}


	private void onItemClick(View view) {
		if(!clickLocked) {
			clickLocked = true;
			this.openArea((CompanyArea) view.getTag());
		}
	}


	private void refreshList() {

	    ArrayList<CompanyArea> areas = filterAreas(getAreaData().getGroups(), StringDecoder.decode(-251244160945597L));

		// The adapter is created and bound once; later calls only swap its items.
		if(adapter == null) {
            adapter = new AreaAdapter(view.getContext(),
                    userData,
                    areas,
                    false,
                    this::onItemClick,
                    this::onItemLongClick
                    );

			view.setAdapter(adapter);
		} else {
			adapter.updateItems(areas);
		}

		showEmptyState(areas);

		// The more control appears above 10 items: 11 shows it, 10 does not.
		view.setMoreVisible(areas.size() > 10);
	}



	private void showAddOptions() {
		UserSession user = userData;
		if(user!=null && user.getConfig().getQuarantined() != 1) {
			if (String.valueOf(-8).equals(areaType)) {
				// In personal mode, option 0 needs an interactive area in the company and option 1
				// needs a non-guest user. A non-guest without such an area gets only option 1, so
				// add-group opens directly; a guest without one sees empty actions.
				if(!userData.getConfig().isInteractiveEnabled()) {
					view.showEmptyActions();
				} else {
					ArrayList<CategoryItem> actionItems = new ArrayList<>();
					if (hasUserInteractiveArea()) {
						CategoryItem area = new CategoryItem(0, StringUtils.translate(StringDecoder.decode(-250930628332989L)), 0, 0);
						actionItems.add(area);
					}
					if(!userData.isGuest()) {
						CategoryItem categoryGroup = new CategoryItem(1, StringUtils.translate(StringDecoder.decode(-251038002515389L)), 0, 0);
						actionItems.add(categoryGroup);
					}

					if (actionItems.size() == 1 && actionItems.get(0).getType() == 1) {
						view.openAddGroup();
					} else if (actionItems.isEmpty()) {
						view.showEmptyActions();
					} else {
						view.showOptions(actionItems);
					}
				}
			} else {
				// Other modes always offer option 0, plus option 1 when either personal-group
				// creation flag is on.
				ArrayList<CategoryItem> actionItems = new ArrayList<>();
				CategoryItem area = new CategoryItem(0, StringUtils.translate(StringDecoder.decode(-251111016959421L)), 0, 0);
				actionItems.add(area);

				if(userData.getConfig().isCreatePersonalGroupEnabled() || userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
					CategoryItem categoryGroup = new CategoryItem(1, StringUtils.translate(StringDecoder.decode(-251188326370749L)), 0, 0);
					actionItems.add(categoryGroup);
				}

				view.showOptions(actionItems);
			}
		} else {
			view.showEmptyActions();
		}
	}

}
