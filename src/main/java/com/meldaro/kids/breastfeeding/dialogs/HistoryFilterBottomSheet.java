/*
 * Bottom sheet that lets the user pick which history entries are shown. onViewCreated injects the
 * repository, routes four buttons to one click handler and builds a checkbox list adapter from the
 * repository. All and None only toggle every checkbox inside the adapter; nothing is kept until
 * OK, which commits the adapter's choices to the main filter list, tells an IFilterButton whether
 * any filter is now active, and dismisses. Cancel dismisses without committing, so unsaved toggles
 * are lost.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.main.fragment.components.HistoryFiltersAdapter;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class HistoryFilterBottomSheet extends BaseBottomSheet implements View.OnClickListener {
    /**
     * Built in onViewCreated; the click handler uses it, and clicks can only arrive after that
     * method has finished.
     */
    private HistoryFiltersAdapter adapter;
    /**
     * Null when the sheet was built through the no-argument constructor; onClick then falls back
     * to the host activity.
     */
    private final IFilterButton callback;
    @Inject
    DataRepository dataRepository;

    public HistoryFilterBottomSheet(IFilterButton callback) {
        this.callback = callback;
    }

    /**
     * The system recreates the sheet with this one, after a rotation or a restored process; OK
     * then tells the host screen when it takes the callback itself.
     */
    public HistoryFilterBottomSheet() {
        this(null);
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.btnFilterAll:
                adapter.setAllCheckboxes(true);
                break;

            case R.id.btnFilterNone:
                adapter.setAllCheckboxes(false);
                break;

            case R.id.btnFilterOk:
                // The commit has to happen before the callback, because the flag passed to it is
                // read from MainFilter afterwards.
                adapter.refreshMainFiltersList();
                // The explicit callback wins; otherwise the host activity is used if it implements
                // IFilterButton, and with neither nothing is notified.
                IFilterButton target = callback != null ? callback
                        : getActivity() instanceof IFilterButton ? (IFilterButton) getActivity() : null;
                if (target != null) target.refreshHistory(MainFilter.isFilterActive());
                dismiss();
                break;

            case R.id.btnFilterCancel:
                dismiss();
                break;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection runs before the adapter is created, since the adapter is handed dataRepository
        // and would get null without it.
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btnFilterAll).setOnClickListener(this);
        view.findViewById(R.id.btnFilterNone).setOnClickListener(this);
        view.findViewById(R.id.btnFilterCancel).setOnClickListener(this);
        view.findViewById(R.id.btnFilterOk).setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.rvHistoryFilter);
        adapter = new HistoryFiltersAdapter(getActivity(), dataRepository);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int layoutResId() {
        return R.layout.bottom_sheet_history_filter_layout;
    }
}
