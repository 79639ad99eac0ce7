/*
 * Binds event-type rows for two uses: a tap-to-record picker inside a bottom sheet, and an edit
 * mode list with visibility checkboxes and drag handles. At construction the repository supplies
 * either every event item or only the selected ones, and custom types are kept only while their
 * activity type is active. onBindViewHolder maps each ButtonType to a title, icon and editor
 * Activity, then initializeItem wires the row click. In picker mode a tap dismisses the sheet and
 * opens the editor for result, takes the Pillster path, or shows the full-version screen; in edit
 * mode it toggles the checkbox. update writes changed items back through dataRepository.
 */
package com.meldaro.kids.breastfeeding.dialogs.events.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditAdapter;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditHolderWithTextIcon;
import com.meldaro.kids.breastfeeding.dialogs.BaseBottomSheet;
import com.meldaro.kids.breastfeeding.edit.EditCustomTextActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends BaseEditAdapter<BaseEditHolderWithTextIcon, EventItem> {
    private final FragmentActivity activity;
    private final DataRepository dataRepository;
    /**
     * Only the bottom-sheet constructor sets this and breastFeedingSettings; the picker click
     * handlers read both when a row is tapped.
     */
    private BaseBottomSheet baseBottomSheet;
    private BreastFeedingSettings breastFeedingSettings;

    /**
     * isEdit picks the source list: every event item for editing, or only the selected ones for
     * the picker. Items pass through addItems before the edit-mode flag is set.
     */
    public EventsAdapter(boolean isEdit, @NonNull FragmentActivity activity, @NonNull DataRepository dataRepository) {
        this.activity = activity;
        this.dataRepository = dataRepository;
        if (isEdit) {
            addItems(dataRepository.getAllEventItems(false));
            checkLastCheckbox();
        } else {
            addItems(dataRepository.getAllSelectedEventItems(false));
        }
        setEditMode(isEdit);
        checkLastCheckbox();
    }

    /**
     * Picker constructor, always in non-edit mode, taking its activity from the sheet. The two
     * fields are assigned after this(...) returns, which is early enough because the listeners
     * read them only on a tap, never during construction.
     */
    public EventsAdapter(@NonNull BaseBottomSheet baseBottomSheet, @NonNull DataRepository dataRepository, @NonNull BreastFeedingSettings breastFeedingSettings) {
        this(false, baseBottomSheet.getActivity(), dataRepository);
        this.baseBottomSheet = baseBottomSheet;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    /**
     * Builds the set of active custom activity-type ids once, then filters the items in their
     * given order before handing them to the base adapter in one call.
     */
    private void addItems(List<EventItem> allEventItems) {
        List<ActivityType> customActivityTypes = dataRepository.getActiveCustomActivityTypes();
        List<Integer> activityTypeIds = new ArrayList<>();
        for (ActivityType at : customActivityTypes) {
            activityTypeIds.add(at.id);
        }

        List<EventItem> addingItems = new ArrayList<>();
        for (EventItem eventItem : allEventItems) {
            int activityTypeId = eventItem.activityTypeId;
            ButtonType eventType = eventItem.eventType;
            // Only custom timer, value and text items are filtered. For example, with active
            // custom ids [3, 7], a CUSTOM_VALUE item with id 5 is dropped, one with id 7 is kept,
            // and a SLEEP item is kept whatever its id.
            if (eventType.equals(ButtonType.CUSTOM_TIMER) || eventType.equals(ButtonType.CUSTOM_VALUE) || eventType.equals(ButtonType.CUSTOM_TEXT)) {
                if (activityTypeIds.contains(activityTypeId)) {
                    addingItems.add(eventItem);
                }
            } else {
                addingItems.add(eventItem);
            }
        }
        addAllListItem(addingItems);
    }

    @NonNull
    @Override
    public BaseEditHolderWithTextIcon onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params resolve.
        return new BaseEditHolderWithTextIcon(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_edit_event, viewGroup, false));
    }

    /**
     * Looks up the item's ActivityType and derives its localized name and an icon resource found
     * by iconName, then binds the row like a built-in type while also passing the ActivityType.
     */
    private void initializeCustomItem(@NonNull BaseEditHolderWithTextIcon holder, @NonNull EventItem item, Class clz) {
        ActivityType activityType = dataRepository.getActivityTypeById(item.activityTypeId);
        // getIdentifier returns 0 when no drawable has that name. For custom types initializeItem
        // draws the icon from the ActivityType instead, so this id does not reach the icon.
        initializeItem(holder, item, activityType.getName(activity), holder.itemView.getContext().getResources().getIdentifier(activityType.iconName, "drawable", holder.itemView.getContext().getPackageName()),
                clz, activityType);
    }


    private void initializeItem(@NonNull BaseEditHolderWithTextIcon holder, @NonNull EventItem item, String text, int drawable, Class<? extends Activity> clz, @Nullable ActivityType activityType) {
        // Custom types get an icon generated from their ActivityType; built-in types use the fixed
        // drawable chosen in onBindViewHolder.
        if (item.eventType.equals(ButtonType.CUSTOM_TIMER) || item.eventType.equals(ButtonType.CUSTOM_VALUE) || item.eventType.equals(ButtonType.CUSTOM_TEXT)) {
            holder.ivIcon.setBackground(UIUtils.imageForActivityType(holder.itemView.getContext(), activityType));
        } else {
            holder.ivIcon.setBackgroundResource(drawable);
        }
        Context context = holder.ivIcon.getContext();
        String money;
        // Only the breast-side types get a letter over the icon. Every other type passes an empty
        // string, so the call still runs on each bind and a recycled holder is always set again.
        switch (item.eventType) {
            case RIGHT:
                money = context.getString(R.string.feed_type_right);
                break;
            case LEFT:
                money = context.getString(R.string.feed_type_left);
                break;
            case BOTH:
                money = context.getString(R.string.feed_type_both);
                break;
            default:
                money = "";
        }
        UIUtils.setNormalTextForFeedLetter(holder.ivIcon, money);

        holder.tvTitle.setText(text);
        if (!isEditMode()) {
            // The listener is replaced on every bind because holders are recycled across positions
            // and types. Pillster rows bypass the editor launch entirely.
            holder.itemView.setOnClickListener(item.eventType == ButtonType.PILLSTER_FEATURING ? this::launchPillsterFromClick : (View v) -> {
                // The sheet is dismissed before the permission check, so it closes whether the
                // editor or the full-version screen follows.
                baseBottomSheet.dismissAllowingStateLoss();
                if (!AppUtils.canManageEvents(item.eventType, breastFeedingSettings)) {
                    showFullVersionFragment();
                    return;
                }
                Intent intent = new Intent(activity, clz);
                intent.putExtra("manual_editing", true);
                // Only the custom editors receive the activity type id. activityType is non-null
                // on this path because custom rows are bound through initializeCustomItem.
                if (clz.equals(EditCustomTimerActivity.class) || clz.equals(EditCustomValueActivity.class) || clz.equals(EditCustomTextActivity.class)) {
                    intent.putExtra("intent_extra_activity_type", activityType.id);
                }
                // Several feed variants share EditFeedActivity, and this extra is what tells them
                // apart.
                intent.putExtra("event_action", item.eventType);
                intent.putExtra("is_opened_from_history", true);
                intent.putExtra("is_using_default_value", true);
                // request code for adding an event
                activity.startActivityForResult(intent, 104);
            });
        } else {
            holder.itemView.setOnClickListener(v -> toggleCheckbox(holder));
            // The position is read at bind time, so it reflects the holder's place when it is
            // bound, not after a later drag.
            initializeCheckBox(holder.cbVisible, item, holder.getAdapterPosition());
            initializeDrag(holder);
        }
    }

    private void launchPillsterFromClick(View v) {
        // With any other host activity the tap does nothing, and the sheet stays open.
        if (activity instanceof BreastFeedingActivity) {
            baseBottomSheet.dismissAllowingStateLoss();
            AppUtils.launchMrPillster(((BreastFeedingActivity) activity), false, breastFeedingSettings.isAnalyticsEnabled());
        }
    }

    private static void toggleCheckbox(BaseEditHolderWithTextIcon holder) {
        CompoundButton cbVisible = holder.cbVisible;
        // setChecked notifies any change listener registered on the box, just as a direct tap on
        // the box would.
        cbVisible.setChecked(!cbVisible.isChecked());
    }

    private void showFullVersionFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FullVersionFragment fragment = new FullVersionFragment();
        // Nothing is shown once the host state is saved. Adding to the back stack lets Back pop
        // the fragment with the pop animations given above.
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.full_version_enter, R.anim.full_version_exit,
                            R.anim.full_version_pop_enter, R.anim.full_version_pop_exit)
                    .add(2131362230, fragment, FullVersionFragment.class.getName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BaseEditHolderWithTextIcon holder, int position) {
        EventItem item = getListItem(position);
        // RIGHT, LEFT, BOTH, SOLID, BOTTLE and the three pump types all open EditFeedActivity and
        // differ only in title, icon and event_action. PILLSTER_FEATURING also passes
        // EditFeedActivity, but in picker mode its click goes to launchPillsterFromClick, so that
        // class is not launched for it.
        switch (item.eventType) {
            case RIGHT:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.feed_title_right), R.drawable.ic_record_feed_right,
                        EditFeedActivity.class, null);
                break;
            case LEFT:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.feed_title_left), R.drawable.ic_record_feed_left,
                        EditFeedActivity.class, null);
                break;
            case BOTH:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.feed_title_both), R.drawable.ic_record_feed_both,
                        EditFeedActivity.class, null);
                break;
            case SLEEP:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.record_sleep), R.drawable.ic_record_sleep,
                        EditSleepActivity.class, null);
                break;
            case SOLID:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.feed_title_solid), R.drawable.ic_record_solid,
                        EditFeedActivity.class, null);
                break;
            case BOTTLE:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.feed_title_bottle), R.drawable.ic_record_bottle,
                        EditFeedActivity.class, null);
                break;
            case DIAPER:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.record_diaper), R.drawable.ic_record_diaper,
                        EditDiaperActivity.class, null);
                break;
            case COMMENT:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.record_comment), R.drawable.ic_record_comment,
                        EditNoteActivity.class, null);
                break;
            case MEASURE:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.record_measure), R.drawable.ic_record_measure,
                        EditMeasureActivity.class, null);
                break;
            case CUSTOM_TIMER:
                initializeCustomItem(holder, item, EditCustomTimerActivity.class);
                break;
            case CUSTOM_VALUE:
                initializeCustomItem(holder, item, EditCustomValueActivity.class);
                break;
            case CUSTOM_TEXT:
                initializeCustomItem(holder, item, EditCustomTextActivity.class);
                break;
            case PUMP_BOTH:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.feed_title_pump_both), R.drawable.ic_record_pump_both,
                        EditFeedActivity.class, null);
                break;
            case PUMP_LEFT:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.feed_title_pump_left), R.drawable.ic_record_pump_left,
                        EditFeedActivity.class, null);
                break;
            case PUMP_RIGHT:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.feed_title_pump_right), R.drawable.ic_record_pump_right,
                        EditFeedActivity.class, null);
                break;
            case PILLSTER_FEATURING:
                initializeItem(holder, item, (String) holder.itemView.getContext().getText(R.string.pillster_event_title), R.drawable.ic_pillster_event,
                        EditFeedActivity.class, null);
                break;
        }
    }

    @Override
    public void update(@NonNull EventItem item) {
        // Writes the item straight to the repository; no list state in this adapter changes here.
        dataRepository.updateEventItem(item);
    }

    @Override
    public void onItemDismiss(int position) {

    }
}
