/*
 * Implements the remote account contract on a Parse server. Sign-in and sign-up both call the
 * "canUse" cloud function and pass the returned status to a LogInStatusHandler. User lookups go
 * through the "userById" and "userByEmail" cloud functions, with a static user cache and a photo
 * cache in front of them. The signed-in user lives in remoteUser: it is restored in the
 * constructor from settings and the saved photo file, set by saveUserLocally, and cleared by
 * logOut, which also notifies the static log-out subscribers. Lookups by id need both remoteUser
 * and the ParseServerUserManager auth flag; until then they are queued in INIT_SUBSCRIBERS.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth;

import app.remote.auth.LogInStatusHandler;
import app.remote.auth.ParseUserLoadHandler;
import app.remote.auth.UserStatusHandler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.features.notification.PushService;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUserPhoto;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUserStatus;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthTarget;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.ParseServerUserManager;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.entities.RemoteParseUser;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseServerAuth implements RemoteDataSourceAuth {

	/**
	 * Static, so it is shared by every instance; keyed by user id and filled only by
	 * onRemoteUserById.
	 */
	private static final Map<String, RemoteUser> USERS_CACHE = new HashMap<>();
	/**
	 * remoteUserById adds a retry here whenever the user is not both logged in and initialized.
	 */
	public static final List<RemoteDataSourceAuthActionCallback> INIT_SUBSCRIBERS = new ArrayList<>();
	private static final List<RemoteDataSourceAuthLogOutTarget> LOGOUT_SUBSCRIBERS = new ArrayList<>();

	/**
	 * These bounds are only reported through minimumPasswordLength and maximumPasswordLength;
	 * nothing in this class checks passwords against them.
	 */
	private static final int MINIMUM_PASSWORD_LENGTH = 8;
	private static final int MAXIMUM_PASSWORD_LENGTH = 32;
	/**
	 * When true at construction, remoteUser is rebuilt from the stored id, email and photo file,
	 * so the login survives a restart.
	 */
	private static final String PREFERENCE_USER_IS_AUTH = "preference_user_is_auth";
	/**
	 * Set to true before a profile save and cleared only when the save succeeds, so it stays true
	 * after a failed save.
	 */
	private static final String PREFERENCE_USER_NEED_UPDATE = "preference_user_need_update";

	private final Context context;
	private final BreastFeedingCache breastFeedingCache;
	private final BreastFeedingSettings breastFeedingSettings;

	/**
	 * Null means logged out; isLogIn tests exactly this.
	 */
	public RemoteUser remoteUser;

	public ParseServerAuth(@NonNull Context context, @NonNull BreastFeedingCache cache,
						   @NonNull BreastFeedingSettings settings) {
		this.context = context;
		this.breastFeedingCache = cache;
		this.breastFeedingSettings = settings;

		if (settings.preferenceBoolean(PREFERENCE_USER_IS_AUTH, false)) {
			remoteUser = new RemoteParseUser(settings.getRemoteAccountId(),
					settings.getRemoteAccountEmail(), getUserImageFromFile());
		}

		// Each construction adds another handler to the singleton's list, so every instance
		// receives the user-load events.
		ParseServerUserManager.INSTANCE.subscribe(new ParseUserLoadHandler(this,
				breastFeedingSettings));
	}

	/**
	 * Maps a Parse error code to an AuthResult: for example EMAIL_TAKEN gives ERROR_EMAIL_USING, a
	 * null exception gives SUCCESS, and any other exception or code gives ERROR.
	 */
	public final AuthResult authResultFor(@Nullable Exception e) {
		if (e instanceof ParseException) {
			switch (((ParseException) e).getCode()) {
				case ParseException.PASSWORD_MISSING:
					return AuthResult.ERROR_PASSWORD;
				case ParseException.USERNAME_TAKEN:
				case ParseException.EMAIL_TAKEN:
					return AuthResult.ERROR_EMAIL_USING;
				case ParseException.EMAIL_MISSING:
				case ParseException.EMAIL_NOT_FOUND:
					return AuthResult.ERROR_EMAIL_NOT_FOUND;
			}
		}
		return e == null ? AuthResult.SUCCESS : AuthResult.ERROR;
	}

	@Nullable
	public final Bitmap getUserImageFromFile() {
		try {
			// Same file name that userPhotoFromBlob writes; the decoded bitmap is returned
			// unscaled.
			File image = new File(context.getFilesDir(), "remote_user_photo");
			if (image.exists()) {
				return BitmapFactory.decodeFile(image.getPath());
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
		return null;
	}

	private void canUse(@NonNull String param,
						@NonNull UserStatusHandler userStatusHandler) {
		// The server answers with a status name, which onCanUse turns into a RemoteUserStatus.
		ParseCloud.callFunctionInBackground("canUse", Collections.singletonMap("email", param),
				(String status, ParseException e) -> onCanUse(userStatusHandler, status, e));
	}

	private void handleEmailAuthResult(@NonNull String email,
									   @NonNull String name,
									   @NonNull String password,
									   @NonNull AuthTarget authTarget) {
		// On sign-in the email is also passed as the name.
		canUse(email, new LogInStatusHandler(this, email, password, authTarget, name));
	}

	private void onLogOut(@Nullable RemoteDataSourceAuthActionCallback callback, ParseException e) {
		if (callback != null) {
			// Success is judged only by whether Parse still has a current user; the exception is
			// not consulted.
			callback.completed(ParseUser.getCurrentUser() == null);
		}
	}

	private void onRemoteUserById(String id, RemoteUserPhoto remoteUserPhoto, RemoteUserLoadTarget target,
		ParseUser parseUser, ParseException e) {
		if (e == null) {
			if (parseUser != null) {
				// The first lookup uses the bare object id. On a miss, the photo blob is decoded,
				// stored at two sizes under id plus each size suffix, and the requested size is
				// read back.
				Bitmap photo = breastFeedingCache.getPhoto(parseUser.getObjectId());
				if (photo == null) {
					byte[] blob = parseUser.getBytes("photo");
					if (blob != null) {
						photo = BitmapFactory.decodeByteArray(blob, 0, blob.length);

						breastFeedingCache.putPhoto(id + RemoteUserPhoto.ORIGINAL.additionalParameter,
								scalePhoto(photo, RemoteUserPhoto.ORIGINAL));
						breastFeedingCache.putPhoto(id + RemoteUserPhoto.SMALL.additionalParameter,
								scalePhoto(photo, RemoteUserPhoto.SMALL));

						photo = breastFeedingCache.getPhoto(id + remoteUserPhoto.additionalParameter);
					}
				}
				RemoteUser remoteUser = new RemoteParseUser(id, parseUser.getEmail(), photo);
				// Later remoteUserById calls for this id are served from here without a server
				// call.
				USERS_CACHE.put(id, remoteUser);
				target.remoteUserLoaded(remoteUser);
			} else {
				// A null user with no error means the server found no match.
				target.remoteUserLoaded(null);
			}
		} else {
			target.loadError();
		}
	}

	@NonNull
	private byte[] imageBlobFromBitmap(@NonNull Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return baos.toByteArray();
	}

	private boolean isLogInAndInitialized() {
		return isLogIn() && ParseServerUserManager.INSTANCE.isAuth();
	}

	@NonNull
	private Bitmap scalePhoto(@NonNull Bitmap bitmap, RemoteUserPhoto type) {
		// getDimension returns pixels, so 48dp on a 2.0-density screen gives a 96 by 96 bitmap;
		// the output is always square, whatever the source aspect ratio.
		int scale = (int) context.getResources().getDimension(type.sizeResId);
		return Bitmap.createScaledBitmap(bitmap, scale, scale, true);
	}

	/**
	 * Persists the id, email and auth flag so the constructor can restore this user, then links
	 * the device's push token to the installation.
	 */
	public final void saveUserLocally(@NonNull String id, @NonNull String email,
									   @Nullable byte[] image) {
		breastFeedingSettings.setRemoteAccountId(id);
		breastFeedingSettings.setRemoteAccountEmail(email);
		breastFeedingSettings.handlePreferenceObject(PREFERENCE_USER_IS_AUTH, true);

		// Also rewrites the photo file through userPhotoFromBlob.
		remoteUser = new RemoteParseUser(id, email, userPhotoFromBlob(image));

		PushService.getDeviceToken(context)
				.addOnSuccessListener(token -> saveDeviceToken(token));
	}

	@Nullable
	public final Bitmap userPhotoFromBlob(@Nullable byte[] byteArray) {
		// A null blob returns null and leaves the file untouched.
		if (byteArray != null) {
			try {
				Bitmap image = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

				File file = new File(context.getFilesDir(), "remote_user_photo");
				if (file.exists()) {
					// The file holds the full-size image at JPEG quality 50, while the returned
					// bitmap is scaled to the ORIGINAL size.
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file);
				image.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				fos.flush();
				fos.close();

				return scalePhoto(image, RemoteUserPhoto.ORIGINAL);
			} catch (Exception e) {
				// Undecodable bytes make decodeByteArray return null, so the compress call throws
				// and the method ends here with null.
				Logger.logError(e);
			}
		}
		return null;
	}

	@Nullable
	@Override
	public RemoteUser currentRemoteUser() {
		return remoteUser;
	}

	@Override
	public void deleteRemoteUser(@NonNull RemoteDataSourceAuthActionCallback callback) {
		ParseUser user = ParseUser.getCurrentUser();
		// With no current Parse user nothing happens and the callback is not invoked.
		if (user != null) {
			user.deleteInBackground(e -> onDeleteRemoteUser(callback, e));
		}
	}

	@Override
	public boolean isLogIn() {
		return remoteUser != null;
	}

	@Nullable
	@Override
	public String lastUsedEmail() {
		return breastFeedingSettings.getRemoteAccountEmail();
	}

	@Override
	public int minimumPasswordLength() {
		return MINIMUM_PASSWORD_LENGTH;
	}

	@Override
	public int maximumPasswordLength() {
		return MAXIMUM_PASSWORD_LENGTH;
	}

	@Override
	public void logOut(@Nullable RemoteDataSourceAuthActionCallback callback) {
		// A live session clears state, drops the manager flag, notifies subscribers and logs out
		// of Parse. With only a stored account id, subscribers are notified but Parse is not
		// called and the callback is not invoked.
		if (remoteUser != null) {
			String userId = remoteUser.remoteUserId();
			remoteUser = null;
			ParseServerUserManager.INSTANCE.setAuth(false);
			for (RemoteDataSourceAuthLogOutTarget target : LOGOUT_SUBSCRIBERS) {
				target.logOut(userId);
			}
			ParseUser.logOutInBackground(e -> onLogOut(callback, e));
		} else if (breastFeedingSettings.getRemoteAccountId() != null) {
			// Built only to read back the stored id for the subscribers.
			RemoteUser user = new RemoteParseUser(breastFeedingSettings.getRemoteAccountId(),
					breastFeedingSettings.getRemoteAccountEmail(), null);
			for (RemoteDataSourceAuthLogOutTarget target : LOGOUT_SUBSCRIBERS) {
				target.logOut(user.remoteUserId());
			}
		}
		// Runs on every path, including when there is no user at all.
		breastFeedingSettings.handlePreferenceObject(PREFERENCE_USER_IS_AUTH, false);
		breastFeedingSettings.setFirstTimeSync(false);
		breastFeedingSettings.setHasSharedBabies(false);
	}

	@Override
	public void remoteUserByEmail(@NonNull String email, @NonNull RemoteUserLoadTarget target) {
		// The loaded user carries no photo; see onRemoteUserByEmail.
		ParseCloud.callFunctionInBackground("userByEmail", Collections.singletonMap("email", email),
				(ParseUser user, ParseException e) -> onRemoteUserByEmail(target, user, e));
	}

	@Override
	public void remoteUserById(@NonNull String id, @NonNull RemoteUserPhoto remoteUserPhoto,
							   @NonNull RemoteUserLoadTarget target) {
		if (isLogInAndInitialized()) {
			RemoteUser user = USERS_CACHE.get(id);
			if (user == null) {
				ParseCloud.callFunctionInBackground("userById", Collections.singletonMap("userId", id),
						(ParseUser parseUser, ParseException e) ->
								onRemoteUserById(id, remoteUserPhoto, target, parseUser, e));
			} else {
				// On a cache hit the image is refreshed from the photo cache for the requested
				// size; if that entry is absent the cached user keeps its previous image.
				Bitmap userPhoto = breastFeedingCache.getPhoto(id + remoteUserPhoto.additionalParameter);
				if (userPhoto != null) {
					user.updateImage(userPhoto);
				}
				target.remoteUserLoaded(user);
			}
		} else {
			// Retries with the same arguments whenever the callback runs, and ignores its success
			// value.
			INIT_SUBSCRIBERS.add(success -> remoteUserById(id, remoteUserPhoto, target));
		}
	}

	@Override
	public boolean resetPassword(@NonNull String email, @NonNull String language) {
		Map<String, String> params = new HashMap<>(2);
		params.put("email", email);
		params.put("lang", language);
		try {
			// callFunction blocks until the server answers; any ParseException gives false.
			ParseCloud.callFunction("resetPassword", params);
			return true;
		} catch (ParseException e) {
			Logger.logError(e);
		}
		return false;
	}

	@Override
	public boolean setNewPassword(@NonNull String email, @NonNull String pinCode,
										   @NonNull String newPassword) {
		Map<String, String> params = new HashMap<>(3);
		params.put("email", email);
		params.put("pinCode", pinCode);
		params.put("newPassword", newPassword);
		try {
			return (Boolean) ParseCloud.callFunction("changeAccountPassword", params);
		} catch (ParseException e) {
			Logger.logError(e);
		}
		return false;
	}

	@Override
	public void bindForActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void signInWithEmail(@NonNull String email, @NonNull String password,
								@NonNull AuthTarget authTarget) {
		handleEmailAuthResult(email, email, password, authTarget);
	}

	@Override
	public void signUpWithEmail(@NonNull String email, @NonNull String name,
								@NonNull String password, @NonNull AuthTarget authTarget) {
		handleEmailAuthResult(email, name, password, authTarget);
	}

	@Override
	public void subscribeForLogOut(@NonNull RemoteDataSourceAuthLogOutTarget target) {
		// Duplicates are allowed; remove takes out only one matching entry per call.
		LOGOUT_SUBSCRIBERS.add(target);
	}

	@Override
	public void unsubscribeForLogOut(@NonNull RemoteDataSourceAuthLogOutTarget target) {
		LOGOUT_SUBSCRIBERS.remove(target);
	}

	@Override
	public void updateRemoteUser(@NonNull RemoteUser remoteUser) {
		if (isLogIn()) {
			// Set before the save starts so the flag is still true if the process dies mid-save.
			breastFeedingSettings.handlePreferenceObject(PREFERENCE_USER_NEED_UPDATE, true);

			ParseUser user = ParseUser.getCurrentUser();

			Bitmap image = remoteUser.image();
			if (image != null) {
				// Only the photo is copied onto the Parse user; the other fields of the argument
				// are not sent.
				user.put("photo", imageBlobFromBitmap(image));
			}

			user.saveInBackground(e -> onUpdateRemoteUser(e));
		}
	}

	private void onUpdateRemoteUser(ParseException e) {
		if (e == null) {
			breastFeedingSettings.handlePreferenceObject(PREFERENCE_USER_NEED_UPDATE, false);
		}
	}

	private void onRemoteUserByEmail(RemoteUserLoadTarget target, ParseUser user, ParseException e) {
		if (e == null) {
			// The result has only id and email, with no photo.
			target.remoteUserLoaded(user != null ?
					new RemoteParseUser(user.getObjectId(), user.getEmail(), null) :
					null);
		} else {
			target.loadError();
		}
	}

	private static void onDeleteRemoteUser(RemoteDataSourceAuthActionCallback callback, ParseException e) {
		// An invalid session token is reported as a successful delete.
		if (e != null && e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
			callback.completed(true);
		} else {
			callback.completed(e == null);
		}
	}

	private static void onCanUse(UserStatusHandler userStatusHandler, String result, ParseException e) {
		if (e == null) {
			// The server string must exactly match a RemoteUserStatus constant name, or valueOf
			// throws.
			userStatusHandler.handleStatus(RemoteUserStatus.valueOf(result));
		} else {
			// Any server error is treated as an unregistered email.
			userStatusHandler.handleStatus(RemoteUserStatus.NOT_REGISTERED);
		}
	}

	private static void saveDeviceToken(String deviceToken) {
		ParseInstallation currentInstallation = ParseInstallation.getCurrentInstallation();
		currentInstallation.setDeviceToken(deviceToken);
		// Saves run in the background; the installation is saved first so
		// that its object id exists before it is linked.
		currentInstallation.saveInBackground(e -> {
			if (e != null) {
				Logger.logError(e);
				return;
			}

			ParseObject user = ParseUser.getCurrentUser();
			// With no current user the installation is saved but not linked.
			if (user == null) {
				return;
			}
			// Appends the installation id to the user's "installations" array.
			user.add("installations", currentInstallation.getObjectId());
			user.saveInBackground(saveError -> {
				if (saveError != null) {
					Logger.logError(saveError);
				}
			});
		});
	}
}
