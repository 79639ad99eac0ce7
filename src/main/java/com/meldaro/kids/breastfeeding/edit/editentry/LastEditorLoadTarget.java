/*
 * Fills the last-editor row of an edit screen once the remote user who last changed the entry has
 * been loaded.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.graphics.Bitmap;
import android.view.View;

import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;

public final class LastEditorLoadTarget implements RemoteDataSourceAuth.RemoteUserLoadTarget {
	public final BaseEditEntryActivity activity;

	public LastEditorLoadTarget(final BaseEditEntryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void remoteUserLoaded(final RemoteUser remoteUser){
		// A null user leaves the row as it was.
		if (remoteUser == null) {
			return;
		}
		// The row is shown only when the settings report shared babies; otherwise it is hidden
		// even though the user loaded.
		if (activity.breastFeedingSettings().hasSharedBabies()) {
			activity.llLastEditor.setVisibility(View.VISIBLE);
			final Bitmap image;
			if ((image = remoteUser.image()) == null) {
				// Without an image the avatar shows the first character of the email, which needs
				// a non-empty email.
				activity.civLastEditor.setPlaceholder(remoteUser.email().substring(0, 1));
			}
			else {
				activity.civLastEditor.setImageBitmap(image);
			}
			activity.tvLastEditor.setText(remoteUser.email());
		}
		else {
			activity.llLastEditor.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed load leaves the row in its current state.
	 */
	@Override
	public void loadError(){
	}
}
