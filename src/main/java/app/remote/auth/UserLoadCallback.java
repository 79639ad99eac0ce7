/*
 * Carries the email, photo and load target of a user lookup into a Parse function callback. It
 * then hands them, with the returned user and error, to ParseServerAuth.onRemoteUserById, which
 * decides what the target receives.
 */
package app.remote.auth;

import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUserPhoto;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;

public final class UserLoadCallback implements FunctionCallback<ParseUser> {

    public final RemoteDataSourceAuth.RemoteUserLoadTarget target;
    public final ParseServerAuth server;
    public final RemoteUserPhoto photo;
    public final String email;

    public UserLoadCallback(ParseServerAuth server, String email, RemoteUserPhoto photo, RemoteDataSourceAuth.RemoteUserLoadTarget target) {
        this.server = server;
        this.email = email;
        this.photo = photo;
        this.target = target;
    }

    @Override
    public final void done(ParseUser user, ParseException e) {
        // No checks here: success and failure both go through the static handler unchanged.
        ParseServerAuth.onRemoteUserById(server, email, photo, target, user, e);
    }
}
