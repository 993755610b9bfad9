/*
 * Supplies a pager with a fixed list of fragments and their tab titles, matched by position.
 */
package com.soltebex.dtzyy_hospital.patient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class PatientFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Parallel to fragments: titles.get(i) names fragments.get(i), so it needs at least as many
     * entries, or getPageTitle throws for the extra positions.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    public PatientFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone; both lists are kept by reference, not copied.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
