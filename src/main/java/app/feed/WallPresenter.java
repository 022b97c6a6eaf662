/*
 * Presents a wall of stories for one company area and category by sitting between a StoryView and
 * a FeedContract model: the constructor builds a FeedPresenter and registers itself with it
 * through setView, so load requests go to the model and results come back through callbacks such
 * as showFeed and showStories. Each result is merged into the presenter's state (stories, mood,
 * summary, banners, promotional content) and turned into ChatListItem rows by buildItems, which
 * refreshAdapter pushes into a PostHolders adapter that is created on the first refresh.
 * restoreState must supply parentCategory and companyArea before loading. dismissDialog then fills
 * the area and category maps and starts the first load. Several callbacks (removeStory, onRefresh,
 * showErrorScreen, setTotalCount, showCoworkers) use wallAdapter directly, so they assume
 * refreshAdapter has already run once.
 */
package app.feed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.DaysCounter;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Mood;
import com.valtevel.woworker.beans.PromotionalContent;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Summary;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.customviews.PopupItem;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.activities.BaseFragment;
import adapters.PostHolders;
import adapter.Presenter;
import app.wall.binder.BinderRegistry;
import categories.CategoryItem;
import chat.ChatHeaderItem;
import chat.ChatListItem;
import app.data.SecurePrefs;
import app.model3.HomeData;
import app.model3.NewsItem;
import app.model3.UserSession;
import app.popup.OptionType;
import api.parser.StringUtils;
import com.valtevel.woworker.beans.Poll;
import strings.StringDecoder;

/**
 * Acts both as the model's view (passed to setView) and as the adapter's presenter (passed as the
 * last PostHolders constructor argument), so calls arrive from both sides.
 */
public class WallPresenter implements FeedView, Presenter {

  /**
   * Final list that setBanners and refreshBanners clear and refill in place; buildItems emits one
   * row per entry in list order.
   */
  private final ArrayList<Banner> banners = new ArrayList<>();
  private final StoryView view;
  private final FeedContract model;
  private Category parentCategory;
  private CompanyArea companyArea;
  private Category currentCategory;
  private Mood mood;
  private Summary summary;
  /**
   * May be null after applyFeedResult; mergePromotions treats null as no promotions.
   */
  private ArrayList<PromotionalContent> promotionalContents;
  private PostHolders wallAdapter;
  /**
   * Filled only by dismissDialog from the model; getAreaById and getCategoryById read these maps
   * and need that call to have happened first.
   */
  private HashMap<String, CompanyArea> areasById;
  private HashMap<String, Category> categoriesById;
  /**
   * Starts false and is set true only by onLoadMoreClicked; after that every later load in this
   * presenter passes true to the model.
   */
  private boolean forceRefresh = false;
  /**
   * Written by updateHelpMessage and applied to the adapter by refreshAdapter only when it is
   * non-empty, together with emptyIconRes (0 means no icon was chosen).
   */
  private String helpMessage;
  private int emptyIconRes;
  private ArrayList<Story> stories = new ArrayList<>();
  /**
   * Guards updateCounters so that a scroll fires one page request at a time; cleared there and set
   * back to true by showErrorScreen, which showFeed calls on every result.
   */
  private boolean canLoadMore = true;
  /**
   * Set false by removeStory and openStory(Story) so the next showFeed keeps the adapter's current
   * rows instead of rebuilding them; showFeed resets it to true afterwards.
   */
  private boolean shouldRefreshList = true;
  /**
   * Snapshot of stories.size() taken in hideMessage; load-more and scroll paging request twice
   * this many items, e.g. 20 stories give a range of 40, and showEmpty requests exactly this many.
   */
  private int storiesCount = 0;

  public WallPresenter(StoryView view) {
    this.view = view;
    this.model = new FeedPresenter(view.getContext());
    this.model.setView(this);
  }

  /**
   * Compares the area id as text with "-7", so companyArea must be set before any load builds a
   * query.
   */
  private boolean isCompanyWall() {
    return this.companyArea.getId().equals(String.valueOf(-7));
  }

  /**
   * Builds the rows in a fixed order: optional category header (view type 8), mood (9), one row
   * per banner (10), summary (11), then either a single empty row (16) or the merged posts
   * followed by a footer row (13). onItemAction dispatches on these same numbers.
   */
  private ArrayList<ChatListItem> buildItems() {
    final ArrayList<ChatListItem> items = new ArrayList<>();

    // The header is added only for a category that is not alone and whose type is 1.
    if (!this.currentCategory.isAlone()) {
      if (this.currentCategory.getType() == 1) {
        items.add(new ChatListItem(8, this.currentCategory,
            new ChatHeaderItem(StringDecoder.decode(-400026123046333L), 0, 0)));
      }
    }

    if (this.mood != null) {
      items.add(new ChatListItem(9, this.mood,
          new ChatHeaderItem(StringDecoder.decode(-400030418013629L), 0, 0)));
    }

    for (Object banner : this.banners) {
      items.add(new ChatListItem(10, banner,
          new ChatHeaderItem(StringDecoder.decode(-400034712980925L), 0, 0)));
    }

    // The summary row needs both a summary-type category (see isSummaryVisible) and a non-null
    // summary.
    if (isSummaryVisible()) {
      if (this.summary != null) {
        items.add(new ChatListItem(11, this.summary,
            new ChatHeaderItem(StringDecoder.decode(-400039007948221L), 0, 0)));
      }
    }

    final List<Object> postItems = mergePromotions(this.stories, this.promotionalContents);
    // An empty merge adds only the empty row and no footer.
    if (postItems.isEmpty()) {
      items.add(new ChatListItem(16, null,
          new ChatHeaderItem(StringDecoder.decode(-400043302915517L), 0, 0)));

      // Building the rows also has a side effect here: an empty list in category "-2" makes the
      // model request settings.
      if (this.currentCategory.getId().equals(String.valueOf(-2))) {
        this.model.requestSettings();
      }
    } else {
      for (Object item : postItems) {
        // DaysCounter items use view type 14 and other items use 12; getItemVideo supplies the
        // header part, which is the story's own video for Story items.
        items.add(
            new ChatListItem(item instanceof DaysCounter ? 14 : 12, item,
                getItemVideo(item)));
      }
      items.add(new ChatListItem(13, null,
          new ChatHeaderItem(StringDecoder.decode(-400047597882813L), 0, 0)));
    }

    return items;
  }

