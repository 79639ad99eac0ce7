/*
 * Home screen fragment that loads its widget list in a background task, shows a progress view
 * until the task hands the list to setupWidgets, then binds it to a recycler view whose items can
 * be dragged and whose add-event button hides on downward scroll. Dependencies are injected in
 * onAttach, before the superclass attach handling runs. The options menu carries a news item,
 * whose icon comes from stored news versions and is first set by a one-off background check, and a
 * reminders item, whose icon reflects notification permission and the active reminder count.
 * Settings flags read in resume, baby selection and setPosition decide whether the widgets are
 * rebound in place or loaded again.
 */
package com.meldaro.kids.breastfeeding.main.fragment;

import app.sync.MainWidgetsLoadTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.components.support.OrientationRecyclerView;
import com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.babies.IBabySelectedListener;
import com.meldaro.kids.breastfeeding.features.feedback.IResumable;
import com.meldaro.kids.breastfeeding.features.news.CheckNewsTask;
import com.meldaro.kids.breastfeeding.features.news.NewsActivity;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.fragment.components.WidgetDragCallback;
import com.meldaro.kids.breastfeeding.main.widgets.types.MainWidgetsAdapter;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.List;

import javax.inject.Inject;

public class MainFragment extends BaseFragment implements IBabySelectedListener, IResumable {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingRemoteConfig breastFeedingRemoteConfig;

    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    private OrientationRecyclerView widgetsRecyclerView;
    private View widgetsLoadProgress;
    /**
     * Becomes true once the news check task has been started; later menu builds read the stored
     * versions instead of starting another task.
     */
    private boolean newsSectionInitialized = false;
    /**
     * Kept so the listener can be removed when the view is destroyed, and from a recreated list
     * before a new one is added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main;
    }

    @Override
    public int getNavigationId() {
        return R.id.nav_home;
    }

    @Override
    public boolean showElevation() {
        return false;
    }

    @Override
    public boolean showSubtitle() {
        return false;
    }

    @Override
    public boolean showBabiesSpinner() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "Main";
    }

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public String getTitle() {
        // The toolbar title is the name of the baby whose id is stored as current in settings.
        return dataRepository.getBabyNameById(breastFeedingSettings.getCurrentBabyId());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs first, so the fields are set before the superclass attach handling and
        // every later callback.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.action_news);

        if (newsSectionInitialized) {
            // A null drawable means there is no news icon for these versions, so the item is
            // hidden; otherwise it is shown with that icon.
            Integer drawableRes = CheckNewsTask.getImageForVersion(breastFeedingSettings.getNewsRemoteVersion(), breastFeedingSettings.getNewsCurrentVersion());
            if (drawableRes == null) {
                item.setVisible(false);
            } else {
                item.setVisible(true);
                item.setIcon(drawableRes);
            }
        } else {
            // With no context, the task is not started and the flag stays false, so the next menu
            // build tries again.
            if (getContext() != null) {
                com.meldaro.library.common.utils.AppUtils.executeTask(new CheckNewsTask(getContext(), item, breastFeedingSettings, breastFeedingRemoteConfig));
                newsSectionInitialized = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener, which holds the old button, before the view goes away; the
        // fragment itself can outlive its view.
        widgetsRecyclerView.removeOnScrollListener(scrollListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // Invalidating the menu makes onPrepareOptionsMenu run again, so the reminders icon
            // picks up permission or reminder changes made while the screen was away.
            requireActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Missing notification permission shows the error icon whatever the count; with
        // permission, zero active reminders gives the plain bell and one or more gives the active
        // bell.
        menu.findItem(R.id.menu_reminders)
                .setIcon(!AppUtils.checkNotificationPermission(requireContext()) ?
                        R.drawable.ic_error_outline_24px :
                        dataRepository.getActiveRemindersCount() == 0 ?
                                R.drawable.ic_notifications_24dp :
                                R.drawable.ic_notifications_active_24dp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_news) {
            // News opens only while a version-based icon exists; the click counts as handled
            // either way.
            if (CheckNewsTask.getImageForVersion(breastFeedingSettings.getNewsRemoteVersion(), breastFeedingSettings.getNewsCurrentVersion()) != null) {
                startActivity(new Intent(getContext(), NewsActivity.class));
            }
            return true;
        } else if (item.getItemId() == R.id.menu_reminders) {
            // Without permission the user is sent to the system notification settings for the app
            // instead of the reminders screen.
            if (!AppUtils.checkNotificationPermission(requireContext())) {
                AppUtils.openAppNotificationSettings(requireContext());
            } else {
                ((BreastFeedingActivity) getActivity()).mainNavigator().showRemindersFragment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        widgetsLoadProgress = root.findViewById(R.id.widgetsLoadProgress);

        widgetsRecyclerView = root.findViewById(R.id.widgetsRecyclerView);

        // Guards against a listener from an earlier view being left on the list before the new one
        // is attached.
        if (scrollListener != null) {
            widgetsRecyclerView.removeOnScrollListener(scrollListener);
        }
        final FloatingActionButton fabButton = root.findViewById(R.id.fabButton);
        fabButton.setOnClickListener(this::onAddEventClicked);
        scrollListener = new FabScrollListener(fabButton);
        widgetsRecyclerView.addOnScrollListener(scrollListener);

        configureWidgets();
    }

    public void configureWidgets() {
        // The list stays hidden behind the progress view until the load task calls back into
        // setupWidgets.
        widgetsLoadProgress.setVisibility(View.VISIBLE);
        widgetsRecyclerView.setVisibility(View.GONE);

        AppUtils.executeTask(new MainWidgetsLoadTask(dataRepository, this::setupWidgets));
    }

    /**
     * Rebinds the widgets already held by the adapter without loading them again; nothing happens
     * if the fragment is detached or the first load has not yet set an adapter.
     */
    public void refreshWidgets() {
        if (isAdded()) {
            if (widgetsRecyclerView.getAdapter() != null) {
                widgetsRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void setupWidgets(List widgets) {
        // The load task can finish after the fragment is detached, when there is no activity to
        // build the adapter with, so the result is dropped.
        if (!isAdded()) {
            return;
        }

        MainWidgetsAdapter adapter = new MainWidgetsAdapter(
                (BreastFeedingActivity) getActivity(),
                this,
                widgets,
                dataRepository,
                breastFeedingSettings,
                remoteDataSourceAuth,
                breastFeedingThemeManager);
        // Up to five off-screen widget views are kept bound for reuse.
        int size = 5;
        widgetsRecyclerView.setItemViewCacheSize(size);
        widgetsRecyclerView.setAdapter(adapter);

        // The drag callback gets the adapter so item moves reach it, and the adapter gets the
        // helper so it can start drags itself.
        ItemTouchHelper helper = new ItemTouchHelper(new WidgetDragCallback(adapter));
        adapter.setTouchHelper(helper);
        helper.attachToRecyclerView(widgetsRecyclerView);

        widgetsLoadProgress.setVisibility(View.GONE);
        widgetsRecyclerView.setVisibility(View.VISIBLE);
    }

    private void onAddEventClicked(View v) {
        // Showing a dialog after the state has been saved would throw, so such a tap is ignored.
        if (!getFragmentManager().isStateSaved()) {
            new AddEventBottomSheet().show(getFragmentManager(), "MAIN_ADD_EVENT_SHEET");
        }
    }

    @Override
    public void babySelected(Baby baby) {
        // A baby change is handled by the activity, which refreshes the widgets.
        if (isAdded()) {
            ((BreastFeedingActivity) getActivity()).refreshWidgets();
        }
    }

    /**
     * Saves the selected tab in settings and redraws only the first widget; the null checks cover
     * calls made before the view exists or before the first load has set an adapter.
     */
    public void setPosition(int position) {
        breastFeedingSettings.setTab(position);
        if (widgetsRecyclerView != null) {
            if (widgetsRecyclerView.getAdapter() != null) {
                widgetsRecyclerView.getAdapter().notifyItemChanged(0);
            }
        }
    }

    @Override
    public void resume() {
        // needRefresh wins over updateMainWidgets; the update flag is cleared before reloading so
        // that a single set triggers only one reload.
        if (breastFeedingSettings.needRefresh()) {
            RecyclerView.Adapter adapter = widgetsRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (breastFeedingSettings.updateMainWidgets()) {
            breastFeedingSettings.setUpdateMainWidgets(false);
            configureWidgets();
        }
    }
}
