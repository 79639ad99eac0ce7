/*
 * Row holder for a selectable RecyclerView list of event types or filters, whose subclasses supply
 * the icon and title for the current item. bind stores the item, draws a letter badge from the
 * icon, sets the title and derives the check state from the adapter's selectedItems. The holder
 * shares that selection state with its adapter: bind appends the positions of checked rows to
 * itemPositions, and toggleSelection reads the first of them. Each click is routed through
 * EventClickListener rather than the checkbox, and the drag handle is wired only for the
 * last-events widget.
 */
package widgets.events;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.BaseEventsAdapter;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import breastfeeding.ui.EventClickListener;

public abstract class EventViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final CheckBox checkBox;
    public final TextView letterView;

    public final ImageView dragHandle;

    public final BaseEventsAdapter adapter;
    public Object item;

    public EventViewHolder(BaseEventsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // Every row of this holder hides the top divider and shows the selection checkbox.
        View divider = view.findViewById(R.id.divider_top);
        divider.setVisibility(View.GONE);

        letterView = view.findViewById(R.id.letter);
        nameView = view.findViewById(R.id.title);

        checkBox = view.findViewById(R.id.select_checkbox);
        checkBox.setVisibility(View.VISIBLE);
        dragHandle = view.findViewById(R.id.drag_handle);
    }

    public abstract int getIconResId();
    public abstract String getTitle();

    public final void bind(Object item1) {
        // Must be set first: getIconResId and getTitle in subclasses read this field.
        this.item = item1;

        // Recycled views may still carry a previous letter; only the FEED branches write one
        // again.
        letterView.setText("");
        int position = getAdapterPosition();

        if (item1 instanceof RecordTypeWithATId) {
            RecordType recordType = ((RecordTypeWithATId) item1).recordType;
            // These four types are drawn as the icon on a rounded background tinted with the
            // colour of the activity type found by activityTypeId; other types use the icon
            // resource as-is.
            if ((recordType == RecordType.SLEEP || recordType == RecordType.CUSTOM_TEXT || recordType == RecordType.CUSTOM_TIMER || recordType == RecordType.CUSTOM_VALUE)) {
                letterView.setBackground(UIUtils.roundedDrawable(letterView.getContext(),
                        ContextCompat.getDrawable(letterView.getContext(), getIconResId()),
                        adapter.dataRepository().getActivityTypeById(((RecordTypeWithATId) item1).activityTypeId).getColor(letterView.getContext())));
            } else {
                letterView.setBackgroundResource(getIconResId());
                if (recordType == RecordType.FEED) {
                    String letter = letterView.getContext().getString(R.string.letter_f);
                    UIUtils.setNormalTextForFeedLetter(letterView, letter);
                }
            }
        } else if (item1 instanceof MainFilterWithATId) {
            RecordType recordType = ((MainFilterWithATId) item1).mainFilter.recordType;
            if (recordType == RecordType.SLEEP || recordType == RecordType.CUSTOM_TEXT || recordType == RecordType.CUSTOM_TIMER || recordType == RecordType.CUSTOM_VALUE) {
                letterView.setBackground(UIUtils.roundedDrawable(letterView.getContext(),
                        ContextCompat.getDrawable(letterView.getContext(), getIconResId()),
                        adapter.dataRepository().getActivityTypeById(((MainFilterWithATId) item1).activityTypeId).getColor(letterView.getContext())));
            } else {
                int iconRes = getIconResId();
                letterView.setBackgroundResource(iconRes);
                if (recordType == RecordType.FEED) {
                    // FEED filters with the left or right side icon get no letter; any other FEED
                    // icon gets the letter_f text.
                    if (iconRes == R.drawable.ic_left || iconRes == R.drawable.ic_right) {
                        letterView.setText("");
                    } else {
                        String letter = letterView.getContext().getString(R.string.letter_f);
                        UIUtils.setNormalTextForFeedLetter(letterView, letter);
                    }
                } else {
                    letterView.setText("");
                }
            }
        } else {
            // Items of any other class get just the icon, with no letter.
            letterView.setBackgroundResource(getIconResId());
        }

        nameView.setText(getTitle());

        // Check state is recomputed from the adapter on every bind, so a recycled row does not
        // keep the previous item's state.
        if (adapter.checkIfContains(adapter.selectedItems, item1)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // Taps reach the row's click listener instead of toggling the checkbox directly.
        checkBox.setClickable(false);

        // Positions are only ever appended here, once each; unchecking a row does not remove its
        // position.
        if (!adapter.itemPositions.contains(position)) {
            if (checkBox.isChecked()) {
                adapter.itemPositions.add(position);
            }
        }

        // When this row is the single selected item it cannot be clicked, so tapping cannot clear
        // the last selection; every other row gets a listener bound to this position.
        if (adapter.selectedItems.size() == 1 && checkBox.isChecked()) {
            checkBox.setEnabled(false);
            itemView.setOnClickListener(null);
        } else {
            checkBox.setEnabled(true);
            itemView.setOnClickListener(new EventClickListener(this, this.item, position, 1));
        }

        // Only the last-events widget shows the drag handle and registers the row with the adapter
        // for dragging.
        if (adapter.widgetType == MainWidgetTypes.WIDGET_LAST_EVENTS) {
            dragHandle.setVisibility(View.VISIBLE);
            adapter.initializeDrag(this);
        } else {
            dragHandle.setVisibility(View.GONE);
        }
    }

    /**
     * When selectedItems holds exactly pos entries, the row at the first recorded position is
     * rebound so bind re-evaluates its enabled state; for example with pos 1 and one selected
     * item, that row is refreshed. itemPositions must then be non-empty. The checkbox is flipped
     * here, but selectedItems is left unchanged.
     */
    public final void toggleSelection(int pos) {
        if (adapter.selectedItems.size() == pos) {
            int posInList = (Integer) adapter.itemPositions.get(0);
            adapter.notifyItemChanged(posInList);
        }

        checkBox.setChecked(!checkBox.isChecked());
    }
}
