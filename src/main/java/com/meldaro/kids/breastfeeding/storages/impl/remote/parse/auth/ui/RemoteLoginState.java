/*
 * Marker type with no members; RemoteLoginUserLoadTarget casts its instance to DatePickerListener.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

public interface RemoteLoginState {
}
