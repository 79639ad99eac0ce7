/*
 * Request code and Intent extra key names shared by the code that starts and finishes the auth
 * flow.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth;

public interface RemoteAuthParameters {

	int REQUEST_CODE_AUTH = 145;

	String EXTRA_LOGOUT_RESULT = "logout_result";
	String EXTRA_AUTH_LOGIN = "auth_login";
	String EXTRA_AUTH_EMAIL = "email";
	String EXTRA_AUTH_CAN_SKIP = "can_skip";
	String EXTRA_AUTH_TYPE = "auth_type";
}