  /**
   * Non-banner objects are ignored. Banner type -2 records the banner id through SecurePrefs and
   * hides the empty state, type -1 only hides loading, and any other type opens its URL after
   * marking the banner read, but only when the URL is non-empty.
   */
  private void onBannerClicked(Object object) {
    if (object instanceof Banner) {
      final Banner banner = (Banner) object;
      if (banner.getType() == -2) {
        SecurePrefs.markEnabled(getActivity(), banner.getId());
        this.view.hideEmpty();
      } else if (banner.getType() == -1) {
        this.view.hideLoading();
      } else {
        if (!TextUtils.isEmpty(banner.getUrl())) {
          this.model.markBannerRead(banner);
          this.view.openBannerUrl(banner.getUrl());
        }
      }
    }
  }

  /**
   * Looks up the parent of parentCategory inside the current area and shows it; nothing happens
   * when no such category exists.
   */
  private void openParentCategory() {
    final Category parentCategory = this.companyArea.findCategoryById(
        this.parentCategory.getParentId());
    if (parentCategory != null) {
      this.view.showCategory(parentCategory);
    }
  }

  private void onStoryItemClicked(Object object) {
    // Only StoryHolder rows are handled; the unwrapped story is opened with forceContinue set to
    // true.
    if (object instanceof StoryHolder) {
      final Story story = ((StoryHolder) object).getStory();
      // Si la publicación es una nota informativa entonces no se abre.
      if (story.getCategoryType() != 10 || !story.isInformativeNote()) {
        openStory(story, true);
      }
    }
  }

  /**
   * Actualiza los datos de la vista.
   *
   * @param data Los datos de la vista.
   */
  private void applyFeedResult(HomeData data) {
    // Appends stories rather than replacing them, so both callers (reloadFromServer and showFeed)
    // clear the list first. Mood, summary and promotions are overwritten, and banners go through
    // setBanners.
    this.stories.addAll(data.getVisibleStories());
    this.mood = data.getMood();
    this.summary = data.getSummary();
    this.promotionalContents = data.getPromotionalContents();
    setBanners(data.getBanners());
  }

  /**
   * Obtiene el id del área de la compañía.
   */
  private String getAreaIdForQuery() {
    // For the company wall ("-7") the query uses the model's first area instead, e.g. a first area
    // with id "12" makes the query use "12". When the model has no first area, "-7" itself is
    // sent.
    String areaId = this.companyArea.getId();
    if (areaId.equals(String.valueOf(-7))) {
      final CompanyArea firstArea = this.model.getFirstArea();
      if (firstArea != null) {
        areaId = firstArea.getId();
      }
    }
    return areaId;
  }

  private ChatHeaderItem getItemVideo(Object object) {
    // Non-story items get a newly built header item; only Story items take theirs from getVideo.
    ChatHeaderItem item = new ChatHeaderItem(StringDecoder.decode(-400051892850109L), 0, 0);
    if (object instanceof Story) {
      item = ((Story) object).getVideo();
    }

    return item;
  }

  private boolean isSummaryVisible() {
    // Summary rows are shown when either the parent or the current category is of type 6 or 7.
    return this.parentCategory.getType() == 7 || this.parentCategory.getType() == 6
        || this.currentCategory.getType() == 7 || this.currentCategory.getType() == 6;
  }

  /**
   * Actualiza la suscripción del evento clic sobre el botón cargar más.
   */
  private void updateLoadMoreListener() {
    // The load-more listener is attached only while the list does not need more content, and
    // removed when it does. The hasLoadMoreListener checks keep repeated calls from setting the
    // same state again.
    if (needsMoreContent() && this.wallAdapter.hasLoadMoreListener()) {
      this.wallAdapter.setLoadMoreListener(null);
    } else if (!needsMoreContent() && !this.wallAdapter.hasLoadMoreListener()) {
      this.wallAdapter.setLoadMoreListener(v -> onLoadMoreClicked(v));
    }
  }

  // True when the list is empty or holds fewer stories than one page.
  private boolean needsMoreContent() {
    // For example, with getPage() at 20, 12 stories give true and 20 give false. With getPage() at
    // 0, only an empty list gives true, and a null list always gives false.
    boolean loadMore = false;
    if (this.model.getPage() > 0 && this.stories != null
        && this.stories.size() < this.model.getPage()) {
      loadMore = true;
    } else if (this.stories != null && this.stories.size() == 0) {
      loadMore = true;
    }
    return loadMore;
  }

