/*
 * Menu row view with title, subtitle, icon and availability badge. On click it gathers the
 * session's company areas and the external content flagged for scrolling, and sorts them with
 * PriorityComparator. When enough items exist, it prepends a home entry for sessions with several
 * areas and appends wall, groups, chat, events and surveys entries as the session enables them.
 * The list then goes to the ActionsListener together with the clicked view.
 */
package app.ui.action;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.utils.AppUtils;

import app.model3.UserSession;
import app.sort.PriorityComparator;
import databinding.ActionItemBinding;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.Collections;

public class ActionItemView extends LinearLayout {

    /**
     * The list is Object-typed because it mixes area entries with external-content entries.
     */
    public interface ActionsListener {
        void onActionsReady(
            final View anchorView,
            final ArrayList<Object> pendingActions
        );
    }

    private final ActionItemBinding binding;

    private final AQuery imageLoader;

    public ActionItemView(final Context context) {
        super(context);
        binding       = ActionItemBinding
            .inflate(LayoutInflater.from(context), this, true);
        imageLoader   = new AQuery(context);
    }

    public View getView() {
        return this;
    }

    public void setTitle(String title) {
        binding.title.setText(title);
    }

    public void setSubtitle(String subtitle) {
        binding.subtitle.setText(subtitle);
    }
    public void setSubtitleVisibility(boolean isVisible){
        if(isVisible){
            binding.subtitle.setVisibility(VISIBLE);
        }else{
            binding.subtitle.setVisibility(GONE);
        }
    }

    public void setIcon(Drawable drawable) {
        binding.icon.setImageDrawable(drawable);
    }

    public void setIcon(String iconUrl) {
        // Loads the image from the URL into the icon asynchronously through AQuery, with both of
        // its cache flags on.
        imageLoader
            .id(binding.icon)
            .image(iconUrl, true, true);
    }

    public void setIconColor(int color) {
        // Color 0 means no tint, so the filter is removed instead of tinting with a fully
        // transparent color.
        if (color != 0) {
            binding.icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.icon.setColorFilter(null);
        }
    }

    /**
     * Copies the areas into a new list, so adding content and sorting never change the company's
     * own list; only external content whose scroll flag is 1 is added.
     */
    private ArrayList<Object> collectItems(UserSession session) {
        final ArrayList<Object> items = new ArrayList<>(
            session.getCompany().getAreas()
        );

        if (session.hasExternalContent()) {
            for (final ExternalContent externalContent : session.getCompany().getExternalContent()) {
                if (externalContent.getScroll() == 1) {
                    items.add(externalContent);
                }
            }
        }

        // Sorting happens before the fixed entries are added, so those entries are never reordered
        // by priority.
        Collections.sort(items, new PriorityComparator());
        return items;
    }

    private void addIfEnabled(
        final ArrayList<Object> actions,
        final boolean enabled,
        final CompanyArea menuItem
    ) {
        if (enabled) {
            actions.add(menuItem);
        }
    }

    private void notifyItemClick(final ActionsListener listener, final View anchorView) {
        final UserSession session = UserSession.getInstance(getContext());

        if (session != null) {
            // With no items the listener is never called, whatever the config says.
            final ArrayList<Object> items = collectItems(session);

            // A single item is only offered when interactive mode is enabled
            if (
                items.size() > 1 ||
                    items.size() > 0 && session.getConfig().isInteractiveEnabled()
            ) {
                if (session.hasMultipleAreas()) {
                    // Home goes in at index 0, so it leads the sorted entries.
                    items.add(0, AppUtils.createHomeArea(
                        session.getCompany().getHomeIcon()));
                }

                // The optional entries are appended in this fixed order, each only when the
                // session or company enables it.
                addIfEnabled(
                    items,
                    session.isWallAvailable(),
                    AppUtils.createWallArea());

                addIfEnabled(
                    items,
                    session.isGroupMenuVisible(),
                    AppUtils.createGroupsArea());

                addIfEnabled(
                    items,
                    session.isChatMenuVisible(),
                    AppUtils.createChatArea());

                addIfEnabled(
                    items,
                    session.getCompany().hasEvent(),
                    AppUtils.createEventsArea());

                addIfEnabled(
                    items,
                    session.getCompany().hasSurveys(),
                    AppUtils.createSurveysArea());

                listener.onActionsReady(anchorView, items);
            }
        }
    }

    private void onItemClick(final ActionsListener listener, final View anchorView) {
        notifyItemClick(listener, anchorView);
    }

    public void setActionsListener(ActionsListener listener) {
        // Replaces any earlier click listener; the menu is rebuilt from the current session on
        // every click, not kept between clicks.
        setOnClickListener(view -> onItemClick(listener, view));
    }

    public ImageView getUserAvailabilityView() {
        return binding.availabilityIcon;
    }

    public void setIconUserAvailabilityVisibility(boolean shouldShow) {
            if (shouldShow) {
                binding.availabilityIcon.setVisibility(VISIBLE);
            } else {
                binding.availabilityIcon.setVisibility(GONE);
            }


    }
}
