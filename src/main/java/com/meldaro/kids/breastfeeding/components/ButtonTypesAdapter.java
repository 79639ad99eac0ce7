/*
 * Adapts ButtonType values for a spinner, building each row from button_type_spinner_item with the
 * type's icon as the letter background and its title as the label. The closed view and the
 * dropdown rows share viewFor; the closed view drops its padding and gets a transparent
 * background. The adapter also holds the spinner's shown position, seeded by the first getView
 * call, for a selection listener to read and update.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.List;

public class ButtonTypesAdapter extends ArrayAdapter<ButtonType> {

    /**
     * The position the spinner shows: the first one drawn, then whatever the selection listener
     * sets, so the listener can tell a new choice from the initial callback.
     */
    private int dropDownViewSelectedPosition = -1;

    public ButtonTypesAdapter(@NonNull Context context, @NonNull List<ButtonType> objects, int resource) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored, so every dropdown row is inflated anew.
        return viewFor(parent.getContext(), parent, getItem(position), false);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Only the first call records a position; later calls leave whatever the listener set.
        if (dropDownViewSelectedPosition == -1) {
            dropDownViewSelectedPosition = position;
        }
        View view = viewFor(parent.getContext(), parent, getItem(position), true);
        // Clears the item background so the closed spinner shows whatever lies behind it.
        view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), android.R.color.transparent));
        return view;
    }

    private @NonNull
    View viewFor(@NonNull Context c, @NonNull ViewGroup parent, @NonNull ButtonType buttonType, boolean noPadding) {
        // Inflates through the adapter's own context, while the strings below come from c, the
        // parent's context.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.button_type_spinner_item, parent, false);
        if (noPadding) {
            customView.setPadding(0, 0, 0, 0);
        }
        TextView feedLetter = customView.findViewById(R.id.feed_letter);
        feedLetter.setBackgroundResource(buttonType.iconId);
        // Any type other than LEFT, RIGHT or BOTH keeps this empty letter.
        String letter = "";
        switch (buttonType) {
            case LEFT:
                letter = c.getString(R.string.feed_type_left);
                break;
            case RIGHT:
                letter = c.getString(R.string.feed_type_right);
                break;
            case BOTH:
                letter = c.getString(R.string.feed_type_both);
                break;
        }
        UIUtils.setNormalTextForFeedLetter(feedLetter, letter);
        TextView title = customView.findViewById(R.id.feed_label);
        title.setText(c.getString(buttonType.titleId));
        return customView;
    }

    public int getDropDownViewSelectedPosition() {
        return dropDownViewSelectedPosition;
    }

    public void setDropDownViewSelectedPosition(int position) {
        dropDownViewSelectedPosition = position;
    }
}