  private void onLoadMoreClicked(@SuppressWarnings("unused") View view) {
    // Setting forceRefresh before the request makes this and all later loads pass true to the
    // model.
    this.forceRefresh = true;
    final UserSession userData = this.model.getUserData();
    if (userData != null) {
      // Menu index 1 loads through loadFeed, and other menus go through loadFeedFiltered; both
      // request twice the last snapshot, and with no session nothing is requested.
      if (userData.getSelectedMenuIndex() == 1) {
        loadUserStories(this.storiesCount * 2);
      } else {
        loadPage(this.storiesCount * 2);
      }
    }
  }

  private void onItemAction(View view, int index, Object object) {
    // Only header (8), story (12) and banner (10) rows react; other view types, including day
    // counters (14), are ignored.
    if (index == 8) {
      openParentCategory();
    } else if (index == 12) {
      onStoryItemClicked(object);
    } else if (index == 10) {
      onBannerClicked(object);
    }
  }

  private void refreshAdapter() {
    // Items are built before the adapter exists because the first adapter is constructed with
    // them.
    final ArrayList<ChatListItem> items = buildItems();
    // The adapter is created once and handed to the view through showProfile; later refreshes only
    // swap its items, which keeps the same adapter instance.
    if (this.wallAdapter == null) {
      this.wallAdapter = new PostHolders(this.view.getActivity(), this.model.getUserData(), items,
          (v, actionId, obj) -> onItemAction(v, actionId, obj), this);
      this.view.showProfile(this.wallAdapter);
    } else {
      this.wallAdapter.setItems(items);
    }

    if (!TextUtils.isEmpty(this.helpMessage)) {
      this.wallAdapter.setEmptyMessage(this.helpMessage, this.emptyIconRes);
    }

    // This needs wallAdapter, so it must come after the creation branch above.
    updateLoadMoreListener();
    this.wallAdapter.setCategory(this.currentCategory);
    this.view.showFilters(items);
    this.view.showFilter(this.model.getLastUserArea());
  }

  private void loadFirstPage() {
    // Requests a fixed range of 20 through loadFeed and uses the returned result at once. Unlike
    // reloadFromServer, it updates only the stories, leaving mood, summary, promotions and banners
    // as they were.
    final HomeData result = this.model.loadFeed(getAreaIdForQuery(), this.currentCategory.getId(),
        20, isCompanyWall(), this.forceRefresh);
    this.stories = result.getVisibleStories();
    refreshAdapter();
  }

  private void reloadFromServer() {
    // The help message is computed before the load so that the refreshAdapter call below already
    // applies it.
    updateHelpMessage();
    // For categories other than "-2", the category's help text is shown as a message when
    // model.canSaveFile allows it for that category id.
    if (!this.currentCategory.getId().equals(String.valueOf(-2))) {
      if (this.model.canSaveFile(this.currentCategory.getId())) {
        this.view.showMessage(this.currentCategory.getHelpMsg());
      }
    }

    final HomeData result = this.model.loadFeedFiltered(getAreaIdForQuery(),
        this.currentCategory.getId(), 20, isCompanyWall(), this.forceRefresh);
    // Cleared before applyFeedResult because that method appends.
    this.stories.clear();
    applyFeedResult(result);
    refreshAdapter();
  }

  private void setBanners(ArrayList<Banner> banners) {
    // Resulting order: the storage banner (when the model reports storage permission), then the
    // battery banner, then the server banners that survive filtering.
    this.banners.clear();
    if (this.model.hasStoragePermission()) {
      this.banners.add(AppUtils.createStorageBanner());
    }

    if (this.model.shouldRequestBatteryWhitelist()) {
      // Inserts into the caller's list, so the battery banner goes through filterDismissedBanners
      // together with the server banners, while the storage banner above does not.
      banners.add(0, AppUtils.createBatteryBanner());
    }
    final ArrayList<Banner> result = this.model.filterDismissedBanners(banners);
    this.banners.addAll(result);
  }

  private void loadWall() {
    // With no session nothing loads. Menu index 1 stops the refresh indicator after loading, and
    // other menus set it to the result of canCreateStory().
    final UserSession userData = this.model.getUserData();
    if (userData != null) {
      if (userData.getSelectedMenuIndex() == 1) {
        loadFirstPage();
        this.view.setRefreshing(false);
      } else {
        reloadFromServer();
        this.view.setRefreshing(canCreateStory());
      }
    }
  }

  private void updateHelpMessage() {
    // Three cases: category "-2" joins four translated pieces with no icon; group types 6 and 7
    // choose the text by anonymity type (0, 1 or other), where type 1 also switches to the ideas
    // icon; every other category uses its own help message.
    if (this.currentCategory.getId().equals(String.valueOf(-2))) {
      this.helpMessage = StringUtils.translate(StringDecoder.decode(-400455619775933L));
      this.helpMessage = this.helpMessage + StringDecoder.decode(-400541519121853L) +
      StringUtils.translate(StringDecoder.decode(-400554404023741L)) +
      StringDecoder.decode(-400636008402365L);
      this.emptyIconRes = 0;
    } else if (this.currentCategory.getType() == 6 || this.currentCategory.getType() == 7) {
      this.emptyIconRes = R.drawable.privategroups_icon_empty;
      if (this.currentCategory.getAnonymityType() == 0) {
        this.helpMessage = StringUtils.translate(StringDecoder.decode(-400648893304253L));
      } else if (this.currentCategory.getAnonymityType() == 1) {
        this.emptyIconRes = R.drawable.ideas_icon_empty;
        this.helpMessage = StringUtils.translate(StringDecoder.decode(-400734792650173L));
      } else {
        this.helpMessage = StringUtils.translate(StringDecoder.decode(-400816397028797L));
      }
    } else {
      this.emptyIconRes = 0;
      this.helpMessage = this.currentCategory.getHelpMsg();
    }
  }

