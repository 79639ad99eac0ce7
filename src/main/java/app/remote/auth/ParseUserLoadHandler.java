/*
 * Finishes restoring a signed-in Parse user. It picks a photo, then creates or updates the
 * server's cached remote user, and pushes that user back when a pending-update preference is set.
 * It then marks the manager authenticated and notifies, then empties, the shared list of callbacks
 * waiting on initialization. If auth is rejected, it logs out and drops those waiters without
 * notifying them.
 */
package app.remote.auth;

import android.graphics.Bitmap;

import com.parse.ParseUser;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.ParseServerUserManager;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.entities.RemoteParseUser;

public final class ParseUserLoadHandler implements ParseServerUserManager.ParseUserLoadTarget {

    public final BreastFeedingSettings settings;
    public final ParseServerAuth server;

    public ParseUserLoadHandler(ParseServerAuth server, BreastFeedingSettings settings) {
        this.server = server;
        this.settings = settings;
    }

    @Override
    public final void userLoaded(ParseUser user) {
        // When a local update is pending, the photo comes from the local file instead of the
        // server's blob, so the local image takes priority over the stored remote bytes.
        final boolean needUpdate = settings.preferenceBoolean("preference_user_need_update", false);
        Bitmap bitmap;
        if (needUpdate) {
            bitmap = server.getUserImageFromFile();
        } else {
            byte[] blob = user.getBytes("photo");
            bitmap = server.userPhotoFromBlob(blob);
        }

        // An existing cached user is updated only when a photo was found. With a null bitmap, a
        // new RemoteParseUser replaces it, carrying the loaded id and email and a null image.
        if (server.remoteUser != null && bitmap != null) {
            server.remoteUser.updateImage(bitmap);
        } else {
            server.remoteUser = new RemoteParseUser(user.getObjectId(), user.getEmail(), bitmap);
        }

        if (needUpdate) {
            server.updateRemoteUser(server.remoteUser);
        }

        final ParseServerUserManager manager = ParseServerUserManager.INSTANCE;
        manager.setAuth(true);

        // Each waiter gets completed(true) once, and clearing the list afterwards keeps a later
        // load from calling it again.
        if (!ParseServerAuth.INIT_SUBSCRIBERS.isEmpty()) {
            for (RemoteDataSourceAuth.RemoteDataSourceAuthActionCallback callback : ParseServerAuth.INIT_SUBSCRIBERS) {
                callback.completed(true);
            }
            ParseServerAuth.INIT_SUBSCRIBERS.clear();
        }
    }

    @Override
    public final void rejectAuth() {
        // logOut gets a null callback, and the waiters are cleared without hearing any result.
        server.logOut(null);
        if (!ParseServerAuth.INIT_SUBSCRIBERS.isEmpty()) {
            ParseServerAuth.INIT_SUBSCRIBERS.clear();
        }
    }
}
