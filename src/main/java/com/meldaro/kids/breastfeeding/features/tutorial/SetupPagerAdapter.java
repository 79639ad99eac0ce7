/*
 * Serves the setup fragment's prebuilt page views to a ViewPager. Each position maps to the view
 * already held at that index of the fragment's pages list, which is attached to the container on
 * instantiate and removed on destroy.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class SetupPagerAdapter extends PagerAdapter {
    public final FragmentTutorialSetup setup;

    public SetupPagerAdapter(FragmentTutorialSetup fragmentTutorialSetup) {
        this.setup = fragmentTutorialSetup;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.setup.pages.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        // The page object handed to the pager is the view itself, so an identity check is enough
        // to match them.
        return view == obj;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        FragmentTutorialSetup fragmentTutorialSetup = this.setup;
        // A position past the end of the pages list throws here instead of failing inside the list
        // lookup.
        if (position >= fragmentTutorialSetup.pages.size()) {
            throw new IllegalStateException("Only 5 pages in tutorial are supported");
        }
        View view = (View) fragmentTutorialSetup.pages.get(position);
        viewGroup.addView(view);
        return view;
    }
}
