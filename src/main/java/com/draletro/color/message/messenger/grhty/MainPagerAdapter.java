/*
 * Supplies the pages of a ViewPager from a fixed array of five fragments, all created when the
 * adapter is constructed. getItem returns the array entry at the page index, and getCount returns
 * the fixed page count.
 */
package com.draletro.color.message.messenger.grhty;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.draletro.color.message.messenger.fragment.MessengerAppFragment;
import com.draletro.color.message.messenger.fragment.PhoneMessageFragment;
import com.draletro.color.message.messenger.fragment.SettingsFragment;
import com.draletro.color.message.messenger.fragment.StartupStatisticFragment;
import com.draletro.color.message.messenger.fragment.VirtualAppListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * This must stay equal to the length of fragments (five), because getItem indexes the array
     * directly with every position below this count.
     */
    private int pageCount = 5;
    /**
     * Array order is page order: index 0 is MessengerAppFragment and index 4 is SettingsFragment.
     */
    private Fragment[] fragments = {
            new MessengerAppFragment(),
            new VirtualAppListFragment(),
            new StartupStatisticFragment(),
            new PhoneMessageFragment(),
            new SettingsFragment()
            };

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
         return fragments[position];
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
