/*
 * Handles app-invite referrals through Google Play services and Parse. analyzeApppInvite builds a
 * client bound to the activity and asks for a pending invitation. It stores that invitation's id
 * under the invitation-id preference key, then marks matching UserInvite rows confirmed; isInvited
 * later reads the same key. On the sending side, saveInvitations writes one unconfirmed UserInvite
 * row per invited id, keyed by this installation's id, and getInvitations queries rows by that id.
 * Every network step runs in the background and reports through callbacks, so results arrive after
 * the calling method returns.
 */
package com.meldaro.kids.breastfeeding.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.library.common.utils.Preconditions;
import com.meldaro.library.common.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ParseHelper {
    /**
     * Replaced on each analyzeApppInvite call; held statically so the latest client stays
     * reachable after that method returns.
     */
    public static GoogleApiClient mGoogleApiClient;

    public static void analyzeApppInvite(final FragmentActivity activity) {
        // enableAutoManage ties connecting and disconnecting to the activity's lifecycle, so the
        // invitation request below needs no explicit connect call.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(AppInvite.API)
                .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        L.e("GoogleApiClient connection failed: " + connectionResult.getErrorMessage());
                    }
                })
                .build();
        // Check for App Invite invitations without launching a deep link.
        boolean autoLaunchDeepLink = false;
        // Passing false only fetches the invitation intent; the activity is not relaunched for a
        // deep link.
        AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, activity, autoLaunchDeepLink)
                .setResultCallback(
                        new ResultCallback<AppInviteInvitationResult>() {
                            @Override
                            public void onResult(AppInviteInvitationResult result) {
                                L.e("AppInvite getInvitation:onResult:" + result.getStatus());
                                if (result.getStatus().isSuccess()) {
                                    // Extract information from the intent
                                    Intent intent = result.getInvitationIntent();
                                    // A result with no intent or no referral data changes nothing,
                                    // so any stored invitation id is kept.
                                    if (intent != null && AppInviteReferral.hasReferral(intent)) {
                                        String invitationId = AppInviteReferral.getInvitationId(intent);
                                        // An empty id means an invite without a referrer, so the
                                        // stored id is removed and isInvited becomes false.
                                        if (TextUtils.isEmpty(invitationId)) {
                                            AppUtils.track(activity, "app_invites", "invited", "invited_no_referrer");
                                            Config.getSharedPreferences(activity).edit()
                                                    .remove(activity.getString(R.string.key_user_invitation_id))
                                                    .commit();
                                        } else {
                                            AppUtils.track(activity, "app_invites", "invited", "invited_activated");
                                            // commit writes synchronously, so the id is already
                                            // stored when updateBuyView and updateInvitaions run.
                                            Config.getSharedPreferences(activity).edit()
                                                    .putString(activity.getString(R.string.key_user_invitation_id), invitationId)
                                                    .commit();
                                            if (activity instanceof BreastFeedingActivity) {
                                                ((BreastFeedingActivity) activity).updateBuyView();
                                            }
                                            updateInvitaions(invitationId);
                                        }
                                    }
                                }
                            }
                        });
    }

    /**
     * New rows start unconfirmed; updateInvitaions sets confirmed once a device receives an
     * invitation with the matching guestId.
     */
    private static ParseObject createParseObject(String userId, String guestId) {
        ParseObject object = new ParseObject("UserInvite");
        object.put("userId", userId);
        object.put("guestId", guestId);
        object.put("confirmed", false);
        return object;
    }

    /**
     * postAction runs from the save callback whether or not the save failed.
     */
    public static void saveInvitations(final Context context, final String[] ids, final Runnable postAction) {
        String userId = getInstallationId();
        // An empty id, or the "-1" returned by getInstallationId on error, skips the whole save,
        // and postAction then never runs.
        if (TextUtils.isNotEmpty(userId) && !("-1".equals(userId))) {
            List<ParseObject> invites = new ArrayList<>();
            for (String i : ids) {
                L.e("\t    " + i);
                invites.add(createParseObject(userId, i));
            }
            ParseObject.saveAllInBackground(invites, new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e != null) {
                        L.e(e, "Error saving invitations to Parse");
                        AppUtils.track(context, "app_invites", "send", "send_save_failed");
                    } else {
                        L.e("Saved all invitations to Parse without error");
                    }
                    postAction.run();
                }
            });
        }
    }

    /**
     * Sets confirmed on each UserInvite row whose guestId equals the received id and saves them in
     * one background call with no callback. A failed query only logs.
     */
    public static void updateInvitaions(final String guestId) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("UserInvite");
        query.whereEqualTo("guestId", guestId);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> invites, ParseException e) {
                if (e == null) {
                    L.e("Updated all invitations to Parse without error");
                    for (ParseObject i : invites) {
                        i.put("confirmed", true);
                    }
                    ParseObject.saveAllInBackground(invites);
                } else {
                    L.e(e, "Error saving invitations in Parse");
                }
            }
        });
    }

    /**
     * Returns "-1" when reading the installation id throws; saveInvitations treats that value as
     * no id.
     */
    public static String getInstallationId() {
        String parseInstallationId;
        try {
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            parseInstallationId = installation.getInstallationId();
        } catch (Exception e) {
            L.e(e, "Error getting parse installation id: " + e.getMessage());
            parseInstallationId = "-1";
        }
        return parseInstallationId;
    }

    /**
     * True when the invitation-id preference, read from the same multi-process store that
     * analyzeApppInvite writes, holds a non-empty id.
     */
    public static boolean isInvited(Context context) {
        return TextUtils.isNotEmpty(Config.getSharedPreferences(context)
                .getString(context.getString(R.string.key_user_invitation_id), null));
    }

    /**
     * A null callback is rejected by Preconditions before any query. If the installation id cannot
     * be read, the query runs with "-1", which saveInvitations never writes, so no rows match.
     */
    public static void getInvitations(FindCallback<ParseObject> callBack) {
        Preconditions.checkNotNull(callBack, "Callback cannot be null");
        ParseQuery<ParseObject> query = ParseQuery.getQuery("UserInvite");
        query.whereEqualTo("userId", getInstallationId());
        query.findInBackground(callBack);
    }
}
