/*
 * Spinner adapter that shows babies as avatar-and-name rows. Both the drop-down and closed views
 * are built by the private getView from item_baby_spinner, which bypasses the simple_list_item_1
 * layout passed to super. The closed view also adjusts the spinner itself. With exactly one baby,
 * the spinner's background is cleared and it is disabled. With more babies, the background is
 * tinted and the spinner is enabled.
 */
package com.meldaro.kids.breastfeeding.support.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.List;

public class BabiesSpinnerAdapter extends ArrayAdapter<Baby> {
    private final Context context;
    private final List<Baby> items;
    private final Spinner spinner;
    private final BreastFeedingSettings breastFeedingSettings;
    private int color;

    public BabiesSpinnerAdapter(@NonNull final Context context,
                                @NonNull final Spinner spinner,
                                @NonNull final List<Baby> items,
                                @NonNull final BreastFeedingSettings breastFeedingSettings) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.context = context;
        this.spinner = spinner;
        this.items = items;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        View view = getView(position, convertView);
        if (color != 0) {
            view.setBackgroundColor(color);
        }
        // The context must be an Activity here, or the cast throws ClassCastException. The row's
        // minimum width is then set to the full display width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        view.setMinimumWidth(size.x);
        // The row background follows the colour of the tab currently stored in settings.
        view.setBackgroundColor(UIUtils.getCurrentPageColor(getContext(), breastFeedingSettings.getTab()));
        return view;
    }

    @Override
    public long getItemId(final int position) {
        // Returns the id field of the baby at this position, not the position itself.
        return items.get(position).id;
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        View view = getView(position, convertView);
        view.setPadding(0, 0, 0, 0);
        boolean hasOneBaby = items.size() == 1;
        // For example, a size of 1 clears the parent's background with colour 0 and CLEAR and
        // disables the spinner. A size of 2 tints it with the primary colour and enables it. The
        // parent must have a background, or getBackground returns null.
        if (hasOneBaby) {
            parent.getBackground().setColorFilter(0, PorterDuff.Mode.CLEAR);
        }
        else {
            parent.getBackground().setColorFilter(UIUtils.colorFromAttrs(context,R.attr.breastfeeding_colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
        spinner.setEnabled(!hasOneBaby);
        return view;
    }

    public void setColor(int color) {
        this.color = color;
    }

    private View getView(final int position, View convertView) {
        // Recycles convertView when one is given and inflates the row only when it is null. A new
        // holder is made on every call, so no holder is cached on the view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_baby_spinner, null);
        }
        Baby baby = items.get(position);
        BabiesSpinnerHolder holder = new BabiesSpinnerHolder(convertView);
        holder.set(baby);
        return convertView;
    }
}
