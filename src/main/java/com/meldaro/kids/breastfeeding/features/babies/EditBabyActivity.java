/*
 * Screen for creating or editing one baby and for sharing it with other accounts by email invite.
 * onCreate injects dependencies and resolves the baby from the launching intent before the
 * superclass setup runs. setBabyAuthFields then picks which sections, title and editing rights
 * apply, based on whether the signed-in account owns the baby. Owners load existing invites and
 * send new ones; results come back through the static dispatch methods into invitesList, which
 * backs the invites RecyclerView. Sign-in runs on a separate screen under request code 145, after
 * which the auth fields are re-evaluated and a sync is requested.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;
import com.meldaro.kids.breastfeeding.dialogs.AppLongToast;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUserPhoto;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.utils.AuthUtils;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInviteResponse;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncService;
import com.meldaro.kids.breastfeeding.support.components.RandomColor;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class EditBabyActivity extends BaseEditBabyActivity {

    /**
     * Listens for sync progress broadcasts. onCreate registers it only for signed-out users, yet
     * onDestroy always unregisters it, so unregister catches and logs the exception Android raises
     * for a receiver that was never registered.
     */
    private final
    @NonNull
    BroadcastReceiver syncBroadcastReceiver = new EditBabyUpdateReceiver(this);
    /**
     * Holds both loaded and newly sent invites. Each RemoteInvitesAdapter built here keeps this
     * same list rather than a copy.
     */
    private final
    @NonNull
    List<RemoteInvite> invitesList = new ArrayList<>();
    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingCache breastFeedingCache;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject
    RemoteDataSourceInvites remoteDataSourceInvites;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;
    /**
     * Set by setupBaby before super.onCreate, so it is non-null by the time any superclass code or
     * getEntity runs.
     */
    Baby baby;
    BabyEditController babyEditController;
    private RecyclerView remoteInvites;
    private LinearLayout llCaregiver;
    private LinearLayout llEditShare;

    /**
     * Stores the repository's shared-babies flag in settings. It is called after a successful
     * invite marks this baby shared and saves it.
     */
    public void checkSharedBabies() {
        breastFeedingSettings.setHasSharedBabies(dataRepository.isBabiesAreShared());
    }

    /**
     * Deletion needs more than one baby and ownership of this one. With a single baby it returns
     * false without checking ownership. The account id comes from the signed-in remote user, or
     * from the id saved in settings when there is no current user.
     */
    @Override
    public boolean canDelete() {
        boolean result = false;
        if (dataRepository.getNumberOfBabies() > 1) {
            RemoteUser currentUser = remoteDataSourceAuth.currentRemoteUser();
            String userId = currentUser != null ? currentUser.remoteUserId() : breastFeedingSettings.getRemoteAccountId();
            result = baby.isUserIsOwner(userId);
        }
        return result;
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public View babyEditor() {
        return findViewById(R.id.babyEditor);
    }

    @Override
    public BreastFeedingCache breastFeedingCache() {
        return breastFeedingCache;
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    @NonNull public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public String getScreenName() {
        return "Edit Baby";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the sign-in screen's result (request 145) and only when it carries
        // auth_login true; resultCode is not checked. The auth fields are then rebuilt with the
        // remote card enabled, and a sync starts.
        if (requestCode == 145 && data != null) {
            if (data.getBooleanExtra("auth_login", false)) {
                setBabyAuthFields(remoteDataSourceAuth.currentRemoteUser(), true);
                startSync();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection and setupBaby must happen before super.onCreate, so the injected fields and
        // baby are already set when superclass code runs.
        BreastFeedingApplication.appComponent.inject(this);
        setupBaby();

        super.onCreate(savedInstanceState);

        setSupportActionBar((Toolbar) findViewById(R.id.mainToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        babyEditController = getBabyEditController();
        this.remoteInvites = findViewById(R.id.baby_remote_invites);
        this.llCaregiver = findViewById(R.id.ll_caregiver);
        this.llEditShare = findViewById(R.id.ll_edit_share_screen);
        final View auth = findViewById(R.id.baby_auth_button);

        // Signed-in users never see the caregiver sign-in block. Signed-out users get the auth
        // button wired to start sign-in.
        if (remoteDataSourceAuth.isLogIn()) {
            llCaregiver.setVisibility(View.GONE);
        } else {
            llCaregiver.setVisibility(View.VISIBLE);
            auth.setOnClickListener(new EditBabyClickListener(this, 0));
        }

        // Runs before bind and configureFields, and may call disableEditor or hideBirthdayField on
        // the controller depending on ownership.
        setBabyAuthFields(remoteDataSourceAuth.currentRemoteUser(), false);
        babyEditController.bind();
        babyEditController.configureFields();

        // The sync-progress receiver is registered only while signed out, matching the case where
        // sign-in from this screen can trigger a sync.
        if (!remoteDataSourceAuth.isLogIn()) {
            // Register receiver
            AppUtils.registerReceiver(this,
                    syncBroadcastReceiver,
                    new IntentFilter(getString(R.string.bf_sync_progress)),
                    false);
        }
    }

    @Override
    public void onDestroy() {
        if (syncBroadcastReceiver != null) {
            unregister(syncBroadcastReceiver);
        }
        super.onDestroy();
    }

    // Entry points used by the click and callback listeners
    public static void dispatchAuthClick(EditBabyActivity activity, View view) {
        activity.onAuthClick(view);
    }

    public static void dispatchInviteResult(EditBabyActivity activity, EditText emailInput, RemoteInvite invite) {
        activity.onInviteResult(emailInput, invite);
    }

    public static void dispatchInviteClick(EditBabyActivity activity, View view) {
        activity.onInviteClick(view);
    }

    public static void dispatchInvitesLoaded(EditBabyActivity activity, List<RemoteInvite> invites) {
        activity.onInvitesLoaded(invites);
    }

    private void onAuthClick(View view) {
        startAuth();
    }

    private void onInvitesLoaded(List<RemoteInvite> invites) {
        // Appends rather than replaces, then installs a fresh adapter over the same list so the
        // RecyclerView shows the new contents.
        invitesList.addAll(invites);
        remoteInvites.setAdapter(new RemoteInvitesAdapter(this, remoteDataSourceInvites, invitesList));
    }

    /**
     * A null invite or null response shows the generic invite error. SENT adds the invite, clears
     * the email field, marks the baby shared, saves it and refreshes the settings flag. DUPLICATE
     * shows its own toast. Any other response is ignored silently.
     */
    private void onInviteResult(EditText emailInput, RemoteInvite invite) {
        if (invite != null) {
            RemoteInviteResponse response = invite.response();
            if (response != null) {
                switch (response) {
                    case SENT:
                        invitesList.add(invite);
                        remoteInvites.setAdapter(new RemoteInvitesAdapter(this, remoteDataSourceInvites, invitesList));
                        emailInput.setText("");
                        babyEditController.baby.isShared = true;
                        babyEditController.save();
                        AppLongToast.show(this, getString(R.string.share_success));
                        checkSharedBabies();
                        break;
                    case DUPLICATE:
                        AppLongToast.show(this, getString(R.string.share_error_duplicate));
                        break;
                    default:
                        break;
                }
            } else {
                showInviteError();
            }
        } else {
            showInviteError();
        }
    }

    private void onInviteClick(View view) {
        AppUtils.hideSoftKeyboard(this);
        // A signed-in user whose baby has no remote owner id yet gets only the sync snackbar, and
        // no invite is sent.
        if (remoteDataSourceAuth.isLogIn() && baby.ownerRemoteId == null) {
            showSyncSnackbar();
        } else {
            EditText emailInput = findViewById(R.id.et_invite_email);
            String email = emailInput.getText().toString();
            if (AuthUtils.isValidEmail(email)) {
                // The own-email check compares the text as typed, case-sensitively, while the
                // invite is sent with the lowercased address and the app language.
                if (!email.equals(remoteDataSourceAuth.currentRemoteUser().email())) {
                    remoteDataSourceInvites.invite(baby, email.toLowerCase(), breastFeedingSettings.getLang(),
                            new com.my.target.nativeads.b(this, emailInput, 5));
                } else {
                    AppLongToast.show(this, getString(R.string.share_error_own_email));
                }
            } else {
                AppLongToast.show(this, getString(R.string.share_error_wrong_email));
            }
        }
    }

    /**
     * Sets title, card visibility and editing rights. A new baby gets the add title, and its auth
     * card is hidden when signed in. An existing baby owned by the signed-in account gets the
     * invite title, the share section, loaded invites and a wired invite button. Any other
     * existing baby is titled with its name. The remote-owner block below runs only for existing
     * babies.
     */
    final void setBabyAuthFields(@Nullable RemoteUser currentUser, boolean shouldEnableRemoteCard) {
        String myAccountId = (currentUser == null) ? null : currentUser.remoteUserId();
        if (baby.isNew()) { // Create new baby or edit old
            getSupportActionBar().setTitle(R.string.edit_baby_add_title);
            if (remoteDataSourceAuth.isLogIn()) {
                findViewById(R.id.baby_auth_card).setVisibility(View.GONE);
            }
        } else { // Editing existed baby
            // myAccountId is null when there is no current user, so this branch needs both a login
            // and a matching owner id.
            if (remoteDataSourceAuth.isLogIn() && (myAccountId != null) && myAccountId.equals(baby.ownerRemoteId)) {
                getSupportActionBar().setTitle(R.string.edit_baby_invite_title);
                findViewById(R.id.baby_auth_card).setVisibility(View.VISIBLE);
                if (remoteDataSourceAuth.isLogIn()) {
                    llCaregiver.setVisibility(View.GONE);
                    llEditShare.setVisibility(View.VISIBLE);
                } else {
                    llCaregiver.setVisibility(View.VISIBLE);
                    llEditShare.setVisibility(View.GONE);
                }
                // Invites load asynchronously; the callback is expected to reach onInvitesLoaded
                // through dispatchInvitesLoaded.
                remoteDataSourceInvites.invitesForBaby(baby, new com.my.target.nativeads.ActionDispatcher(this, 22));
                findViewById(R.id.invite_button).setOnClickListener(new EditBabyClickListener(this, 1));
            } else {
                getSupportActionBar().setTitle(baby.name);
            }
            if ((baby.ownerRemoteId != null)) { // baby has a remote owner
                // The editor is disabled only when a user is present and is not the owner. A
                // remotely owned baby viewed with no current user keeps its editor.
                if ((currentUser != null) && !baby.ownerRemoteId.equals(myAccountId)) {
                    babyEditController.disableEditor();
                }
                // With no current user, myAccountId is null and equals returns false. For example,
                // ownerRemoteId "x" and no user take the shared-by-another branch.
                if (baby.ownerRemoteId.equals(myAccountId)) { // user is owner of the baby
                    initializeCaregiverView(remoteDataSourceAuth.currentRemoteUser());
                    findViewById(R.id.ll_edit_caregiver).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_edit_share).setVisibility(View.VISIBLE);
                    findViewById(R.id.baby_remote_invites).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_delete_section).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_edit_caregiver_remove).setVisibility(View.GONE);
                } else { // baby shared by another owner
                    // Fetches the owner's profile with the original-size photo.
                    // CaregiverLoadTarget receives it asynchronously.
                    remoteDataSourceAuth.remoteUserById(baby.ownerRemoteId, RemoteUserPhoto.ORIGINAL, new CaregiverLoadTarget(this));
                    findViewById(R.id.ll_edit_caregiver).setVisibility(View.GONE);
                    findViewById(R.id.ll_edit_caregiver_remove).setVisibility(View.VISIBLE);
                    // Shared baby without a birthday: hide the birthday field
                    if (baby.birthday == null) {
                        babyEditController.hideBirthdayField();
                    }
                }
            } else {
                // Local baby: hide the card
                if (shouldEnableRemoteCard) {
                    findViewById(R.id.baby_auth_card).setVisibility(View.GONE);
                }
            }
        }
    }

    private void setupBaby() {
        // A Baby passed under "entity" means editing. Without it a new Baby is created, with a
        // random color string stored in its photo field.
        if (getIntent().hasExtra("entity")) {
            baby = (Baby) getIntent().getSerializableExtra("entity");

        } else {
            baby = new Baby();
            baby.photo = RandomColor.getString();
        }
    }

    /**
     * Shows the caregiver's bitmap, or the first character of the email as a placeholder. The
     * email must be non-empty, or substring(0, 1) throws.
     */
    final void initializeCaregiverView(@NonNull RemoteUser remoteUser) {
        llEditShare.setVisibility(View.VISIBLE);
        CircleImageView circleImageView = findViewById(R.id.baby_caregiver_photo);
        final Bitmap bmp = remoteUser.image();
        if (bmp != null) {
            circleImageView.setImageBitmap(bmp);
        } else {
            circleImageView.setPlaceholder(remoteUser.email().substring(0, 1));
        }
        ((TextView) findViewById(R.id.tv_edit_caregiver)).setText(remoteUser.email());
    }

    private void showInviteError() {
        AppLongToast.show(this, getString(R.string.remote_invites_error));
    }

    /**
     * can_skip false and from_screen "baby" configure the sign-in screen. Request code 145 is the
     * one onActivityResult checks.
     */
    private void startAuth() {
        Intent auth = new Intent(this, RemoteMenuActivity.class);
        auth.putExtra("can_skip", false);
        auth.putExtra("from_screen", "baby");
        startActivityForResult(auth, 145);
    }

    private void showSyncSnackbar() {
        // If the snackbar cannot be built on the content view, the same text falls back to a short
        // toast.
        try {
            String title = getString(R.string.sync_title) + "...";
            UIUtils.makeSnackbar(findViewById(android.R.id.content), title, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast sync = UIUtils.makeToast(this, getString(R.string.sync_title) + "...", Toast.LENGTH_SHORT);
            sync.show();
        }
    }

    private void startSync() {
        Intent sync = new Intent(this, SyncService.class);
        // The extra selects the sync type, and SyncService.notifyServiceFor dispatches the intent.
        sync.putExtra("remote_sync_extra_type", "remote_sync_type_both_sync");
        SyncService.notifyServiceFor(this, sync);
    }

    private void unregister(@NonNull BroadcastReceiver broadcastReceiver) {
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            Logger.logError(e, "Error unregistering receiver");
        }
    }

    @Override
    public boolean readOnly() {
        RemoteUser currentUser = remoteDataSourceAuth.currentRemoteUser();
        String myData = currentUser != null ? currentUser.remoteUserId() : breastFeedingSettings.getRemoteAccountId();

        return !baby.isUserIsOwner(myData);
    }

    @Override
    public Baby getEntity() {
        return baby;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_baby_edit;
    }

    /**
     * No date range applies to a baby, so both bounds are null.
     */
    @Nullable
    @Override
    public Calendar getStartDate() {
        return null;
    }

    @Nullable
    @Override
    public Calendar getEndDate() {
        return null;
    }

    @Override
    public DataRepository getDataRepository() {
        return dataRepository;
    }
}
