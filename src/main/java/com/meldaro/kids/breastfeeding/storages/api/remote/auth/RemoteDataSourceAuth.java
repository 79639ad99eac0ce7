/*
 * Declares account handling for the remote data source: email sign-up and sign-in, password
 * changes and resets, loading user profiles, updating and deleting the account, and logging out.
 * Sign-up, sign-in and profile loads report through the nested target interfaces, while password
 * changes return a boolean directly. Log-out listeners registered with subscribeForLogOut receive
 * the last used email.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.auth;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthTarget;

public interface RemoteDataSourceAuth {

    //logout from remote data source
    void subscribeForLogOut(@NonNull RemoteDataSourceAuthLogOutTarget target);
    void unsubscribeForLogOut(@NonNull RemoteDataSourceAuthLogOutTarget target);

    void signUpWithEmail(@NonNull String email, @NonNull String password, @NonNull String confirmPassword, @NonNull AuthTarget target);
    void signInWithEmail(@NonNull String email, @NonNull String password, @NonNull AuthTarget target);
    boolean setNewPassword(@NonNull String oldPassword, @NonNull String newPassword, @NonNull String confirmedNewPassword);
    boolean resetPassword(@NonNull String email, @NonNull String newPassword);

    //getting service data
    void remoteUserByEmail(@NonNull String email, @NonNull RemoteUserLoadTarget target);
    /**
     * size chooses which RemoteUserPhoto variant is loaded with the user.
     */
    void remoteUserById(@NonNull String authUserId, @NonNull RemoteUserPhoto size, @NonNull RemoteUserLoadTarget target);
    @Nullable RemoteUser currentRemoteUser();
    /**
     * Bounds callers can check a password against before signUpWithEmail or setNewPassword.
     */
    int minimumPasswordLength();
    int maximumPasswordLength();

    //manage remote user
    void updateRemoteUser(@NonNull RemoteUser remoteUser);
    /**
     * The outcome arrives through completed(success).
     */
    void deleteRemoteUser(@NonNull RemoteDataSourceAuthActionCallback actionCallback);

    //check auth status
    boolean isLogIn();

    @Nullable String lastUsedEmail();

    //handling for activity results
    void bindForActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * The callback is nullable, so a log-out can be started without waiting for its result.
     */
    void logOut(@Nullable RemoteDataSourceAuthActionCallback actionCallback);

    interface RemoteDataSourceAuthLogOutTarget {
        void logOut(@NonNull String lastUsedEmail);
    }

    interface RemoteDataSourceAuthActionCallback {
        void completed(boolean success);
    }

    interface RemoteUserLoadTarget {
        /**
         * A null user is delivered here, separately from loadError.
         */
        void remoteUserLoaded(@Nullable RemoteUser remoteUser);
        void loadError();
    }
}
