/*
 * Decides what one company area screen shows (a category feed, a fixed category, a title or its
 * sub-areas) and answers the screen's queries about categories, user data and a pending share
 * draft. The area must be set through setArea or restoreState before load, since each load path
 * reads it. load shows the loading state, routes the area through loadCategory, then asks the
 * session model to refresh if expired. onContentLoaded forwards a status to the feed's
 * NavigationHost and stores working-hours state in the model.
 */
package app.wall2;

import android.os.Bundle;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;

import app.model3.AppStatus;
import app.model3.MainNavigationTarget;
import app.model3.NotificationList;
import app.model3.UserSession;

import navigation.NavigationHost;

import events.AreaEvent;
import home.HomeActivityView;

import chat.picker.ChatDraft;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

class AreaPresenter implements AreaView {

	private final AreaFeedView view;
	private final WorkingHoursIntroModelContract userSession;

	private CompanyArea area;
	private boolean activeTab;
	private HashMap<String, Category> categoryMap;
	private boolean defaultChat;
	private boolean defaultDocuments;
	/**
	 * Selected category id; it stays 0 unless restored, and -1 means no preselection in the last
	 * branch of resolveCategoryId.
	 */
	private int categoryId;
	private ChatDraft shareContent;

	public AreaPresenter(AreaFeedView view) {
		this.view = view;
		this.userSession = new WorkingHoursIntroModel(view.getContext());
		userSession.setSessionListener(this);
		initCategoryMap();
	}

	/**
	 * Picks the feed's category id in priority order: default chat, then default documents, then
	 * rules on the area's categories; an area with no categories yields an empty string. With
	 * several categories and no share draft, a categoryId of 7 gives "7", while -1 falls back to
	 * the first category's id, for example "42", and an unrestored 0 gives "0". When the first
	 * category has type 1, only a positive categoryId is used, otherwise the id stays empty.
	 */
	private String resolveCategoryId() {

		String id = "";

		if (defaultChat) {
			id = findChatCategoryId();

		} else if (defaultDocuments) {
			id = getDocumentsCategoryId();

		} else if (!area.getCategories()
				       .isEmpty()) {
			if (isSingleCategory()) {
				if (categoryId > 0) {
					id = String.valueOf(categoryId);
				}

			} else if (isPreparingCategory()) {
				// A type-5 share draft that is neither read nor consumed shows a preparing toast
				// and targets the area's first category when the area has a wall, else the draft's
				// own destination category.
				view.showToast(StringUtils.translate("PREPARING") + "...");
				id = area.hasWall() ?
						area.getCategories()
								.get(0)
								.getId() :
						shareContent.getDestination()
								.getCategory()
								.getId();

			} else {
				id = categoryId != -1 ?
						String.valueOf(categoryId) :
						area.getCategories()
								.get(0)
								.getId();
			}
		}
		return id;
	}

	/**
	 * Scans every category without stopping, so with several of type 8 the last one wins; with
	 * none the result is an empty string.
	 */
	private String findChatCategoryId() {
		String id = "";
		for (Category category : area.getCategories()) {
			// type 8: chat category
			if (category.getType() == 8) {
				id = category.getId();
			}
		}
		return id;
	}

	private String getDocumentsCategoryId() {
		// type 12: documents category
		ArrayList<Category> categoriesDocumentTemporal = area.getCategoriesByType(12);
		return categoriesDocumentTemporal.size() > 0 ?
				categoriesDocumentTemporal.get(0)
						.getId() :
				String.valueOf(categoryId);
	}

	// Areas with these ids show a fixed category instead of a feed
	private void initCategoryMap() {
		// Keys are negative ids as text, such as "-2", matched against area.getId() in
		// loadCategory.
		categoryMap = new HashMap<>();
		categoryMap.put(String.valueOf(-2), AppUtils.getDefaultPoll());
		categoryMap.put(String.valueOf(-5), AppUtils.getDefaultOffers());
		categoryMap.put(String.valueOf(-8), AppUtils.getDefaultBlog());
		categoryMap.put(String.valueOf(-7), AppUtils.getMagazine());
		categoryMap.put(String.valueOf(-9), AppUtils.getDefaultSurvey());
		categoryMap.put(String.valueOf(-10), AppUtils.getDefaultSelfBook());
	}

	/**
	 * A feed loads only for an active tab on a non-individual area with no sub-areas. Otherwise a
	 * fixed category from the map wins, then an individual area's title, then the sub-area list;
	 * if none of these applies, no view call follows the loading state.
	 */
	private void loadCategory() {
		if (isCategoryLoadRequired()) {
			String id = resolveCategoryId();
			view.loadFeed(id, area.getId());

		} else {
			Category category = categoryMap.get(area.getId());
			if (category != null) {
				view.showCategory(category);

			} else if (area.isIndividual()) {
				view.showTitle(area.getName());

			} else if (area.getAreas()
					.size() > 0) {
				view.showAreas();
			}
		}
	}

