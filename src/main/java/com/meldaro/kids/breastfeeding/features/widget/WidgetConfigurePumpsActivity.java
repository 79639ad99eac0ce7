/*
 * Runs the same widget configuration flow, but sends the update broadcast to the pumps widget
 * provider.
 */
package com.meldaro.kids.breastfeeding.features.widget;

public class WidgetConfigurePumpsActivity extends WidgetConfigureActivity {
    @Override
    public Class getProviderClass() {
        return BreastFeedingPumpsWidgetProvider.class;
    }
}
