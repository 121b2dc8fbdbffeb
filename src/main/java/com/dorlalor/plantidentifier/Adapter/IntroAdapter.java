/*
 * Supplies a fixed number of intro pages, totalTabs, to a view pager. Every position gets a new
 * IntroFragment with no arguments, including 1 and 2, which have their own branches, so all pages
 * are built the same way.
 */
package com.dorlalor.plantidentifier.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorlalor.plantidentifier.IntroFragment;

public class IntroAdapter extends FragmentPagerAdapter {
    private  final int totalTabs;
    public IntroAdapter(FragmentManager fm, int totalTabs){
        super(fm);
        this.totalTabs = totalTabs;
    }
    @Override
    public Fragment getItem(int position) {

        if(position == 1) {
            Fragment introFragment = new IntroFragment();
            return introFragment;
        }

        if(position == 2) {
            Fragment introFragment = new IntroFragment();
            return introFragment;
        }

        Fragment introFragment = new IntroFragment();
        return introFragment;

    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