	@Override
	public ChatDraft getShareContent() {
		// A draft that is read, or whose intent the session reports as consumed, is returned as
		// null.
		return shareContent != null && !isShareBlocked(shareContent) ?
				shareContent :
				null;
	}

	@Override
	public void load() {
	    view.showLoading();
		loadCategory();

		userSession.refreshIfExpired();
	}

	@Override
	public void restoreState(Bundle savedState) {
		// A null bundle leaves every field unchanged, including an area that may still be null
		// when load reads it.
		if (savedState != null) {
			area = (CompanyArea) savedState.getSerializable(StringDecoder.decode(-476004094512573L));
			activeTab = savedState.getBoolean(StringDecoder.decode(-476025569349053L));
			defaultChat = savedState.getBoolean(StringDecoder.decode(-476068519022013L));
			defaultDocuments = savedState.getBoolean(StringDecoder.decode(-476120058629565L));
			categoryId = savedState.getInt(StringDecoder.decode(-476193073073597L));
			shareContent = (ChatDraft) savedState.getSerializable(StringDecoder.decode(-476244612681149L));
		}
	}

	@Override
	public void updateToolbar() {
		if (userSession.hasValidConfig()) {
			view.showRetry();
		} else {
			view.showContent();
		}
	}

	@Override
	public void onContentLoaded(AppStatus status) {
		boolean isCache = view.isDataFromCache(status);
		NavigationHost presenter = view.getFeedPresenter();
		// Without a feed presenter the whole status is dropped, and no working-hours state is
		// saved.
		if (presenter != null) {
			presenter.updateStatus(status);

			MainNavigationTarget settings = status.getWorkingHoursStatus();
			if (settings != null) {
				boolean enabled = settings.getStatus() == 1;
				userSession.saveIntroState(enabled, settings.getWorkingHoursConfig());

				boolean enabledButNoCategory = settings.getCategory() == null && enabled;
				// Status 1 counts as enabled; the create-category prompt appears only when
				// enabled, no category is set and the intro has not been viewed.
				if (enabledButNoCategory && !userSession.isIntroViewed()) {
					view.showCreateCategory();
				}

				presenter.bindWorkingHours(status.getWorkingHoursStatus());
				// Cached status is bound but not refreshed; only fresh status reaches
				// refreshWorkingHours.
				if (!isCache) {
					presenter.refreshWorkingHours(status.getWorkingHoursStatus());
				}
			}
		}
	}

	@Override
	public Category getCurrentCategory() {
		// Returns null without user data; otherwise looks up categoryId, as text, in the user's
		// company.
		UserSession user = userSession.getUserData();
		return user != null ?
				findCategoryInCompany(user) :
				null;
	}

	private Category findCategoryInCompany(final UserSession user) {
	return user.getCompany()
			.getCategoryById(String.valueOf(categoryId));
	}

	@Override
	public Category findCategory(String id) {
		return area.findCategoryById(id);
	}

	private boolean isCategoryLoadRequired() {
		return activeTab && !area.isIndividual() && area.getAreas()
				.isEmpty();
	}

	private boolean isSingleCategory() {
		return area.getCategories()
				.get(0)
				.getType() == 1;
	}

	private boolean isPreparingCategory() {
		return shareContent != null &&
				shareContent.getDestination()
						.getCategory() != null &&
				shareContent.getDestination()
						.getCategory()
						.getType() == 5 &&
				!isShareBlocked(shareContent);
	}

	private boolean isShareBlocked(ChatDraft draft) {
		return draft.isRead() || userSession.isIntentConsumed();
	}

	@Override
	public NotificationList getSettings() {
		return userSession.getCachedConfig();
	}

	@Override
	public UserSession getUserData() {
		return userSession.getUserData();
	}

	@Override
	public ArrayList<Category> getGroupedCategories() {
		return area.groupingCategories(userSession.isRestricted());
	}

	@Override
	public boolean isDefaultDocuments() {
		return defaultDocuments;
	}

	@Override
	public void resetDefaultDocuments() {
		defaultDocuments = false;
	}

	@Override
	public String getSelectedCategoryId() {
		return userSession.clearStoredSession();
	}

	@Override
	public CompanyArea getArea() {
		return area;
	}

	@Override
	public void setArea(CompanyArea area) {
		this.area = area;
	}

	/**
	 * Opens the area chosen in the area list as the drawer opens an area: the host shows it on its
	 * own page (AreaEvent).
	 */
	@Override
	public void changeArea(CompanyArea area) {
		((HomeActivityView) view.getActivity()).openNavigationItem(new AreaEvent(area, getUserData()));
	}
}
