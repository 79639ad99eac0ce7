/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: one
 * slice of a pie, its value and the data handed with it.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final Object data;

    public PieEntry(float value, Object data) {
        super(0f, value);
        this.data = data;
    }
}
