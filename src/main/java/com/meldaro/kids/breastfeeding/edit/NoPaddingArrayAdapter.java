package com.meldaro.kids.breastfeeding.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Spinner adapter whose rows show getTitle of each item; the closed spinner shows it without
 * padding, so the text lines up with the fields around it.
 */
public abstract class NoPaddingArrayAdapter extends ArrayAdapter {

    public NoPaddingArrayAdapter(@NonNull Context context, @NonNull List list) {
        // Both item layouts are platform TextViews, which the casts in getView and getDropDownView
        // rely on.
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public abstract String getTitle(Context context, Object item);

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Only the closed spinner loses its padding; the dropdown rows keep the platform padding.
        view.setPadding(0, 0, 0, 0);
        // Replaces the text ArrayAdapter set from the item's toString.
        view.setText(getTitle(getContext(), getItem(position)));
        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getTitle(getContext(), getItem(position)));
        return view;
    }
}
