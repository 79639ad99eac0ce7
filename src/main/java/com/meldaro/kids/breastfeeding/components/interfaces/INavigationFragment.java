/*
 * Methods a screen supplies: a navigation id resource, a title, and three boolean display flags.
 */
package com.meldaro.kids.breastfeeding.components.interfaces;

import androidx.annotation.IdRes;

public interface INavigationFragment {

    public @IdRes int getNavigationId();

    public String getTitle();

    public boolean showBabiesSpinner();
    public boolean showSubtitle();
    public boolean showElevation();

}
