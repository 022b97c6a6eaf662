/*
 * Fills a custom navigation drawer with menu rows for the current user session and wires every row
 * to one shared click listener. buildMenu is the entry point. It clears the menu and adds an
 * optional home row, then the company's areas and scrollable external content in priority order.
 * After those come the optional groups, chat, wall, events and surveys rows, and finally it
 * notifies the listener twice. Each row's tag carries what the listener needs: an AreaEvent for
 * areas, otherwise the tag passed in. The chat badge's view id is remembered so updateBadge can
 * later show counts.
 */
package menu;

import static strings.StringDecoder.decode;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.customviews.CustomNavigationView;
import com.valtevel.woworker.utils.AppUtils;

import app.sort.PriorityComparator;
import app.model3.UserSession;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlUtils;

import menu.MenuClickListener;

import events.AreaEvent;
import items.ExternalContentItem;
import menu.MenuItemTag;

import databinding.ItemAreaBinding;
import databinding.ItemIconBinding;
import databinding.ItemTitleBinding;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.Collections;

public class NavigationMenuBuilder {
    /**
     * Can be replaced via setSession. It is read while building rows and stored in each AreaEvent
     * tag, so rows built earlier keep the session they were built with.
     */
    private UserSession session;
    private final CustomNavigationView navigationView;
    private final MenuClickListener clickHandler;

    private final AQuery imageLoader;

    /**
     * View id of the chat badge, set only when the chat row is built. updateBadge does nothing if
     * no view with this id is found.
     */
    private int notificationBadgeId;

    public NavigationMenuBuilder(CustomNavigationView view, UserSession session, MenuClickListener listener) {
        this.navigationView = view;
        this.session = session;
        this.clickHandler = listener;
        this.imageLoader = new AQuery(view.getContext());
    }

