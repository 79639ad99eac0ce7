/*
 * Lets the user create a main-screen widget, or edit or delete an existing one, in a dialog.
 * onViewCreated runs a fixed sequence: inject dependencies, then resolve the widget from the
 * arguments, either loading it by id or building it from a holder type. It then fills the title,
 * the event list, the optional spinners and the buttons, and each step reads widget.widgetType. On
 * save, configureParameters copies the list selections and spinner positions into the widget
 * before DataRepository stores it. After save or delete, the dialog calls the WidgetChangeListener
 * with the list position, or sets the update flag in settings if there is no listener.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseDialog;
import com.meldaro.kids.breastfeeding.components.timeselector.SpinnerAdapter;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.WidgetHolderType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.features.solid.ItemTouchHelperAdapter;
import com.meldaro.kids.breastfeeding.features.solid.TouchCallback;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.EventsToShowLimits;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.BaseEventsAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.MainFiltersAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.RecordsAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.MainWidgetsUtils;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class WidgetConfiguratorDialog extends BaseDialog {

  /**
   * Package-private so the members injector in this package can assign it. This field and the two
   * below stay null until onViewCreated calls inject.
   */
  @Inject
  DataRepository dataRepository;

  @Inject
  BreastFeedingSettings breastFeedingSettings;

  @Inject
  BreastFeedingThemeManager breastFeedingThemeManager;

  /**
   * The widget being edited. setParamsFromArguments sets it, and the spinner listeners and
   * configureParameters change it in place. The arguments must hold an id key or a type key,
   * because onViewCreated reads widget.widgetType straight after.
   */
  MainWidget widget;

  /**
   * List position passed back to the listener on update or delete; it stays 0 when the argument is
   * absent.
   */
  private int widgetPosition;
  /**
   * addWidgetEvents creates only one of the two adapters, chosen by isUsingRecordTypes.
   * configureParameters reads mainFiltersAdapter only when isUsingMainFilters is true, so that
   * check must be false for record-type widgets.
   */
  private RecordsAdapter recordsAdapter;
  private MainFiltersAdapter mainFiltersAdapter;
  /**
   * Both spinners stay null unless the widget type supports them, and configureParameters checks
   * the same conditions before reading them.
   */
  private Spinner dateRanges;
  private Spinner eventsLimits;
  /**
   * Comes from the title argument, or is computed in createNewWidget for a new widget. The title
   * argument is read afterwards, so it wins when both exist.
   */
  private String widgetTitleAsString;
  private WidgetChangeListener widgetChangeListener;
  /**
   * Defaults to true, so a caller opening the dialog for a new widget type must pass the is_edit
   * argument as false to get the add label and the onAddMainWidget callback.
   */
  private boolean editMode = true;

  /**
   * Null is allowed. The handlers read this field at click time, so it must be set before a button
   * is pressed.
   */
  public void addWidgetListener(@Nullable WidgetChangeListener widgetChangeListener) {
    this.widgetChangeListener = widgetChangeListener;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.widget_configurator_dialog, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // Injection comes first because setParamsFromArguments queries dataRepository, and the button
    // setup reads the settings and the theme manager.
    BreastFeedingApplication.appComponent.inject(this);
    setParamsFromArguments();
    addDialogTitle(view);
    addWidgetEvents(view);
    if (MainWidgetsUtils.isSupportDateRanges(widget.widgetType)) {
      addDateRangesSupport(view);
    }
    if (MainWidgetsUtils.isSupportEventsLimits(widget.widgetType)) {
      addEventsLimitsSupport(view);
    }
    addDialogConfigButtons(view);
  }

  private void addDialogTitle(@NonNull View dialogContent) {
    TextView title = dialogContent.findViewById(R.id.dialogTitle);
    title.setText(widgetTitleAsString);
  }

  private void addDateRangesSupport(@NonNull View dialogContent) {
    View container = dialogContent.findViewById(R.id.dateRangesHolder);
    container.setVisibility(View.VISIBLE);
    dateRanges = dialogContent.findViewById(R.id.dateRanges);
    // Items follow the enum's declaration order, so setSelection below relies on each value's
    // position field matching its index in values().
    dateRanges.setAdapter(new SpinnerAdapter(dialogContent.getContext(), Arrays.asList(DateRangeValues.values())));
    DateRangeValues dateRange = WidgetParametersParser.getDateRange(widget);
    dateRanges.setSelection(dateRange.position);
    // Each later pick writes the range into the widget at once, and configureParameters writes it
    // again on save from the spinner's current position.
    dateRanges.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 0));
  }

  private void addEventsLimitsSupport(@NonNull View dialogContent) {
    View container = dialogContent.findViewById(R.id.eventsLimitsHolder);
    container.setVisibility(View.VISIBLE);
    eventsLimits = dialogContent.findViewById(R.id.eventsLimits);
    eventsLimits.setAdapter(new SpinnerAdapter(dialogContent.getContext(), Arrays.asList(EventsToShowLimits.values())));
    // LIMIT_FIVE's value is passed as the fallback, so a widget with no stored limit opens on the
    // LIMIT_FIVE entry once the value is mapped back to an index.
    int eventsLimit = WidgetParametersParser.getDataLimit(widget, EventsToShowLimits.LIMIT_FIVE.value);
    eventsLimits.setSelection(EventsToShowLimits.getPositionByValue(eventsLimit));
    eventsLimits.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 1));
  }

  private void addDialogConfigButtons(@NonNull View dialogContent) {
    // In edit mode the delete button is wired up. In add mode it is hidden and the save button is
    // relabelled, but it still runs the same save handler.
    if (editMode) {
      initializeDialogConfigButton(dialogContent, R.id.deleteButton, new ConfigButtonListener(this, 0));
    } else {
      dialogContent.findViewById(R.id.deleteButton).setVisibility(View.GONE);
      ((Button)dialogContent.findViewById(R.id.saveButton)).setText(getString(R.string.dialog_positive_button_text_add));
    }
    initializeDialogConfigButton(dialogContent, R.id.cancelButton, new ConfigButtonListener(this, 1));
    // Code 2 has no case of its own in ConfigButtonListener and reaches save through the default
    // branch.
    initializeDialogConfigButton(dialogContent, R.id.saveButton, new ConfigButtonListener(this, 2));
  }

  private void initializeDialogConfigButton(@NonNull View dialogContent,
                                            int key,
                                            @NonNull View.OnClickListener clickListener) {
    Button button = dialogContent.findViewById(key);
    // The text colour follows the current tab's page colour when the theme colours pages;
    // otherwise it is the accent colour.
    @ColorInt int buttonColor = breastFeedingThemeManager.currentThemeIsSupportColorizedPages() ?
            UIUtils.getCurrentPageColor(getContext(), breastFeedingSettings.getTab()) : UIUtils.colorAccent(getContext());
    button.setTextColor(buttonColor);
    button.setOnClickListener(clickListener);
  }

  private void addWidgetEvents(@NonNull View dialogContent) {
    RecyclerView recyclerView = dialogContent.findViewById(R.id.widgetEvents);
    // Record-type widgets list the repository's record types, with a different set for the
    // statistics widget. Other widgets list the fixed MAIN_FILTERS. Both adapters receive the
    // stored selection.
    if (MainWidgetsUtils.isUsingRecordTypes(widget.widgetType)) {
      boolean isStatisticWidget = widget.widgetType == MainWidgetTypes.WIDGET_STATISTICS;
      List<RecordTypeWithATId> selectedRecordTypes = WidgetParametersParser.getRecordTypes(widget, dataRepository);
      recordsAdapter = new RecordsAdapter(getContext(), dataRepository.getRecordTypesForMainWidget(isStatisticWidget), selectedRecordTypes, widget.widgetType, dataRepository);
      recyclerView.setAdapter(recordsAdapter);
    } else {
      List<MainFilterWithATId> selectedMainFilters = WidgetParametersParser.getMainFilters(widget);
      mainFiltersAdapter = new MainFiltersAdapter(getContext(), MainFilter.MAIN_FILTERS, selectedMainFilters, widget.widgetType, dataRepository);
      recyclerView.setAdapter(mainFiltersAdapter);
    }
    // Only the last-events widget gets drag reordering. The adapter built above must then
    // implement ItemTouchHelperAdapter and extend BaseEventsAdapter, or the casts in
    // setItemTouchHelper throw.
    if (widget.widgetType == MainWidgetTypes.WIDGET_LAST_EVENTS) {
      setItemTouchHelper(recyclerView, recyclerView.getAdapter());
    }
  }

  private void setItemTouchHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
    ItemTouchHelper touchHelper = new ItemTouchHelper(new TouchCallback((ItemTouchHelperAdapter) adapter));
    ((BaseEventsAdapter)adapter).setTouchHelper(touchHelper);
    touchHelper.attachToRecyclerView(recyclerView);
  }

  /**
   * These static entry points let ConfigButtonListener reach the private click handlers below.
   */
  public static void onDeleteClicked(WidgetConfiguratorDialog dialog, View view) {
    dialog.onDeleteButtonClick(view);
  }

  public static void onCancelClicked(WidgetConfiguratorDialog dialog, View view) {
    dialog.onCancelButtonClick(view);
  }

  public static void onSaveClicked(WidgetConfiguratorDialog dialog, View view) {
    dialog.onSaveButtonClick(view);
  }

  private void onDeleteButtonClick(View view) {
    // The label is tracked before the widget is deleted. The repository delete happens before the
    // listener removes the list item at widgetPosition.
    AppUtils.track(getContext(), "main_widget", "main_widget_delete", widget.getAnalyticsLabel(), breastFeedingSettings.isAnalyticsEnabled());
    dataRepository.deleteMainWidget(widget);
    if (widgetChangeListener != null) {
      widgetChangeListener.deleteWidget(widgetPosition);
    } else {
      setNeedWidgetRefreshingFlag();
    }
    // Allowing state loss stops the dismiss from throwing if the host's state was already saved.
    dismissAllowingStateLoss();
  }

  private void onCancelButtonClick(View view) {
    dismissAllowingStateLoss();
  }

  private void onSaveButtonClick(View view) {
    // Parameters are copied from the views first, so the stored widget matches what the dialog
    // shows. isNew is read before saveMainWidget, so the tracked event names the action being
    // performed.
    configureParameters();
    AppUtils.track(getContext(), "main_widget", widget.isNew() ? "main_widget_create" : "main_widget_update", widget.getAnalyticsLabel(), breastFeedingSettings.isAnalyticsEnabled());
    dataRepository.saveMainWidget(widget);
    if (widgetChangeListener != null) {
      // Edit mode refreshes the item at widgetPosition; add mode hands the saved widget object to
      // the host.
      if (editMode) {
        widgetChangeListener.updateWidget(widgetPosition);
      } else {
        widgetChangeListener.onAddMainWidget(widget);
      }
    } else {
      setNeedWidgetRefreshingFlag();
    }
    dismissAllowingStateLoss();
  }

  /**
   * Re-reads every control instead of relying on the spinner listeners, so values are written even
   * if no selection event fired. Each block is guarded by the same type check that created its
   * control.
   */
  private void configureParameters() {
    if (MainWidgetsUtils.isUsingRecordTypes(widget.widgetType)) {
      List<RecordTypeWithATId> selectedRecordTypes = recordsAdapter.getSelectedItems();
      WidgetParametersParser.putRecordTypes(widget, selectedRecordTypes);
    }

    if (MainWidgetsUtils.isUsingMainFilters(widget.widgetType)) {
      List<MainFilterWithATId> selectedMainFilters = mainFiltersAdapter.getSelectedItems();
      WidgetParametersParser.putMainFilters(widget, selectedMainFilters);
    }

    if (MainWidgetsUtils.isSupportEventsLimits(widget.widgetType)) {
      EventsToShowLimits selectedValue = EventsToShowLimits.getValueByPosition(eventsLimits.getSelectedItemPosition());
      WidgetParametersParser.putEventsLimit(widget, selectedValue);
    }

    if (MainWidgetsUtils.isSupportDateRanges(widget.widgetType)) {
      DateRangeValues selectedValue = DateRangeValues.getDateRangeByPosition(dateRanges.getSelectedItemPosition(), breastFeedingSettings);
      WidgetParametersParser.putDateRange(widget, selectedValue);
    }
  }

  /**
   * Builds a widget that is not yet saved. It applies the holder type's flagged defaults and
   * places the widget after the existing ones: with 3 stored widgets, its position is 3. Computing
   * the title requires the host activity to be a BreastFeedingActivity.
   */
  private MainWidget createNewWidget(@NonNull WidgetHolderType widgetHolderType) {
    MainWidget mainWidget = new MainWidget();
    mainWidget.widgetType = widgetHolderType.mainWidgetType;
    if (widgetHolderType.addDefaultRecordTypes) {
      WidgetParametersParser.putRecordTypes(mainWidget, getRecordTypes());
    }
    if (widgetHolderType.addDefaultMainFilters) {
      WidgetParametersParser.putMainFilters(mainWidget, MainFilter.MAIN_FILTERS);
    }
    if (widgetHolderType.addDefaultDateRange) {
      WidgetParametersParser.putDateRange(mainWidget, DateRangeValues.YESTERDAY);
    }
    if (widgetHolderType.addDefaultEventsLimit) {
      WidgetParametersParser.putEventsLimit(mainWidget, EventsToShowLimits.LIMIT_FIVE);
    }
    mainWidget.position = dataRepository.getWidgetsCount();
    widgetTitleAsString = MainWidgetsUtils.getWidgetData(mainWidget, (BreastFeedingActivity)getActivity(), dataRepository).getWidgetTitle(false);
    return mainWidget;
  }

  /**
   * Returns a new mutable list on each call, so a caller can change it without affecting later
   * defaults.
   */
  private List<RecordTypeWithATId> getRecordTypes() {
    return new ArrayList<>(Arrays.asList(new RecordTypeWithATId(RecordType.FEED, -1),
            new RecordTypeWithATId(RecordType.PUMP, -1),
            new RecordTypeWithATId(RecordType.SLEEP, 1),
            new RecordTypeWithATId(RecordType.DIAPER, 2),
            new RecordTypeWithATId(RecordType.MEASURE, 3),
            new RecordTypeWithATId(RecordType.COMMENT, 4),
            new RecordTypeWithATId(RecordType.CUSTOM_TIMER, 5),
            new RecordTypeWithATId(RecordType.CUSTOM_VALUE, 6),
            new RecordTypeWithATId(RecordType.CUSTOM_TEXT, 7)));
  }

  /**
   * Fallback used when no listener is set: marks in settings that the main widgets need updating.
   */
  private void setNeedWidgetRefreshingFlag() {
    breastFeedingSettings.setUpdateMainWidgets(true);
  }

  /**
   * An id argument loads a stored widget and takes precedence over a type argument, which creates
   * a new widget. With neither key, or with no arguments at all, widget stays null. Missing
   * position and edit keys leave their defaults, 0 and true.
   */
  private void setParamsFromArguments() {
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("widget_param_widget")) {
        int widgetId = args.getInt("widget_param_widget");
        widget = dataRepository.getMainWidgetById(widgetId);
      } else if (args.containsKey("widget_param_widget_type")) {
        String widgetType = args.getString("widget_param_widget_type");
        widget = createNewWidget(WidgetHolderType.getByName(widgetType));
      }
      if (args.containsKey("widget_param_widget_title")) {
        widgetTitleAsString = args.getString("widget_param_widget_title");
      }
      if (args.containsKey("widget_param_widget_position")) {
        widgetPosition = args.getInt("widget_param_widget_position");
      }
      if (args.containsKey("widget_param_widget_is_edit")) {
        editMode = args.getBoolean("widget_param_widget_is_edit");
      }
    }
  }

  private void showFullVersionFragment() {
    FragmentManager fm = getActivity().getSupportFragmentManager();
    FullVersionFragment f = new FullVersionFragment();
    if (!fm.isStateSaved()) {
      fm.beginTransaction().setCustomAnimations(
              R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left, R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right
      ).add(R.id.mainContent, f, FullVersionFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
    }
  }

}
