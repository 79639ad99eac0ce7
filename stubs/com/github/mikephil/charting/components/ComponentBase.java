/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a part
 * of a chart (axis, description, legend) that can be turned off and has a text colour.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
