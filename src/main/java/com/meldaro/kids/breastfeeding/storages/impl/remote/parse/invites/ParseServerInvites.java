package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.invites;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInviteResponse;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInviteStatus;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.ParseServerUserManager;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.entities.ParseInvite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseServerInvites implements RemoteDataSourceInvites {

    private final BreastFeedingCache breastFeedingCache;

    public ParseServerInvites(@NonNull BreastFeedingCache breastFeedingCache) {
        this.breastFeedingCache = breastFeedingCache;
    }

    @NonNull
    private Map<String, String> emptyArgument() {
        return new HashMap<>();
    }

    @Nullable
    private RemoteInvite handleInviteJson(@NonNull HashMap<String, String> parseInvite) {
        RemoteInviteResponse response = RemoteInviteResponse.valueOf(parseInvite.get("response"));
        switch (response) {
            case SENT:
                final String remoteId = parseInvite.get("remoteId");
                final String from = parseInvite.get("from");
                final String to = parseInvite.get("to");
                final String babyRemoteId = parseInvite.get("babyId");
                final String babyName = parseInvite.get("babyName");
                final String babyOwnerId = parseInvite.get("babyOwnerId");
                final RemoteInviteStatus status = RemoteInviteStatus.valueOf(parseInvite.get("status"));
                return new ParseInvite(remoteId, from, to, babyRemoteId, babyName, babyOwnerId, null, status, response);
            case DUPLICATE:
                return new ParseInvite(response);
            default:
                return null;
        }
    }

    private void handleInvite(@NonNull final RemoteInviteActionTarget<RemoteInvite> callback,
                              @Nullable HashMap<String, String> parseInvite,
                              @Nullable ParseException exception) {
        if (exception == null) {
            callback.complete(handleInviteJson(parseInvite));
        } else {
            callback.complete(null);
        }
    }

    private void handleInvitesForUser(@NonNull final RemoteInviteActionTarget<List<RemoteInvite>> callback,
                                      @Nullable List<ParseObject> invites,
                                      @Nullable ParseException exception) {
        if (exception == null) {
            callback.complete(remoteInvitesFromParse(invites));
        } else {
            callback.complete(Collections.emptyList());
        }
    }

    private void handleInvitesForBaby(@NonNull final RemoteDataSourceInvites.RemoteInviteActionTarget<List<RemoteInvite>> callback,
                                      @Nullable List<ParseObject> invites,
                                      @Nullable ParseException exception) {
        if (exception == null) {
            callback.complete(remoteInvitesFromParse(invites));
        } else {
            callback.complete(Collections.emptyList());
        }
    }

    private static void handleDeleteInvite(@NonNull RemoteInviteActionTarget<Boolean> callback,
                                           @Nullable Boolean success,
                                           @Nullable ParseException exception) {
        if (exception == null) {
            callback.complete(success);
        } else {
            callback.complete(false);
        }
    }

    private static void handleDeclineInvite(@NonNull RemoteInviteActionTarget<Boolean> callback,
                                           @Nullable Boolean success,
                                           @Nullable ParseException exception) {
        if (exception == null) {
            callback.complete(success);
        } else {
            callback.complete(false);
        }
    }

    private static void handleAcceptInvite(@NonNull RemoteInviteActionTarget<Boolean> callback,
                                           @Nullable Boolean success,
                                           @Nullable ParseException exception) {
        if (exception == null) {
            callback.complete(success);
        } else {
            callback.complete(false);
        }
    }

    private static void handleUserHasInvites(@NonNull RemoteInviteActionTarget<Boolean> callback,
                                             @Nullable Boolean success,
                                             @Nullable ParseException exception) {
        if (exception == null) {
            callback.complete(success);
        } else {
            callback.complete(false);
        }
    }

    @NonNull
    private RemoteInvite parseRemoteInvite(@NonNull ParseObject childInvite) {
        final String from = childInvite.getString("from");
        final String to = childInvite.getString("to");
        final String babyRemoteId = childInvite.getString("babyId");
        final String babyName = childInvite.getString("babyName");
        final String babyOwnerId = childInvite.getString("babyOwnerId");
        final RemoteInviteStatus status = RemoteInviteStatus.valueOf(childInvite.getString("status"));

        Bitmap photo = breastFeedingCache.getPhoto(childInvite.getObjectId());
        if (photo == null) {
            byte[] bytes = childInvite.getBytes("photo");
            if (bytes != null) {
                photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }

        return new ParseInvite(childInvite.getObjectId(), from, to, babyRemoteId, babyName, babyOwnerId, photo, status);
    }

    @NonNull
    private List<RemoteInvite> remoteInvitesFromParse(@NonNull List<ParseObject> parseObjects) {
        if (ParseServerUserManager.INSTANCE.isAuth()) {
            List<RemoteInvite> remoteInvites = new ArrayList<>();
            for (ParseObject childInvite : parseObjects) {
                remoteInvites.add(parseRemoteInvite(childInvite));
            }
            return remoteInvites;
        }

        return Collections.emptyList();
    }


    @Override
    public void acceptInvite(@NonNull RemoteInvite invite, @NonNull RemoteInviteActionTarget<Boolean> callback) {
        if (ParseServerUserManager.INSTANCE.isAuth()) {
            ParseCloud.callFunctionInBackground(
                    "acceptUserInvite",
                    Collections.singletonMap("inviteId", invite.inviteRemoteId()),
                    (Boolean success, ParseException exception) -> handleAcceptInvite(callback, success, exception)
            );
        }
    }

    @Override
    public void declineInvite(@NonNull RemoteInvite invite, @NonNull RemoteInviteActionTarget<Boolean> callback) {
        if (ParseServerUserManager.INSTANCE.isAuth()) {
            ParseCloud.callFunctionInBackground(
                    "declineUserInvite",
                    Collections.singletonMap("inviteId", invite.inviteRemoteId()),
                    (Boolean success, ParseException exception) -> handleDeclineInvite(callback, success, exception)
            );
        }
    }

    @Override
    public void deleteInvite(@NonNull RemoteInvite invite, @NonNull RemoteInviteActionTarget<Boolean> callback) {
        if (ParseServerUserManager.INSTANCE.isAuth()) {
            ParseCloud.callFunctionInBackground(
                    "deleteInviteForUser",
                    Collections.singletonMap("inviteId", invite.inviteRemoteId()),
                    (Boolean success, ParseException exception) -> handleDeleteInvite(callback, success, exception)
            );
        }
    }

    @Override
    public void invite(@NonNull Baby baby, @NonNull String to, @NonNull String lang, @NonNull RemoteInviteActionTarget<RemoteInvite> callback) {
        if (ParseServerUserManager.INSTANCE.isAuth()) {
            final HashMap<String, String> params = new HashMap<>(3);
            params.put("babyId", baby.remoteId);
            params.put("to", to);
            params.put("lang", lang);
            ParseCloud.callFunctionInBackground(
                    "inviteToBaby",
                    params,
                    (HashMap<String, String> parseInvite, ParseException exception) -> handleInvite(callback, parseInvite, exception)
            );
        }
    }

    @Override
    public void invitesForBaby(@NonNull Baby baby, @NonNull RemoteInviteActionTarget<List<RemoteInvite>> callback) {
        if (ParseServerUserManager.INSTANCE.isAuth()) {
            ParseCloud.callFunctionInBackground(
                    "invitesForBaby",
                    Collections.singletonMap("babyId", baby.remoteId),
                    (List<ParseObject> invites, ParseException exception) -> handleInvitesForBaby(callback, invites, exception)
            );
        }
    }

    @Override
    public void invitesForUser(@NonNull RemoteInviteActionTarget<List<RemoteInvite>> callback) {
        if (ParseServerUserManager.INSTANCE.isAuth()) {
            ParseCloud.callFunctionInBackground(
                    "invitesForUser",
                    emptyArgument(),
                    (List<ParseObject> invites, ParseException exception) -> handleInvitesForUser(callback, invites, exception)
            );
        }
    }

    @Override
    public void userHasInvites(@NonNull RemoteInviteActionTarget<Boolean> callback) {
        if (ParseServerUserManager.INSTANCE.isAuth()) {
            ParseCloud.callFunctionInBackground(
                    "userHasInvites",
                    emptyArgument(),
                    (Boolean success, ParseException exception) -> handleUserHasInvites(callback, success, exception)
            );
        }

    }
}
