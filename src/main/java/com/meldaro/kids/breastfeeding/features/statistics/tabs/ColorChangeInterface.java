/*
 * Callback that receives a new color as an int.
 */
package com.meldaro.kids.breastfeeding.features.statistics.tabs;

public interface ColorChangeInterface {

    void colorChange(int color);

}
