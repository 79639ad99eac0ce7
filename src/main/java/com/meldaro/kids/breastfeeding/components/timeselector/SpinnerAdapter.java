/*
 * Array adapter that shows SpinnerItem entries in a spinner. Each item's context-dependent title
 * goes into an item_spinner row, both in the dropdown list and in the closed field.
 */
package com.meldaro.kids.breastfeeding.components.timeselector;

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
import com.meldaro.kids.breastfeeding.features.reminders.list.SpinnerItem;

import java.util.List;

public class SpinnerAdapter<T extends SpinnerItem> extends ArrayAdapter<T> {

    public SpinnerAdapter(@NonNull Context context, @NonNull List<T> objects) {
        // The two overrides below inflate their own row, so they do not use the stock dropdown
        // layout passed here.
        super(context, android.R.layout.simple_spinner_dropdown_item, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);
        TextView textView = view.findViewById(R.id.itemTextView);
        textView.setText(getItem(position).getTitle(getContext()));
        return view;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View inputConvertView, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);
        // The closed field drops the row's background and text padding, so the selected title sits
        // flush inside the spinner.
        view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), android.R.color.transparent));
        TextView textView = view.findViewById(R.id.itemTextView);
        textView.setPadding(0, 0, 0, 0);
        textView.setText(getItem(position).getTitle(getContext()));
        return view;
    }
}
