/*
 * Drives the working-hours tabs: its constructor wires a WorkingHoursConfigRepository to itself,
 * starts the config load and adds the first tab. When the config arrives, onConfigLoaded stores
 * the navigation target and caches its config and a type flag. It then adds the daily and weekly
 * tabs unless the config hides them, and builds the pager pages the first time. Pages call back
 * through onConfigReady, and onRefresh pushes the cached config to every page.
 */
package app.workinghours;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.WorkingHoursDetailFragment;
import com.valtevel.woworker.utils.exceptions.HappyException;

import workinghours.WorkingHoursListener;

import api.parser.StringUtils;

import app.model3.MainNavigationTarget;

import strings.StringDecoder;
import app.data.SecurePrefs;

public class WorkingHoursTabsPresenter implements WorkingHoursPresenterView, WorkingHoursDataListener {

    private final WorkingHoursTabsFragment view;
    private final WorkingHoursRepository repository;
    private WorkingHoursPagerAdapter pagerAdapter;
    /**
     * Null until the first config load or an onConfigReady call; setupPages and refreshPages read
     * it.
     */
    private MainNavigationTarget document;
    private WorkingHoursListener detailsData;
    private WorkingHoursConfig config;


    public WorkingHoursTabsPresenter(WorkingHoursTabsFragment workingHoursTabsFragment, WorkingHoursListener detailsData) {
        view = workingHoursTabsFragment;
        this.detailsData = detailsData;
        // setListener comes before load so the loading and result callbacks reach this presenter.
        this.repository = new WorkingHoursConfigRepository(view.getContext());
        this.repository.setListener(this);
        this.repository.load();
        view.addTab(0, StringUtils.translate(StringDecoder.decode(-345802160934333L)), true);
    }

    private void setupPages() {
        // Pages are built only while the fragment is attached, since the child fragment manager
        // requires it.
        if (view.isAdded()) {
            pagerAdapter = new WorkingHoursPagerAdapter(view.getChildFragmentManager());
            // Page 0 is always present; pages 1 and 2 follow the config's hide flags, so the
            // adapter holds one to three detail fragments.
            pagerAdapter.addFragment(WorkingHoursDetailFragment.newInstance(StringUtils.translate(StringDecoder.decode(-345819340803517L)), 0,true, document, detailsData, this), StringUtils.translate(StringDecoder.decode(-345836520672701L)));
            if(!document.getWorkingHoursConfig().isHideDaily()) pagerAdapter.addFragment(WorkingHoursDetailFragment.newInstance(StringUtils.translate(StringDecoder.decode(-345853700541885L)), 1,false, document, detailsData, this), StringUtils.translate(StringDecoder.decode(-345879470345661L)));
            if(!document.getWorkingHoursConfig().isHideWeekly()) pagerAdapter.addFragment(WorkingHoursDetailFragment.newInstance(StringUtils.translate(StringDecoder.decode(-345905240149437L)), 2,false, document, detailsData, this), StringUtils.translate(StringDecoder.decode(-345935304920509L)));
            view.setupPager(pagerAdapter);
        }
    }

    private void refreshPages() {
        if(!document.getWorkingHoursConfig().isHideDaily()) view.addTab(1, StringUtils.translate(StringDecoder.decode(-346085628775869L)), false);
        if(!document.getWorkingHoursConfig().isHideWeekly()) view.addTab(2, StringUtils.translate(StringDecoder.decode(-346111398579645L)), false);
        // The adapter is created once; later loads only notify it, and addTab skips tabs already
        // present.
        if (pagerAdapter == null) {
            setupPages();
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        if(pagerAdapter != null) {
            // Reloads the config cached for the current user into the shared target, which each
            // page then receives; setupPages adds only WorkingHoursDetailFragment pages, so the
            // cast holds.
            document.setWorkingHoursConfig(repository.getConfig());
            for (Fragment fragment : pagerAdapter.getFragments()) {
                ((WorkingHoursDetailFragment) fragment).setData(document);
            }
        }
    }

    @Override
    public void onConfigLoaded(MainNavigationTarget document) {
        if (document != null) {
            this.document = document;
            view.setHideReminder(document.getWorkingHoursConfig().isHideReminderWorkingHours());
            // Stores under a fixed key whether the target's type equals 1.
            SecurePrefs.putBooleanPref(view.getActivity(), StringDecoder.decode(-345965369691581L), document.getType() == 1);
            this.config = document.getWorkingHoursConfig();
            // Caches the config per user so that onRefresh can read it back later.
            repository.saveConfig(document.getWorkingHoursConfig());

            refreshPages();
        }
    }

    @Override
    public void onConfigReady(MainNavigationTarget document) {
        this.document = document;
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean fullLoading) {
        // The message goes to the fragment's progress indicator, which finishLoading dismisses.
        view.showToast(message);
    }
}
