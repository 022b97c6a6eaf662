/*
 * Backs the ViewPager with a list of fragments and a parallel list of titles. addFragment appends
 * to both in step, so index i in each refers to the same page, and getCount, getItem and
 * getPageTitle all read by that index.
 */
package app.workinghours;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkingHoursPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public WorkingHoursPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returns the live list rather than a copy; the presenter iterates it to push new data to
     * every page.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }
}
