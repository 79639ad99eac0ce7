/*
 * Singleton that passes user-load and auth-rejection events to every subscribed target in
 * subscription order, and holds a process-wide auth flag that ParseServerAuth checks before it
 * serves user lookups by id.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse;

import androidx.annotation.NonNull;

import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public enum ParseServerUserManager {
	INSTANCE;

	public interface ParseUserLoadTarget {
		void userLoaded(@NonNull ParseUser user);
		void rejectAuth();
	}

	/**
	 * Targets are only ever added here, so each subscriber stays in the list for the life of the
	 * process.
	 */
	private final List<ParseUserLoadTarget> loadTargets = new ArrayList<>();

	/**
	 * Starts false; ParseServerAuth sets it to false again on log-out.
	 */
	private boolean isAuth = false;

	public boolean isAuth() {
		return isAuth;
	}

	public void refreshUser(@NonNull ParseUser user) {
		for (ParseUserLoadTarget loadTarget : loadTargets) {
			loadTarget.userLoaded(user);
		}
	}

	public void rejectAuth() {
		for (ParseUserLoadTarget loadTarget : loadTargets) {
			loadTarget.rejectAuth();
		}
	}

	public void setAuth(boolean auth) {
		isAuth = auth;
	}

	public void subscribe(@NonNull ParseUserLoadTarget target) {
		loadTargets.add(target);
	}
}