  private void updateCategoryFromCompany() {
    // Outside the company wall, a parent of type 13 makes the first wall category current; an
    // empty list keeps the current category but is still shown.
    if (!String.valueOf((-7)).equals(this.companyArea.getId())
        && 13 == this.parentCategory.getType()) {
      final ArrayList<Category> categories = this.companyArea.getCategoriesWall();
      if (categories.size() > 0) {
        this.currentCategory = categories.get(0);
      }
      this.view.showCategories(categories);
    } else {
      // Otherwise a parent of type 13 found one level up replaces parentCategory, and
      // currentCategory is left unchanged.
      final Category category = this.companyArea.findCategoryById(this.parentCategory.getParentId());
      if (category != null && 13 == category.getType()) {
        this.parentCategory = category;
        final ArrayList<Category> categories = this.companyArea.getCategoriesWall();
        this.view.showCategories(categories);
      }
    }
  }

  /**
   * Mezcla las publicaciones del muro con las promociones.
   *
   * @param baseContent Las publicaciones del muro.
   * @param promotional Las promociones.
   */
  private List<Object> mergePromotions(ArrayList<Story> baseContent,
      ArrayList<PromotionalContent> promotional) {
    // Works on a copy, so the stories list itself is never reordered. Each valid promotion is
    // inserted at its index in turn, so earlier insertions shift later positions. For example,
    // stories [A,B,C,D] with promoted story C at index 1 give [A,C,B,D].
    final List<Object> result = new ArrayList<>(baseContent);
    if (promotional != null) {
      int actualPosition;
      for (PromotionalContent promotionalContent : promotional) {
        // Promotions whose type has no registered view type are skipped entirely.
        if (BinderRegistry.isValidViewType(promotionalContent.getType())) {
          // Posición en que debería insertarse la promoción.
          actualPosition = promotionalContent.getIndex();
          if (promotionalContent.getContent() instanceof Story) {
            if (result.contains(promotionalContent.getContent())) {
              final int index = result.indexOf(promotionalContent.getContent());
              // Solo se mueve el elemento si está por debajo de la posición indicada;
              // si no, se deja donde está.
              if (actualPosition != -1 && index > actualPosition) {
                result.remove(index);
              } else {
                actualPosition = -1;
              }
            }
          }
          if (actualPosition != -1) {
            try {
              // Any index past the end, or negative other than -1 (which is skipped above), throws
              // here, so the content falls back to the end of the list. For example, index 9 on a
              // list of 4 appends it as the fifth item.
              result.add(actualPosition, promotionalContent.getContent());
            } catch (IndexOutOfBoundsException ignored) {
              // Si la posición está fuera de los límites lo agrega al final.
              result.add(promotionalContent.getContent());
            }
          }
        }
      }
    }
    return result;
  }

  private boolean canCreateStory() {
    // Both global and area interaction must be on. After that, either the area has a wall and a
    // writable category, or the current category is not news and not type 4, the area type is not
    // -7, and type 3 needs a writable category in the area while other types need the category's
    // own interactive and create flags. The area type must be numeric text for parseInt.
    return this.model.isInteractiveEnabled2() && this.companyArea.isInteractiveEnabled()
        && (this.companyArea.hasWall() && this.companyArea.containsCategoryWrite()
        || !AppUtils.isNewsCategory(this.currentCategory.getType())
        && 4 != this.currentCategory.getType()
        && Integer.parseInt(this.companyArea.getType()) != -7
        && (3 == this.currentCategory.getType() ? this.companyArea.containsCategoryWrite()
            : this.currentCategory.isInteractiveEnabled() && this.currentCategory.isCreateEnabled()));
  }

  private void openStory(Story story, boolean forceContinue) {
    // Category type 4 stories only show their title by id; all others go to updateStoryState
    // together with whether menu index 1 is selected (false with no session).
    if (story.getCategoryType() == 4) {
      this.view.showTitle(story.getId());
    } else {
      final UserSession userData = this.model.getUserData();
      boolean isSelectedMenuIndex1 = userData != null && userData.getSelectedMenuIndex() == 1;
      this.view.updateStoryState(story, forceContinue, isSelectedMenuIndex1);
    }
  }

  /**
   * Offers ids 0 and 4. The second title takes its first character from one translation and the
   * rest from another, so both translations must be non-empty or substring throws.
   */
  private void showCommentOptions(Story story) {
    final ArrayList<PopupItem> items = new ArrayList<>();
    final PopupItem popupItem = new PopupItem();

    popupItem.setId(0);
    popupItem.setTitle(StringUtils.translate(StringDecoder.decode(-401207239052733L)));
    final PopupItem popupItem2 = new PopupItem();
    String title = StringUtils.translate(StringDecoder.decode(-401267368594877L)).substring(0, 1).toUpperCase()
        + StringUtils.translate(StringDecoder.decode(-401331793104317L)).substring(1);
    popupItem2.setTitle(title);
    popupItem2.setId(4);

    items.add(popupItem);
    items.add(popupItem2);

    this.view.showStoryAttachments(story, items);
  }

