/*
 * A single callback that receives a duration split into days, hours and minutes.
 */
package com.meldaro.kids.breastfeeding.components.interfaces;

public interface IRefreshDuration {

    public void refreshDuration(final int days,final int hours,final int minutes);

}
