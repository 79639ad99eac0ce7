/*
 * Base for a dashboard card that lists events. It finds the shared title, show-more link, menu
 * button, content container and empty message once, and leaves the content view and its data
 * refresh to subclasses. Binding runs in a fixed order: register with the update provider, inflate
 * content only when the recycled view last held another widget type, load data for the current
 * time, tag the view with the type, then wire clicks. Later provider updates reach the same
 * refresh through onWidgetUpdate. Subclasses must call setWidgetActions while inflating or
 * refreshing, because the title and the click handlers read the widget data it stores.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types.events;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetData;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderEventsUpdateListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetChangeListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetConfiguratorDialog;
import com.meldaro.kids.breastfeeding.main.widgets.types.BaseMainWidgetsHolder;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.Calendar;

public abstract class BaseEventsWidgetsHolder extends BaseMainWidgetsHolder implements WidgetProviderEventsUpdateListener {

    private final WidgetChangeListener widgetChangeListener;
    private final ItemTouchHelper touchHelper;
    final WidgetUpdateProvider widgetUpdateProvider;

    /**
     * Set only through setWidgetActions and null until a subclass calls it, so any code that reads
     * it must run after getWidgetView or updateWidgetData.
     */
    private MainWidgetData widgetData;
    private MainWidget widget;
    private View widgetWarningMessage;
    private FrameLayout widgetContainer;
    private TextView widgetTitle;
    private TextView widgetShowMore;
    private ImageView widgetMenu;

    public BaseEventsWidgetsHolder(@NonNull View itemView,
                                   @NonNull BreastFeedingActivity activity,
                                   @NonNull ItemTouchHelper touchHelper,
                                   @NonNull WidgetChangeListener widgetChangeListener,
                                   @NonNull WidgetUpdateProvider widgetUpdateProvider) {
        super(itemView, activity);
        this.widgetChangeListener = widgetChangeListener;
        this.touchHelper = touchHelper;
        this.widgetUpdateProvider = widgetUpdateProvider;
        initializeViews(itemView);
    }

    private void initializeViews(@NonNull View holderView) {
        widgetWarningMessage = holderView.findViewById(R.id.widget_empty);
        widgetContainer = holderView.findViewById(R.id.widget_container);
        widgetTitle = holderView.findViewById(R.id.widget_title);
        widgetShowMore = holderView.findViewById(R.id.widget_show_more);
        widgetMenu = holderView.findViewById(R.id.widget_menu);
    }

    @Override
    public void bind(@NonNull MainWidget widget) {
        this.widget = widget;
        validateWidgetContainer();
        // Runs before configureWidgetActions, which reads the widgetData that the subclass refresh
        // stores through setWidgetActions.
        updateWidgetData(Calendar.getInstance().getTimeInMillis());
        // Set only after validateWidgetContainer has compared the old tag, so the next bind of
        // this recycled view can tell whether its inflated content already matches the widget
        // type.
        itemView.setTag(widget.widgetType.toString());
        configureWidgetActions(widget);
    }

    @NonNull
    public MainWidget getWidget() {
        return widget;
    }

    @Override
    @Nullable
    public WidgetProviderEventsUpdateListener getUpdateWidgetListener() {
        return this;
    }

    @Override
    public void onWidgetUpdate(long updateTimestamp) {
        updateWidgetData(updateTimestamp);
    }

    public void setWidgetActions(@NonNull MainWidgetData widgetData) {
        this.widgetData = widgetData;
        widgetTitle.setText(widgetData.getWidgetTitle(true));
    }

    public void validateEventsListEmptyState(boolean isEmpty) {
        if (isEmpty) {
            widgetContainer.setVisibility(View.GONE);
            widgetWarningMessage.setVisibility(View.VISIBLE);
        } else {
            // Views are switched only while the container is hidden, so repeated non-empty
            // refreshes leave visibility untouched.
            if (widgetContainer.getVisibility() != View.VISIBLE) {
                widgetContainer.setVisibility(View.VISIBLE);
                widgetWarningMessage.setVisibility(View.GONE);
            }
        }
    }

    private boolean canClick() {
        // After the activity's state is saved, committing a fragment transaction such as showing
        // the dialog throws, so clicks and drags are ignored then.
        return !getActivity()
                .getSupportFragmentManager()
                .isStateSaved();
    }

    private void configureWidgetActions(@NonNull MainWidget widget) {
        if (widgetData.showMoreInfoAvailable()) {
            widgetShowMore.setVisibility(View.VISIBLE);
            widgetShowMore.setOnClickListener(this::showMoreIfAllowed);
        } else {
            widgetShowMore.setVisibility(View.GONE);
        }

        widgetMenu.setOnClickListener(v -> openWidgetConfigurator(widget, v));

        itemView.setOnLongClickListener(this::startDragIfAllowed);
    }

    private void showMoreIfAllowed(View v) {
        if (canClick()) {
            widgetData.onShowMoreClick();
        }
    }

    private void openWidgetConfigurator(MainWidget widget, View v) {
        if (canClick()) {
            Bundle args = new Bundle();
            args.putInt("widget_param_widget", widget.id);
            args.putString("widget_param_widget_title", widgetData.getWidgetTitle(true));
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while the adapter has
            // pending changes or the item was removed.
            args.putInt("widget_param_widget_position", getAdapterPosition());

            WidgetConfiguratorDialog dialog = new WidgetConfiguratorDialog();
            dialog.setArguments(args);
            dialog.addWidgetListener(widgetChangeListener);
            dialog.show(getActivity().getSupportFragmentManager(), "dialog_fragment");
        }
    }

    private boolean startDragIfAllowed(View v) {
        if (canClick() && touchHelper != null) {
            AppUtils.fastVibrate(itemView.getContext());
            touchHelper.startDrag(this);
            // Returning true consumes the long press.
            return true;
        }
        return false;
    }

    private void validateWidgetContainer() {
        widgetUpdateProvider.addUpdateListener(this);

        // Here the tag still holds the previous bind's type, and a null tag means a fresh view. A
        // view last bound as one type and now bound as another is emptied and refilled, while the
        // same type keeps its content and only refreshes the title.
        if (itemView.getTag() == null || !itemView.getTag().equals(widget.widgetType.toString())) {
            widgetContainer.removeAllViews();
            widgetContainer.addView(getWidgetView(widgetContainer));
        } else {
            widgetTitle.setText(widgetData.getWidgetTitle(true));
        }
    }

    @NonNull
    public abstract View getWidgetView(@NonNull FrameLayout widgetContainer);

    public abstract void updateWidgetData(long updateTimestamp);
}