  /**
   * Offers ids 0 and 3 and shows them through showStoryItems.
   */
  private void showReactionOptions(Story story) {
    final ArrayList<PopupItem> items = new ArrayList<>();
    final PopupItem popupItem = new PopupItem();

    popupItem.setId(0);
    popupItem.setTitle(StringUtils.translate(StringDecoder.decode(-401086979968445L)));
    final PopupItem popupItem2 = new PopupItem();
    String title = StringUtils.translate(StringDecoder.decode(-401147109510589L));
    popupItem2.setTitle(title);
    popupItem2.setId(3);

    items.add(popupItem);
    items.add(popupItem2);

    this.view.showStoryItems(story, items);
  }

  /**
   * Reloads the first 20 items, choosing loadFeed or loadFeedFiltered by menu index as
   * onLoadMoreClicked does.
   */
  @Override
  public void clearList() {
    final UserSession userData = this.model.getUserData();
    if (userData != null) {
      if (userData.getSelectedMenuIndex() == 1) {
        loadUserStories(20);
      } else {
        loadPage(20);
      }
    }
  }

  /**
   * Share types 5, 6 and 7 share a story, and a share URL is sent only for news categories; type
   * 10 adds the event date to the title; type 4 has its own type; any other value shows no dialog.
   */
  @Override
  public void shareStory(int i, Story story, View btnShare) {
    String title = story.getTitle();
    String objectId = story.getId();
    String type = null;
    String url = null;

    if (i == 5 || i == 7 || i == 6) {
      type = StringDecoder.decode(-401396217613757L);
      if (AppUtils.isNewsCategory(story.getCategoryType())) {
        if (!TextUtils.isEmpty(story.getShareUrl())) {
          url = story.getShareUrl();
        }
      }
    } else if (i == 10) {
      type = StringDecoder.decode(-401447757221309L);
      title = title + StringDecoder.decode(-401473527025085L)
          + story.getIdEventDate();
    } else if (i == 4) {
      type = StringDecoder.decode(-401417692450237L);
    }

    if (type != null) {
      this.view.showShareDialog(btnShare, type, title, url, objectId);
    }
  }

  /**
   * Muestra una categoría.
   *
   * @param category Categoría a mostrar.
   */
  @Override
  public void showCategory(Category category) {
    // Clears the old stories before loading so the next result does not append to another
    // category's list.
    this.currentCategory = category;
    this.stories.clear();
    loadWall();
  }

  /**
   * Obtiene el área por su id.
   *
   * @param companyId El id del área.
   * @return El área de la empresa.
   */
  @Override
  public CompanyArea getAreaById(String companyId) {
    // One fixed id maps to the default area; other ids are looked up in areasById, and unknown ids
    // give null.
    if (companyId.equals(StringDecoder.decode(-401001080622525L))) {
      return AppUtils.getDefaultArea();
    } else {
      if (this.areasById.containsKey(companyId)) {
        return this.areasById.get(companyId);
      } else {
        return null;
      }
    }
  }

  @Override
  public void updateStoryAt(int action, Story story) {
    if (action == 0) {
      openStory(story, false);
    } else {
      final UserSession userData = this.model.getUserData();
      if (userData != null) {
        final String imageUrl = userData.getImageUrl();
        final String fullName = userData.getFullName();
        this.view.shareStory(story, fullName, imageUrl);
      }
    }
  }

  @Override
  public void showStory(Story data) {
    // Obtiene el id de la historia.
    String objectId = data.getId();
    // Tipo por defecto.
    int objectType = 0;
    // Eventos.
    if (data.isEvent()) {
      objectId = String.valueOf(data.getEventId());
      objectType = 1;
    } else if (data.getCategoryType() == 4) {
      objectType = 4;
    }
    // The adapter position is looked up by story id even for events, whose request uses the event
    // id instead.
    final int position = this.wallAdapter.getStoryPosition(data.getId());
    this.model.requestPage(objectId, objectType, position);
  }

  @Override
  public void onStoryFlagChanged(Story story, boolean isReactionAction) {
    if (this.model != null) {
      this.model.toggleStoryLike(story, isReactionAction);
    }
  }

  @Override
  public void showStoryDetailOrDelete(boolean showDetail, Story story) {
    // Si no ha sido cancelado y la fecha límite de confirmación no ha pasado.
    if (story.getCancelled() == 0 && !story.isAfterEventConfirmationLimitDate()) {
      if (showDetail) {
        this.view.showStoryDetail(story);
      } else {
        this.view.onStoryDeleted(story);
      }
    }
  }

  @Override
  public void showMessage(String title, String message) {
    if (TextUtils.isEmpty(title)) {
      title = StringUtils.translate(StringDecoder.decode(-400279526116797L));
    }
    if (TextUtils.isEmpty(message)) {
      message = StringUtils.translate(StringDecoder.decode(-400335360691645L));
    }
    this.view.showErrorDialog(message, title);
    hideRefresh();
  }

  @Override
  public void refreshBanners() {
    // Filters the banners already held instead of asking for new ones, then rebuilds all rows.
    final ArrayList<Banner> banners = this.model.filterDismissedBanners(this.banners);
    this.banners.clear();
    this.banners.addAll(banners);
    refreshAdapter();
  }

  /**
   * Quita la publicación del adaptador.
   */
  @Override
  public void removeStory(Story data) {
    this.wallAdapter.removeStory(data);
    // Prevents the next showFeed from rebuilding the rows and bringing back the removed item.
    this.shouldRefreshList = false;
  }

  @Override
  public Category getCategoryById(String categoryId, int actionId) {
    if (this.categoriesById.containsKey(categoryId)) {
      return this.categoriesById.get(categoryId);
    } else {
      return null;
    }
  }

