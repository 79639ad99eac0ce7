/*
 * RecyclerView adapter for record-type entries, built on BaseEventsAdapter. It binds each entry of
 * the ordered list to a TypedEventViewHolder and keeps the base class's equals-based matching
 * through list.contains.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.List;

import widgets.events.EventViewHolder;
import widgets.events.TypedEventViewHolder;

public class RecordsAdapter extends BaseEventsAdapter<RecordTypeWithATId> {

    public final Context context;
    public final DataRepository dataRepository;

    public RecordsAdapter(@NonNull Context context,
                          @NonNull List<RecordTypeWithATId> items,
                          @NonNull List<RecordTypeWithATId> selectedItems,
                          @NonNull MainWidgetTypes widgetType,
                          @NonNull DataRepository dataRepository) {
        super(items, selectedItems, widgetType);
        this.context = context;
        this.dataRepository = dataRepository;
    }

    /**
     * Fills BaseEventsAdapter's abstract accessor with the repository given to the constructor.
     */
    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        // Reads from the selected-first, drag-ordered list, not from the input order given to the
        // constructor.
        RecordTypeWithATId item = getItems().get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        // Every row uses the base layout whatever the viewType is. The holder gets 1 here, where
        // MainFiltersAdapter passes 0.
        return new TypedEventViewHolder(this, v, 1);
    }
}
