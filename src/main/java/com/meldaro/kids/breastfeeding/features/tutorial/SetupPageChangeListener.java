/*
 * Keeps the setup pager's action labels in step with the visible page and closes the soft keyboard
 * while pages scroll. On each selection it relabels the action text and shows or hides the second
 * view, depending on whether the last page was reached. It then lets the fragment react through
 * handlePageSelect. The page count comes from the fragment's pages list, the same list the pager
 * adapter reads.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class SetupPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TextView actionText;
    public final TextView actionView;
    public final FragmentTutorialSetup setup;

    public SetupPageChangeListener(FragmentTutorialSetup fragmentTutorialSetup, TextView textView, TextView textView2) {
        this.setup = fragmentTutorialSetup;
        this.actionText = textView;
        this.actionView = textView2;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        AppUtils.hideSoftKeyboard(this.setup.getActivity());
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // Index of the last page: with five pages it is 4, so only position 4 gets the done label
        // and hides actionView (8 is View.GONE, 0 is View.VISIBLE).
        int size = this.setup.pages.size() - 1;
        TextView actionText = this.actionText;
        View actionView = this.actionView;
        if (position != size) {
            actionText.setText(R.string.letsgo_button);
            if (actionView.getVisibility() != 0) {
                actionView.setVisibility(0);
            }
        } else {
            actionText.setText(R.string.note_done);
            actionView.setVisibility(8);
        }
        this.setup.handlePageSelect(position);
    }
}