  @Override
  public void openStory(Story story) {
    // Si el área de la publicación coincide.
    if ((Integer.parseInt(this.companyArea.getId()) == story.getGroupId()
        || this.companyArea.getId().equals(String.valueOf(-2)))
        // Y la categoría de la publicación coincide.
        && (this.currentCategory.getId().equals(story.getCategoryId())
        // O el tipo de la categoría actual y el de la historia coinciden.
        || this.currentCategory.getType() == story.getCategoryType()
        || this.parentCategory.getType() == 3
        || this.currentCategory.getType() == 3)) {

      this.stories.add(0, story);
      final ArrayList<ChatListItem> items = buildItems();
      this.wallAdapter.setItems(items);
      this.view.showStoryIndex(0);
      this.shouldRefreshList = false;
    }
  }

  @Override
  public void dismissDialog() {
    // The lookup maps are refreshed first because updateCategoryFromCompany and later lookups
    // depend on the current model data.
    this.areasById = this.model.getAreasMap();
    this.categoriesById = this.model.getCategories();
    updateCategoryFromCompany();
    this.view.clearStories();
    this.view.showEmpty();
    loadWall();
  }

  @Override
  public void updateCounters(int firstVisibleItem, int totalItemCount, int visibleItemCount) {
    // Fires when the last visible row reaches the end, e.g. first visible 15 plus 5 visible is at
    // least 20 total. It requests twice the last snapshot and blocks repeats until
    // showErrorScreen.
    if (this.canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount
        && !needsMoreContent()) {
      this.canLoadMore = false;
      loadPage(this.storiesCount * 2);
      this.wallAdapter.setLoading(true);
    }
  }

  @Override
  public void restoreState(Bundle state) {
    // A null bundle leaves all three fields unchanged. Otherwise the current category starts out
    // equal to the restored parent.
    if (state != null) {
      this.parentCategory = (Category) state.getSerializable(StringDecoder.decode(-407486481239485L));
      this.companyArea = (CompanyArea) state.getSerializable(StringDecoder.decode(-407460711435709L));
      this.currentCategory = this.parentCategory;
    }
  }

  /**
   * Muestra el menú de opciones de la publicación.
   *
   * @param story Historia.
   * @param view Vista sobre la que se muestra el menú.
   */
  @Override
  public void showStoryMenu(Story story, View view) {
    // Silence, block and report are offered only for another user's story outside category type 1
    // whose author is not an admin. Report carries no action, and an empty list is still passed to
    // showMenu.
    final ArrayList<app.ui.popups.PopupItem> items = new ArrayList<>();
    final UserSession user = this.model.getUserData();

    if (user != null &&
        // No se puede silenciar a uno mismo.
        !story.getUserId().equals(user.getId())
        && story.getCategoryType() != 1
        // No se puede silenciar si es un administrador.
        && !story.isAdmin()) {

      final Bundle args = new Bundle();
      args.putString(StringDecoder.decode(-401482116959677L), story.getUserName());
      args.putString(StringDecoder.decode(-401550836436413L), story.getUserId());
      items.add(new app.ui.popups.PopupItem(OptionType.OPTION_SILENCE, args,
          bundle -> onSilenceUser(bundle)));
      items.add(new app.ui.popups.PopupItem(OptionType.OPTION_BLOCK, args,
          bundle -> onBlockUser(bundle)));
      items.add(new app.ui.popups.PopupItem(OptionType.OPTION_REPORT, args, null));
    }

    this.view.showMenu(items, view);
  }

  /**
   * The bundle is ignored. Both silence and block only end in onActionCompleted, which reloads the
   * first 20 items.
   */
  private void onSilenceUser(@SuppressWarnings("unused") Bundle args) {
    onActionCompleted();
  }

  private void onBlockUser(@SuppressWarnings("unused") Bundle args) {
    onActionCompleted();
  }

  /**
   * Obtiene las categorías en las que se puede publicar.
   */
  @Override
  public ArrayList<Category> getCategories() {
    // Types 5, 6, 7 and 10 each need the category's interactive and create flags plus the model's
    // global interactive flag; categories of any other type are never offered.
    final ArrayList<Category> categories = new ArrayList<>();
    final boolean isSocialEnabled = this.model.isInteractiveEnabled2();
    final ArrayList<Category> steps = this.companyArea.getCategories();
    for (Category category : steps) {
      if (category.getType() == 5
          || category.getType() == 7
          || category.getType() == 6) {
        if (category.isInteractiveEnabled() && isSocialEnabled && category.isCreateEnabled()) {
          categories.add(category);
        }
      } else if (category.getType() == 10) {
        if (category.isInteractiveEnabled() && isSocialEnabled && category.isCreateEnabled()) {
          categories.add(category);
        }
      }
    }
    return categories;
  }

  @Override
  public void showFeed(HomeData data) {
    this.stories.clear();
    applyFeedResult(data);
    final boolean fromOtherCategory = this.stories.size() > 0
        && !this.stories.get(0).getCategoryId().equals(this.currentCategory.getId())
        && this.currentCategory.getType() != 3
        && !this.currentCategory.getId().equals(StringDecoder.decode(-400056187817405L))
        && !this.currentCategory.getId().equals(String.valueOf(-2))
        && !this.currentCategory.getId().equals(String.valueOf(-7));
    if (!fromOtherCategory && this.shouldRefreshList) {
      refreshAdapter();
    } else {
      updateLoadMoreListener();
    }
    // showErrorScreen uses wallAdapter without a null check, so this callback assumes an earlier
    // refreshAdapter call.
    showErrorScreen();
    if (this.wallAdapter != null) {
      this.wallAdapter.setLoading(false);
    }
    this.shouldRefreshList = true;
  }

