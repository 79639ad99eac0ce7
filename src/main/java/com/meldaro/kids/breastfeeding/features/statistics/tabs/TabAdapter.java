/*
 * Pager adapter backing statistics tabs with UpdatableFragment pages and their titles, kept in two
 * parallel lists filled through addElement; it also forwards a color change to its pages.
 */
package com.meldaro.kids.breastfeeding.features.statistics.tabs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {

    private final List<String> titles = new ArrayList<>();
    private final List<UpdatableFragment> fragments = new ArrayList<>();

    public TabAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Title and fragment are appended together, so index i of both lists describes the same page.
     */
    public void addElement(@NonNull UpdatableFragment fragment, @NonNull String title) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void updateColor(int color) {
        for (UpdatableFragment fragment: fragments) {
            // Only fragments currently added get the color; the others keep the accent color read
            // when their view was created.
            if (fragment.isAdded()) {
                fragment.colorChange(color);
            }
        }
    }
}
