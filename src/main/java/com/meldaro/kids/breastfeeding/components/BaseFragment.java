/*
 * Base fragment that applies the saved language before attaching, inflates the subclass's layout
 * as its view, and supplies default navigation flags: elevation on, babies spinner and subtitle
 * off.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meldaro.kids.breastfeeding.components.interfaces.INavigationFragment;
import com.meldaro.kids.breastfeeding.components.interfaces.ITrackable;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.library.common.utils.LocaleUtils;

public abstract class BaseFragment extends Fragment implements INavigationFragment, ITrackable {

    @Override
    public void onAttach(@NonNull Context context) {
        // Runs before super.onAttach so the locale is in place before the fragment attaches;
        // breastFeedingSettings() must therefore work before attachment.
        LocaleUtils.setLocale(breastFeedingSettings().getLang(), context);
        super.onAttach(context);
    }

    @NonNull
    public abstract BreastFeedingSettings breastFeedingSettings();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    @Override
    public boolean showElevation() {
        return true;
    }

    @Override
    public boolean showBabiesSpinner() {
        return false;
    }


    @Override
    public boolean showSubtitle() {
        return false;
    }

}
