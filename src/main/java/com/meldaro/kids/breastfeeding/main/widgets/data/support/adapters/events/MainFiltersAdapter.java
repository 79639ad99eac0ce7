/*
 * RecyclerView adapter for a widget's filter entries, built on BaseEventsAdapter. It keeps the
 * context and repository it is given and matches entries with equalWithoutActive instead of
 * equals. Each row of the shared layout is bound to a TypedEventViewHolder.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.library.common.utils.AppUtils;

import java.util.List;

import widgets.events.EventViewHolder;
import widgets.events.TypedEventViewHolder;

public class MainFiltersAdapter extends BaseEventsAdapter<MainFilterWithATId> {

    public final Context context;
    public final DataRepository dataRepository;

    public MainFiltersAdapter(@NonNull Context context,
                              @NonNull List<MainFilterWithATId> items,
                              @NonNull List<MainFilterWithATId> selectedItems,
                              @NonNull MainWidgetTypes widgetType,
                              @NonNull DataRepository dataRepository) {
        super(items, selectedItems, widgetType);
        this.context = context;
        this.dataRepository = dataRepository;
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public boolean checkIfContains(List<MainFilterWithATId> list, @NonNull MainFilterWithATId item) {
        // Each list entry's equalWithoutActive is called with the searched item. This replaces
        // list.contains both for the selected-first ordering and for getSelectedItems.
        return AppUtils.contains(list, filter -> filter.equalWithoutActive(item));
    }

    // -------------
    // Holder
    // -------------

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        // getItems holds the current drag order, so the position matches the row the user sees.
        MainFilterWithATId item = getItems().get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        // viewType is ignored, so every row uses the same layout. The holder gets 0 here, where
        // RecordsAdapter passes 1.
        return new TypedEventViewHolder(this, v, 0);
    }
}