  /**
   * Abre o muestra las publicaciones de los comentarios.
   */
  @Override
  public void onStoryCommentClicked(Story story) {
    // Si no ha sido revisada.
    if (!story.isReviewed()) {
      // Stories with comments open directly when the user has commented and otherwise offer
      // comment options; stories with no comments show the story info instead.
      if (story.getNumberComments() > 0) {
        // Si la publicación ha sido comentada.
        if (story.getCommented() == 1) {
          openStory(story, false);
        } else {
          showCommentOptions(story);
        }
      } else {
        showStoryInfo(story);
      }
    }
  }

  /**
   * Muestra la historia o historias del muro.
   *
   * @param data Lista de publicaciones.
   */
  @Override
  public void showStories(ArrayList<Story> data) {
    // Replaces the stories with the given list and rebuilds all rows, without touching mood,
    // summary or banners.
    this.stories.clear();
    this.stories.addAll(data);

    refreshAdapter();
  }

  @Override
  public void onAreaSelected(int position) {
    // Positions without an area are ignored.
    final CompanyArea companyArea = this.model.getCompanyArea(position);
    if (companyArea != null) {
      this.view.showCompanyArea(companyArea);
    }
  }

  @Override
  public void showDialog() {
    final UserSession userData = this.model.getUserData();
    if (userData != null) {
      this.view.showSearchResult(userData);
    }
  }

  @Override
  public void onRefresh() {
    // Drops the cached entry for the current area and category and empties the adapter; no new
    // load is started here.
    this.model.removeItemFromCache(getAreaIdForQuery(), this.currentCategory.getId());
    this.wallAdapter.clearItems();
  }

  @Override
  public void submitComment(String id, String comment, boolean anonymous, boolean lastIsReply) {
    this.model.requestStory(id, comment, anonymous, lastIsReply);
  }

  @Override
  public void scrollToTop() {
    // Always asks loadFeed for the first 20 items, whatever menu is selected.
    loadUserStories(20);
  }

  @Override
  public void showErrorScreen() {
    // Re-enables scroll paging and stops the adapter's loading row after each result or error.
    this.canLoadMore = true;
    this.wallAdapter.setLoading(false);
  }

  @Override
  public void setTotalCount(int count) {
    this.wallAdapter.updateItem(count);
  }

  @Override
  public void openLink(String url) {
    this.view.openUrl(url, this.model.getUserId());
  }

  @Override
  public void updateUserName(String key, String value) {
    this.model.storeValue(key, value);
  }

  @Override
  public void replaceStory(int position, Story data) {
    if (position == 0) {
      openStory(data, false);
    } else {
      showStoryInfo(data);
    }
  }

  /**
   * Construye las opciones de las categorías.
   */
  @Override
  public ArrayList<CategoryItem> buildCategoryItems(ArrayList<Category> items) {
    // The first option has id -1 and the default color; each category's id is its index in the
    // given list, so three categories give ids -1, 0, 1 and 2.
    final ArrayList<CategoryItem> popupItems = new ArrayList<>();
    final CategoryItem firstItem = new CategoryItem(-1,
        StringUtils.translate(StringDecoder.decode(-400064777751997L)), 0, AppUtils.DEFAULT_COLOR);

    popupItems.add(firstItem);
    for (int i = 0; i < items.size(); i++) {
      final Category category = items.get(i);
      final CategoryItem popupItem = new CategoryItem(i, category.getName(), 0, 0);
      popupItems.add(popupItem);
    }

    return popupItems;
  }

  @Override
  public NewsItem getPermissions(String id) {
    return this.model.loadItem(id);
  }

  @Override
  public void showEmpty() {
    // Requests as many items as the last hideMessage snapshot, which is 0 before any snapshot.
    loadPage(this.storiesCount);
  }

  @Override
  public boolean isFiltered() {
    // True exactly when there is at least one story, whatever filter is applied.
    return this.stories != null && !this.stories.isEmpty();
  }

  @Override
  public void openDocument(String url) {
    // The document gets a fixed name and type with the given URL. It is shown only when the model
    // reports its cache name as not yet downloaded.
    final Document document = new Document();
    document.setName(StringDecoder.decode(-401610965978557L));
    document.setType(StringDecoder.decode(-401636735782333L));
    document.setUrl(url);
    if (!this.model.isFileDownloaded(document.getNameCache())) {
      this.view.showDocument(document);
    }
  }

  @Override
  public void openStoryDetail(Story story) {
    this.view.showStoryLink(story);
  }

  @Override
  public void showCoworkers(ArrayList<Coworker> coworkers) {
    // Each coworker becomes an unselected option holding their image and publication count. The
    // options go to the adapter's coworker row.
    final ArrayList<Poll.Option> options = new ArrayList<>();
    // Por cada colaborador.
    for (Coworker coworker : coworkers) {
      final Poll.Option option = new Poll.Option(coworker.getImage(),
          coworker.getNumberPublications(), false);
      options.add(option);
    }
    final int index = this.wallAdapter.getCoworkersPosition();
    this.view.showItemsAt(options, index);
  }

