/*
 * Keeps a list row's checkbox in step with its entry. Entries that can be disabled pass each
 * change to the adapter, while the rest are forced back to checked so they cannot be turned off.
 */
package app.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.meldaro.kids.breastfeeding.components.edit.BaseEditAdapter;
import com.meldaro.kids.breastfeeding.entities.db.ListEntity;

public final class ListEntityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseEditAdapter adapter;
    public final ListEntity entry;
    public final CheckBox checkBox;

    public ListEntityCheckListener(final BaseEditAdapter adapter, final ListEntity entity, final CheckBox cb) {
        this.adapter = adapter;
        this.entry = entity;
        this.checkBox = cb;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean checked) {
        final ListEntity entry = this.entry;
        if (entry.canBeDisabled) {
            adapter.checkedChanged(entry, checked);
        } else {
            final CheckBox checkBox = this.checkBox;
            // Detaching first stops the setChecked call below from firing this listener again; it
            // is reattached right after so later taps still arrive.
            checkBox.setOnCheckedChangeListener(null);
            button.setChecked(true);
            checkBox.setOnCheckedChangeListener(this);
        }
    }
}
