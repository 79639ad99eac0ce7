/*
 * Shows the babies returned by a BabiesLoader. When the user is logged in and remote data is
 * available, it also appends pending invites as invite-flagged Baby items. Injection runs in
 * onAttach, before the base class attach code. onViewCreated binds the views and starts the
 * loader, and a swipe refresh, resume() or an accepted invite each restart it. Each finished load
 * installs a fresh adapter, and the asynchronous invite query then appends to whichever adapter
 * the list holds. onLoaderReset falls back to the progress view, and showList reveals the list and
 * the add button.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.feedback.IResumable;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BabiesListFragment extends BaseFragment implements
        IResumable, LoaderManager.LoaderCallbacks<List<Baby>>, InviteActionListener {

    /**
     * The app component fills these in onAttach, so they are unset before the fragment attaches.
     */
    @Inject
    DataRepository dataRepository;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject
    RemoteDataSourceInvites remoteDataSourceInvites;
    @Inject
    BreastFeedingSettings breastFeedingSettings;

    /**
     * The view starts the loader under this id and both refresh paths restart it, so only one
     * babies load is tracked at a time.
     */
    private static final int ID_LOADER = 123;

    /**
     * The {@link SwipeRefreshLayout} that detects swipe gestures and
     * triggers callbacks in the app.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The {@link RecyclerView} used to display the list of babies.
     */
    private RecyclerView babiesList;
    private FloatingActionButton fab;
    private View babiesLoaderProgress;

    @Override
    public String getTitle() {
        return getString(R.string.diary_title);
    }

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public void inviteAccepted(@NonNull RemoteInvite remoteInvite) {
        ((BreastFeedingActivity)getActivity()).onBabyAccepted(remoteInvite);
        // The activity handles the accepted invite first; the list is then reloaded from the
        // loader.
        restartLoader();
    }

    @Override
    public void inviteDeclined(boolean isBaby) {
        // isBaby is not read here; the same toast appears in either case.
        Toast.makeText(getContext(), R.string.baby_deleted, Toast.LENGTH_LONG).show();
    }

    @Override
    public int getNavigationId() {
        // Any non-null value under show_without_drawer, even false, selects no drawer item and
        // returns -1.
        if (getArguments() == null || getArguments().get("show_without_drawer") == null) {
            return R.id.item_babies_list;
        }

        return -1;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes before super.onAttach so the fields, including the settings returned by
        // breastFeedingSettings(), are already set when the base class attach code runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_babies_list;
    }

    @Override
    public String getScreenName() {
        return "Babies List";
    }


    @NonNull
    @Override
    public Loader<List<Baby>> onCreateLoader(int id, Bundle args) {
        BabiesLoader babiesLoader = new BabiesLoader(this, getContext());
        return babiesLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Baby>> loader, List<Baby> babies) {
        // View work runs only while the fragment is added, because babiesList belongs to its view.
        if (isAdded()) {
            // addInvitesToList reads whatever adapter the list holds when its callback runs, so it
            // depends on the adapter created below already being installed.
            if (remoteDataSourceAuth.isLogIn() && dataRepository.remoteDataSourceIsAvailableOrSync()) {
                remoteDataSourceInvites.invitesForUser(remoteInvites -> addInvitesToList(babies, remoteInvites));
            }

            if (babiesList.getAdapter() == null) {
                babiesList.setAdapter(null);
            }

            // Every load builds a new adapter, replacing the previous one along with any invites
            // appended to it.
            BabiesAdapter babiesAdapter = new BabiesAdapter(getActivity(), babies, remoteDataSourceAuth, remoteDataSourceInvites, this);
            babiesList.setAdapter(babiesAdapter);
        }

        // An empty load keeps the progress view; addInvitesToList reveals the list in that case
        // once the invite query answers.
        if (!babies.isEmpty()) {
            showList();
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Appends invites after the existing items and notifies only the inserted range; with 3 babies
     * and 2 invites, positions 3 and 4 are reported as inserted.
     */
    private void addInvitesToList(List<Baby> babies, List<RemoteInvite> remoteInvites) {
        List<Baby> invites = new ArrayList<>();
        for (RemoteInvite remoteInvite : remoteInvites) {
            invites.add(inviteAsBaby(remoteInvite));
        }

        BabiesAdapter babiesAdapter = (BabiesAdapter)babiesList.getAdapter();
        int count = babiesAdapter.babies.size();
        babiesAdapter.babies.addAll(invites);
        babiesAdapter.notifyItemRangeInserted(count, invites.size());
        // Only an empty load still needs the list revealed, since otherwise onLoadFinished has
        // already shown it; this happens even when no invites came back.
        if (babies.isEmpty()) {
            showList();
        }
    }

    @NonNull
    private Baby inviteAsBaby(@NonNull RemoteInvite remoteInvite) {
        // An invite is carried as a Baby with remoteInvite attached and isInvite set, so the
        // adapter can list it alongside real babies.
        Baby baby = new Baby();
        baby.remoteInvite = remoteInvite;
        baby.isInvite = true;
        return baby;
    }

    private void startEditBabyActivity(View view) {
        Activity activity = getActivity();
        Intent intent = new Intent(getContext(), EditBabyActivity.class);
        // The result is delivered to the hosting activity with request code 105, not to this
        // fragment.
        activity.startActivityForResult(intent, 105);
    }

    private void refreshLoader() {
        // Restarting discards the previous load so a swipe always runs a fresh query, the same
        // call restartLoader makes.
        getLoaderManager().restartLoader(ID_LOADER, null, this);
    }

    private void restartLoader() {
        getLoaderManager().restartLoader(ID_LOADER, null, this);
    }

    @Override
    public void onDetach() {
        // When the fragment is shown without the drawer, the activity checks on detach whether a
        // baby exists.
        if (getArguments() != null && getArguments().get("show_without_drawer") != null) {
            ((BreastFeedingActivity) getActivity()).checkBabyExist();
        }
        super.onDetach();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Baby>> loader) {
        // Reset returns to the progress state, hiding the list and the add button until a later
        // load shows them again.
        swipeRefreshLayout.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        babiesLoaderProgress.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showList() {
        babiesLoaderProgress.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        babiesList = view.findViewById(R.id.activity_diary_list);
        babiesLoaderProgress = view.findViewById(R.id.activity_diary_progress);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshLoader);

        fab = view.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add);
        fab.setOnClickListener(this::startEditBabyActivity);
        // initLoader reuses an existing load under this id if present, so a recreated view gets
        // the last result without querying again.
        getLoaderManager().initLoader(ID_LOADER, null, this);
    }

    @Override
    public void resume() {
        restartLoader();
    }
}