    /**
     * Merges areas with external content, sorts them all by PriorityComparator and adds rows in
     * that order. The first area replaces defaultArea when it is null, and any area whose id
     * equals selectedId replaces it, the last match winning. Example: with no home row, areas A
     * and B, and selectedId B, A is picked first and then B, so B is returned.
     */
    private CompanyArea addAreas(ArrayList<CompanyArea> areas, String selectedId, CompanyArea defaultArea) {
        // Holds both CompanyArea and ExternalContent entries
        ArrayList allItems = new ArrayList<>(areas);

        if (session.hasExternalContent()) {
            allItems.addAll(session.getCompany().getExternalContent());
        }

        Collections.sort(allItems, new PriorityComparator());

        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i) instanceof CompanyArea) {
                CompanyArea area = (CompanyArea) allItems.get(i);
                addAreaItem(area.getIcon(), area.getName(), area);
                if (area.getId().equals(selectedId) || defaultArea == null) {
                    defaultArea = area;
                }
            } else {
                ExternalContent external = (ExternalContent) allItems.get(i);
                // Only external content with scroll 1 is shown here, and 1 is passed on, so these
                // rows go among the area views.
                if (external.getScroll() == 1) {
                    ExternalContentItem item = new ExternalContentItem(external);
                    addExternalItem(external.getIcon(), external.getName(), item, external.getScroll());
                }
            }
        }

        return defaultArea;
    }

    /**
     * Adds and returns a home row only when the session has several areas. Otherwise it returns
     * null, which lets addAreas fall back to the first area.
     */
    private CompanyArea buildHomeItem() {
        CompanyArea home = null;
        if (session.hasMultipleAreas()) {
            home = AppUtils.createHomeArea(session.getCompany().getHomeIcon());
            addIconItem(home.getIcon(), StringUtils.translate(decode(-163455029415357L)), home);
        }
        return home;
    }

    private void addEventItem() {
        if (session.getCompany().hasEvent()) {
            CompanyArea cal = AppUtils.createEventsArea();
            addIconItem(cal.getIcon(), StringUtils.translate(decode(-163223101181373L)), cal);
        }
    }

    private void addFeatureItem() {
        if (session.isWallAvailable()) {
            CompanyArea feature = AppUtils.createWallArea();
            addIconItem(feature.getIcon(), StringUtils.translate(decode(-163266050854333L)), feature);
        }
    }

    private void addSurveysItem() {
        if (session.getCompany().hasSurveys()) {
            CompanyArea surveys = AppUtils.createSurveysArea();
            addIconItem(surveys.getIcon(), StringUtils.translate(decode(-163175856541117L)), surveys);
        }
    }

    private void addOptionalItems() {
        if (session.isGroupMenuVisible()) {
            CompanyArea groups = AppUtils.createGroupsArea();
            addIconItem(groups.getIcon(), StringUtils.translate(decode(-163313295494589L)), groups);
        }
        if (session.isChatMenuVisible()) {
            CompanyArea conversations = AppUtils.createChatArea();
            // Built with createAreaIconItem because that method returns the row view, which the
            // badge lookup below needs.
            View included = createAreaIconItem(R.drawable.grouppickercell_icon_conversations,
                    StringUtils.translate(decode(-163394899873213L)), conversations);
            TextView badge = included.findViewById(R.id.count_notification);
            // Saved for updateBadge, which looks the badge up by this id in the navigation view.
            notificationBadgeId = badge.getId();
            badge.setBackground(ResourcesCompat.getDrawable(navigationView.getContext().getResources(), R.drawable.menu_icon_chats, null));
        }
    }

    /**
     * Draws a local drawable tinted white. This row goes to the item list with the given tag,
     * whereas createAreaIconItem puts its row in the area list with an AreaEvent tag.
     */
    public View createTaggedIconItem(int icon, String text, MenuItemTag tagValue) {
        ItemIconBinding icBinding = ItemIconBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        Drawable d = ResourcesCompat.getDrawable(navigationView.getContext().getResources(), icon, null);
        icBinding.icon.setImageDrawable(d);
        icBinding.title.setText(text);
        icBinding.title.setTextColor(Color.WHITE);
        icBinding.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        icBinding.getRoot().setTag(tagValue);
        navigationView.addItemView(icBinding.getRoot());
        icBinding.getRoot().setOnClickListener(this.clickHandler.getClickListener());
        return icBinding.getRoot();
    }

    public void addAreaItem(String icon, String text, CompanyArea areaValue) {
        ItemAreaBinding areaBinding = ItemAreaBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        // Loads the icon through AQuery from a URL built from icon, with memory and file caching
        // on. Unlike addIconItem, the icon is left untinted.
        this.imageLoader.id(areaBinding.icon).image(UrlUtils.buildUrl(icon, decode(-163502274055613L)), true, true);
        areaBinding.title.setText(text);
        areaBinding.title.setTextColor(Color.WHITE);
        areaBinding.getRoot().setTag(new AreaEvent(areaValue, session));
        navigationView.addAreaView(areaBinding.getRoot(), areaValue);
        areaBinding.getRoot().setOnClickListener(this.clickHandler.getClickListener());
    }

    public View createAreaIconItem(int icon, String text, CompanyArea areaValue) {
        ItemIconBinding icBinding = ItemIconBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        Drawable d = ResourcesCompat.getDrawable(navigationView.getContext().getResources(), icon, null);
        icBinding.icon.setImageDrawable(d);
        icBinding.title.setText(text);
        icBinding.title.setTextColor(Color.WHITE);
        icBinding.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        icBinding.getRoot().setTag(new AreaEvent(areaValue, session));
        navigationView.addAreaView(icBinding.getRoot(), areaValue);
        icBinding.getRoot().setOnClickListener(this.clickHandler.getClickListener());
        return icBinding.getRoot();
    }

    public void addIconItem(String icon, String text, CompanyArea areaValue) {
        ItemAreaBinding areaBinding = ItemAreaBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        // A numeric icon string is used as a drawable resource id. Any other string throws
        // NumberFormatException and is loaded as a remote image instead.
        try {
            Drawable d = ResourcesCompat.getDrawable(navigationView.getContext().getResources(),
                    Integer.parseInt(icon), null);
            areaBinding.icon.setImageDrawable(d);
        } catch (NumberFormatException e) {
            this.imageLoader.id(areaBinding.icon).image(UrlUtils.buildUrl(icon, decode(-163476504251837L)), true, true);
        }
        areaBinding.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // Either way, the icon is tinted white and drawn at half opacity.
        areaBinding.icon.setAlpha((float) 0.5);
        areaBinding.icon.setBackground(null);
        areaBinding.title.setText(text);
        areaBinding.title.setTextColor(Color.WHITE);
        areaBinding.getRoot().setTag(new AreaEvent(areaValue, session));
        navigationView.addAreaView(areaBinding.getRoot(), areaValue);
        areaBinding.getRoot().setOnClickListener(this.clickHandler.getClickListener());
    }

    /**
     * Text-only row with the given tag. No text color is set here, so it comes from the layout.
     */
    public void addSimpleItem(String text, MenuItemTag tagValue) {
        ItemTitleBinding titleBinding = ItemTitleBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        titleBinding.title.setText(text);
        titleBinding.getRoot().setTag(tagValue);
        navigationView.addItemView(titleBinding.getRoot());
        titleBinding.getRoot().setOnClickListener(this.clickHandler.getClickListener());
    }

    public void addExternalItem(String icon, String text, MenuItemTag tagValue, int scroll) {
        ItemAreaBinding areaBinding = ItemAreaBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        this.imageLoader.id(areaBinding.icon).image(UrlUtils.buildUrl(icon, decode(-163528043859389L)), true, true);
        areaBinding.title.setText(text);
        areaBinding.title.setTextColor(Color.WHITE);
        areaBinding.getRoot().setTag(tagValue);
        // Scroll 0 puts the row among plain items. Any other value puts it among the area views,
        // with the row view itself as the area key.
        if (scroll == 0) {
            navigationView.addItemView(areaBinding.getRoot());
        } else {
            navigationView.addAreaView(areaBinding.getRoot(), areaBinding.getRoot());
        }
        areaBinding.getRoot().setOnClickListener(this.clickHandler.getClickListener());
    }

    public View createUserItem(String avatar, String name, Object tagValue) {
        ItemAreaBinding areaBinding = ItemAreaBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        // When the session's selected menu index is 1, the row shows the add-user icon and a
        // translated label instead of the given avatar and name.
        if (session.getSelectedMenuIndex() == 1) {
            Drawable d = ResourcesCompat.getDrawable(navigationView.getContext().getResources(), R.drawable.menucell_icon_add_user, null);
            areaBinding.icon.setImageDrawable(d);
            areaBinding.icon.setBackground(null);
            areaBinding.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            areaBinding.title.setText(StringUtils.translate(decode(-163553813663165L)));
        } else {
            this.imageLoader.id(areaBinding.icon).image(UrlUtils.buildUrl(avatar, decode(-163613943205309L)), true, true);
            areaBinding.title.setText(name);
        }
        areaBinding.title.setTextColor(Color.WHITE);
        areaBinding.getRoot().setTag(tagValue);
        navigationView.addItemView(areaBinding.getRoot());
        areaBinding.getRoot().setOnClickListener(this.clickHandler.getClickListener());
        return areaBinding.getRoot();
    }

    /**
     * Adds a full-width line one pixel high, white at 30 percent opacity.
     */
    public void addDivider() {
        View v = new View(navigationView.getContext());
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        v.setBackgroundColor(Color.WHITE);
        v.setAlpha(0.3f);
        navigationView.addDividerView(v);
    }

    /**
     * Rows are added in the order of these calls. The home row must be built before the areas,
     * since addAreas uses it as the starting default. Returns the area the caller should select.
     */
    public CompanyArea buildMenu(ArrayList<CompanyArea> areas, String selectedId) {
        navigationView.getMenu().clear();
        CompanyArea activeArea = addAreas(areas, selectedId, buildHomeItem());
        addOptionalItems();
        addFeatureItem();
        addEventItem();
        addSurveysItem();
        clickHandler.onMenuCreated(this);
        clickHandler.onMenuReady(this);
        return activeArea;
    }

    /**
     * Makes the same choice as the menu without adding rows: a built home area for multi-area
     * sessions, else the first company area, else null.
     */
    public CompanyArea getHomeArea() {
        CompanyArea homeArea = null;
        if (session.hasMultipleAreas()) {
            homeArea = AppUtils.createHomeArea(session.getCompany().getHomeIcon());
        } else if (session.getCompany().getAreas().size() > 0) {
            homeArea = session.getCompany().getAreas().get(0);
        }
        return homeArea;
    }

    public void updateBadge(int count) {
        TextView notificationView = navigationView.findViewById(notificationBadgeId);
        if (notificationView != null) {
            // A count of 0 hides the badge. Otherwise the count shows in a dpToPx(30) square,
            // which widens to fit above 99; for example, 150 gets wrap-content width at the same
            // height.
            if (count == 0) {
                notificationView.setVisibility(View.GONE);
            } else {
                notificationView.setVisibility(View.VISIBLE);
                notificationView.setText(String.valueOf(count));
                if (count > 99) {
                    notificationView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DeviceInfo.dpToPx(30)));
                } else {
                    notificationView.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfo.dpToPx(30), DeviceInfo.dpToPx(30)));
                }
            }
            // Applied whether the badge is shown or hidden.
            notificationView.setTextSize(12);
        }
    }

    /**
     * Affects only rows built after this call.
     */
    public void setSession(UserSession newSession) {
        this.session = newSession;
    }
}