  @Override
  public void showArea(CompanyArea companyArea, boolean openCategories) {
    // A null area shows a translated dialog only when openCategories is set, and is ignored
    // otherwise.
    if (companyArea != null) {
      this.view.showCompanyArea(companyArea);
    } else if (openCategories) {
      this.view.showDialog(StringUtils.translate(StringDecoder.decode(-400107727424957L)),
          StringUtils.translate(StringDecoder.decode(-400215101607357L)));
    }
  }

  @Override
  public void openProfileIfEnabled(String userId, String fullName, String userPic) {
    final UserSession user = this.model.getUserData();
    if (user != null &&
        // Si el usuario tiene permisos para consultar perfiles.
        user.getConfig().isProfileEnabled()
        // Si el usuario no coincide con el actual.
        && !userId.equals(user.getId())) {
      this.view.showConfirmDialog(userId, fullName, userPic);
    }
  }

  @Override
  public void insertStory(int action, Story data) {
    // Action 0 opens the story with forceContinue true, and any other action goes to
    // showStoryComments.
    if (action == 0) {
      openStory(data, true);
    } else {
      showStoryComments(data, -1);
    }
  }

  /**
   * Abre las publicaciones de las reacciones.
   */
  @Override
  public void onStoryReactionClicked(Story story) {
    // Reviewed stories are ignored. With reactions, a story the user reacted to opens directly and
    // others get reaction options; with none, showStoryComments runs.
    if (!story.isReviewed()) {
      if (story.getNumberReactions() > 0) {
        if (story.getReacted() == 1) {
          openStory(story, true);
        } else {
          showReactionOptions(story);
        }
      } else {
        showStoryComments(story, -1);
      }
    }
  }

  @Override
  public void showStoryOptions(Story story) {
    final ArrayList<PopupItem> items = new ArrayList<>();
    final PopupItem popupItem = new PopupItem();

    popupItem.setId(0);
    popupItem.setTitle(StringUtils.translate(StringDecoder.decode(-401009670557117L)));
    final PopupItem popupItem2 = new PopupItem();
    String title = StringUtils.translate(StringDecoder.decode(-401065505131965L));
    popupItem2.setTitle(title);
    popupItem2.setId(1);

    items.add(popupItem);
    items.add(popupItem2);

    this.view.showStoryMedia(story, items);
  }

  @Override
  public String getCompanyId() {
    return this.companyArea.getId();
  }

  @Override
  public void updateStoryVote(Story data, Vote vote) {
    this.model.sendVote(data.getId(), vote);
  }

  @Override
  public void showNoData() {
    this.model.clearCache();
  }

  private void loadUserStories(int range) {
    // Same query as loadPage but through loadFeed; the HomeData it returns is discarded here,
    // unlike in loadFirstPage.
    this.model.loadFeed(getAreaIdForQuery(), this.currentCategory.getId(), range,
        isCompanyWall(), forceRefresh);
  }

  @Override
  public void loadPage(int range) {
    // Unfiltered counterpart is loadUserStories; both use the current area query id, category and
    // forceRefresh.
    this.model.loadFeedFiltered(getAreaIdForQuery(), this.currentCategory.getId(), range,
        isCompanyWall(), forceRefresh);
  }

  @Override
  public void showProgress() {
    // Stores the current category id as the last action; resetList stores a fixed value instead.
    this.model.saveLastAction(this.currentCategory.getId());
  }

  @Override
  public void hideMessage() {
    // Fixes the page size used by later paging as the number of stories held right now.
    this.storiesCount = this.stories.size();
  }

  public void onActionCompleted() {
    hideRefresh();
  }

  public void showStoryInfo(Story data) {
    // Passes a translated label and whether the story is public.
    this.view.updateStoryFavorite(data, StringUtils.translate(StringDecoder.decode(-400949541014973L)), data.isPublic());
  }

  @Override
  public void showToast(String message) {
    this.view.showToast(message);
  }

  @Override
  public void hideRefresh() {
    // Every call reloads the first 20 items through the filtered path, whatever the menu.
    loadPage(20);
  }

  @Override
  public void openDocumentView(Document data) {
    this.model.openDocument(data);
  }

  /**
   * Muestra el error procesado por el servicio.
   *
   * @param happyException Error lanzado.
   */
  @Override
  public void errorService(HappyException happyException) {
    this.view.errorService(happyException);
  }

  /**
   * Detiene la actividad de carga.
   */
  @Override
  public void finishLoading() {
    this.view.finishLoading();
  }

  @Override
  public Activity getActivity() {
    return this.view.getActivity();
  }

  @Override
  public Lifecycle getLifecycle() {
    // The view must actually be a BaseFragment, otherwise the cast throws ClassCastException.
    return ((BaseFragment) this.view).getLifecycle();
  }

  @Override
  public UserSession getUserData() {
    return this.model.getUserData();
  }

  @Override
  public boolean hasData() {
    // True only when the parent category is of type 3 or 13.
    return 3 == this.parentCategory.getType()
        || 13 == this.parentCategory.getType();
  }

  @Override
  public void updateLikes(int optionId, int pollId, int optionType) {
    this.model.requestPoll(optionId, pollId, optionType);
  }

  @Override
  public void showStoryComments(Story data, int index) {
    // The index argument is not used; only the story, a translated label and its public flag reach
    // the view.
    this.view.updateStoryLike(data, StringUtils.translate(StringDecoder.decode(-400898001407421L)), data.isPublic());
  }

  @Override
  public void resetList() {
    this.model.saveLastAction(StringDecoder.decode(-400404080168381L));
  }
}
