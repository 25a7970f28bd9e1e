/*
 * Supplies a pager with fragments from the list given at construction, one page per element, in
 * list order.
 */
package com.elmeza.booster.pro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainItemPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public MainItemPageAdapter(FragmentManager fragmentManager, ArrayList<Fragment> arrayList) {
        super(fragmentManager);
        this.fragments = arrayList;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the list element at the page index.
        return this.fragments.get(i);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // No page has a title.
        return null;
    }
}
