package com.jalnoren.plugin.debugsystem.adapter;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 控制台页签：每项是标题和页面
 */
public class TabFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Pair<String, Fragment>> fragmentList;

    /**
     * Uses the user-visible-hint behaviour: the menu fragments watch the search keyword only while
     * their page is the current one.
     */
    @SuppressWarnings("deprecation")
    public TabFragmentPageAdapter(FragmentManager fm, List<Pair<String, Fragment>> fragmentList) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each pair is title first and page second, and the list order is the tab order.
        return fragmentList.get(position).second;
    }

    @Override
    public int getCount() {
        // The tab count follows the list size, so notifyDataSetChanged must be called if the list
        // changes.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentList.get(position).first;
    }
}
