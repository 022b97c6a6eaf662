/*
 * Lists the coworkers the user has blocked and lets the user unblock them. onCreate prepares the
 * list and calls loadBlocked. loadBlocked builds the request from the session id, device id and
 * app version and hands it to PanelLoader. PanelLoader replies through onPanelLoaded or
 * failureCall. Every reply, including the one returned after an unblock, goes through showBlocked.
 * showBlocked refills the one list that the adapter shows. Tapping a coworker opens a popup with a
 * single unblock option, and the footer loads the list again.
 */
package com.valtevel.woworker.ui.settings.block_user;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.activities.BaseActivity;
import app.api.PanelLoader;
import app.coworkers.CoworkerListAdapter;
import app.model3.CoworkerList;
import app.model3.UserSession;
import app.popup.OptionType;
import app.popup.UnblockOption;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;
import databinding.ActivityBlockUserBinding;
import strings.StringDecoder;

/**
 * The coworkers the user blocked, opened from SettingsFragment. PanelLoader loads them
 * (/api/blocked_coworkers); a tap on one offers to unblock them (the unblock option of the
 * popups, /api/block_coworker), whose reply gives the list again.
 */
public class BlockUserActivity extends BaseActivity implements PanelLoader.PanelCallback,
        CoworkerListAdapter.CoworkerActionListener {

    private ActivityBlockUserBinding binding;
    /**
     * The adapter is given this same list, so showBlocked refills it in place rather than
     * replacing it.
     */
    private final ArrayList<Coworker> coworkers = new ArrayList<>();
    private CoworkerListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBlockUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadBlocked();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadBlocked() {
        UserSession session = getCurrentUser();
        // Without a session nothing is requested, and the progress indicator is never shown.
        if (session != null) {
            binding.progress.setVisibility(View.VISIBLE);
            String url = UrlBuilder.blockedCoworkersUrl(session.getSessionId(), DeviceInfo.getDeviceId(this),
                    DeviceInfo.getAppVersion(this));
            // The empty Bundle is the extras that onPanelLoaded receives back.
            PanelLoader.loadPanel(url, new Bundle(), this);
        }
    }

    private void showBlocked(CoworkerList list) {
        binding.progress.setVisibility(View.GONE);
        // The list is cleared before it is refilled, so each reply replaces the previous one. A
        // null list, or one with no coworkers, leaves it empty.
        coworkers.clear();
        if (list != null && list.getCoworkers() != null) {
            coworkers.addAll(list.getCoworkers());
        }
        if (adapter == null) {
            // The adapter is created only on the first reply. Later replies just notify it about
            // the list that was refilled.
            adapter = new CoworkerListAdapter(this, coworkers, 0, false, false, getCurrentUser(), false, this, false);
            binding.recyclerView.setAdapter(adapter);
        }
        // The adapter's no-results flag and emptyText both follow the same emptiness check.
        adapter.setNoResults(coworkers.isEmpty());
        adapter.notifyDataSetChanged();
        binding.emptyText.setVisibility(coworkers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The unblock was sent: its reply holds the coworkers still blocked. */
    private void onUnblocked(Bundle extras) {
        // If the reply holds nothing under this key, the cast gives null and showBlocked shows an
        // empty list.
        showBlocked((CoworkerList) extras.getSerializable(StringDecoder.decode(-209969525231037L)));
    }

    @Override
    public void onPanelLoaded(CoworkerList coworkerList, Bundle extras, String json) {
        showBlocked(coworkerList);
    }

    @Override
    public void failureCall(HappyException happyException) {
        // On failure, only the progress indicator is hidden, and the list keeps what it showed
        // before.
        binding.progress.setVisibility(View.GONE);
        handleException(happyException);
    }

    /** Offers to unblock the coworker tapped. */
    @Override
    public void onProfileClicked(View view) {
        // Views whose tag is not a Coworker are ignored.
        if (view.getTag() instanceof Coworker) {
            Coworker coworker = (Coworker) view.getTag();
            Bundle extras = new Bundle();
            // The unblock option receives the coworker's name and id in these extras.
            extras.putString(StringDecoder.decode(-208745459551677L), coworker.getCompleteName());
            extras.putString(StringDecoder.decode(-208814179028413L), coworker.getId());
            PopupOption option = new UnblockOption().create();
            ArrayList<PopupItem> items = new ArrayList<>();
            // onUnblocked is the callback that gets the unblock reply, so the list refreshes
            // without another loadBlocked call.
            items.add(new PopupItem(option, OptionType.OPTION_UNBLOCK, option.getId(), extras, this::onUnblocked));
            new OptionsDialogView(this, view).showItemsSimple(items);
        }
    }

    @Override
    public void onFollowClicked(View view) {
        // The list shows no follow buttons.
    }

    @Override
    public void onFooterClicked(View view) {
        // The footer reloads the list through the same path as onCreate, and the progress
        // indicator is shown again.
        loadBlocked();
    }

    @Override
    public void onUserInfoClicked(UserInfo userInfo) {
        // The list shows no user info.
    }
}
