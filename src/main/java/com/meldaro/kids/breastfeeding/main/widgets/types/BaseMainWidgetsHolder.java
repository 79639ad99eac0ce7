/*
 * Base view holder for the main-screen widget rows: it keeps the owning activity and offers empty
 * hooks that each row type overrides to bind data, to clean up when the row is recycled, and to
 * expose the listeners it registered so the adapter can remove them. The default listener getters
 * return null, meaning the holder exposes none.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderEventsUpdateListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderServiceListener;

public abstract class BaseMainWidgetsHolder extends RecyclerView.ViewHolder {

    private final BreastFeedingActivity activity;

    public BaseMainWidgetsHolder(View itemView, @Nullable BreastFeedingActivity activity) {
        super(itemView);
        this.activity = activity;
    }

    /**
     * Called by the adapter for each bind with the widget at that position; the base version
     * ignores it.
     */
    public void bind(@NonNull MainWidget widget) {
    }

    @Nullable
    public BreastFeedingActivity getActivity() {
        return activity;
    }

    // called when recycled
    // used to remove listeners
    public void cleanHolderData() {
    }

    /**
     * On recycle the adapter passes this result to the update provider's removeServiceListener, so
     * an override should return the same instance the holder added.
     */
    @Nullable
    public WidgetProviderServiceListener getFeedServiceListener() {
        return null;
    }

    @Nullable
    public WidgetProviderEventsUpdateListener getUpdateWidgetListener() {
        return null;
    }
}
