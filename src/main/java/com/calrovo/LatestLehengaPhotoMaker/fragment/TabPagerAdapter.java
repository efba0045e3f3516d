/*
 * Supplies the two editor tabs to a pager: page 0 is a FontFragment titled "Fonts" and page 1 is a
 * ColorFragment titled "Color".
 */
package com.calrovo.LatestLehengaPhotoMaker.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private String tabTitles[] = new String[]{"Fonts", "Color"};

    public TabPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }


    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; any position other than 0 or 1 returns null.
        switch (position) {
            case 0:
                return new FontFragment();
            case 1:
                return new ColorFragment();


            default:
                return null;
        }
    }

}
