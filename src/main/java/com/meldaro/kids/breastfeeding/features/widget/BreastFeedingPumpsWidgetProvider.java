/*
 * Adapts the shared breastfeeding widget provider to pumping. It supplies pump colours, the
 * widget_pump layout, the PUMPS filter and the PUMP record type, and names itself as the receiver
 * class. It also maps each widget button action to a pump button type.
 */
package com.meldaro.kids.breastfeeding.features.widget;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

public class BreastFeedingPumpsWidgetProvider extends BreastFeedingWidgetProvider {
    @Override
    public int getButtonColor() {
        return R.color.pump_button_color;
    }

    @Override
    public int getColor() {
        return R.color.pump_button;
    }

    @Override
    @NonNull
    public RemoteViews createRemoteViews(@NonNull Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_pump);
    }

    @Override
    public MainFilter getFilter() {
        return MainFilter.PUMPS;
    }

    @Override
    public RecordType getRecordType() {
        return RecordType.PUMP;
    }

    @Override
    public Class providerClassForReceiver() {
        return BreastFeedingPumpsWidgetProvider.class;
    }

    @Override
    public ButtonType selectButton(@NonNull String str) {
        // Fails fast with NullPointerException on a null action. Any action not listed, including
        // one that differs only in case, returns null, so the caller must cope with no button.
        str.getClass();
        switch (str) {
            case "ACTION_CLICK_LEFT_BUTTON":
                return ButtonType.PUMP_LEFT;
            case "ACTION_CLICK_SOLID_BUTTON":
                return ButtonType.SOLID;
            case "ACTION_CLICK_MIDDLE_BUTTON":
                return ButtonType.PUMP_BOTH;
            case "ACTION_CLICK_RIGHT_BUTTON":
                return ButtonType.PUMP_RIGHT;
            default:
                return null;
        }
    }
}
