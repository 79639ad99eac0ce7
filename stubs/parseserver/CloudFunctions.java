/*
 * Stands in for the Cloud Code of the Parse server that can't be had here (see ParseServer): the
 * rules of the classes the app uses and the 14 Cloud functions it calls, written from how the app
 * calls them and reads their results.
 * - names (babies): the owner (owner_remote_id, set to the saving user when absent) and the users
 *   who accepted an invite to the baby may read and change it; only the owner deletes it, which
 *   deletes its records and invites too. last_editor is the saving user; is_shared is computed:
 *   the baby has an invite that was not declined.
 * - records: readable and writable by whoever may read their baby (remote_baby_id); each save
 *   sets status SYNCHRONIZED, last_sync_date (later than any before), last_editor and the baby's
 *   owner_remote_id. deleteRecord and deleteRecordsForBaby mark records DELETED the same way.
 * - _User: each user reads, changes and deletes only itself (deleting also deletes its babies and
 *   invites); other users are seen through userByEmail and userById. _Installation: saved by
 *   installationId.
 * - Invites (class Invite, reached only through the functions): from and to are e-mail addresses,
 *   status WAITING, ACCEPT or DECLINE. There is no mail and no push here: resetPassword prints the
 *   code the real server would mail to the standard output.
 */
package parseserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CloudFunctions {

    static final Set<String> CLASSES = new HashSet<>(Arrays.asList("names", "records", "_User", "_Installation"));
    static final Map<String, String> RESET_PINS = new HashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    private CloudFunctions() {
    }

    static Object call(String name, JSONObject params, String userId) throws ParseServer.ServerError, JSONException {
        switch (name) {
            case "canUse":
                return ParseServer.userByEmail(params.optString("email")) != null ? "REGISTERED" : "NOT_REGISTERED";
            case "userByEmail":
                return publicUser(ParseServer.userByEmail(params.optString("email")));
            case "userById":
                return publicUser(ParseServer.get("_User", params.optString("userId")));
            case "resetPassword":
                return resetPassword(params.optString("email"));
            case "changeAccountPassword":
                return changePassword(params.optString("email"), params.optString("pinCode"),
                        params.optString("newPassword"));
            case "deleteRecord":
                return deleteRecords(params.optString("recordId"), null, null, null, ParseServer.requireUser(userId));
            case "deleteRecordsForBaby":
                return deleteRecords(null, params.optString("babyId"), params.optString("from"),
                        params.optString("to"), ParseServer.requireUser(userId));
            case "inviteToBaby":
                return invite(params.optString("babyId"), params.optString("to"), ParseServer.requireUser(userId));
            case "invitesForBaby":
                return invitesForBaby(params.optString("babyId"), ParseServer.requireUser(userId));
            case "invitesForUser":
            case "userHasInvites":
                JSONArray waiting = invitesForUser(ParseServer.requireUser(userId));
                return name.equals("userHasInvites") ? (Object) (waiting.length() > 0) : waiting;
            case "acceptUserInvite":
                return answerInvite(params.optString("inviteId"), "ACCEPT", ParseServer.requireUser(userId));
            case "declineUserInvite":
                return answerInvite(params.optString("inviteId"), "DECLINE", ParseServer.requireUser(userId));
            case "deleteInviteForUser":
                return deleteInvite(params.optString("inviteId"), ParseServer.requireUser(userId));
            default:
                throw new ParseServer.ServerError(141, "Invalid function: \"" + name + "\"");
        }
    }

    // ---- class rules

    static boolean canRead(String className, JSONObject object, String userId) {
        switch (className) {
            case "names":
                return canUseBaby(object, userId);
            case "records":
                return canUseBaby(ParseServer.get("names", object.optString("remote_baby_id")), userId);
            case "_User":
                return object.optString("objectId").equals(userId);
            default:
                return true;
        }
    }

    private static boolean canUseBaby(JSONObject baby, String userId) {
        if (baby == null || userId == null) {
            return false;
        }
        if (userId.equals(baby.optString("owner_remote_id"))) {
            return true;
        }
        JSONObject user = ParseServer.get("_User", userId);
        for (JSONObject invite : ParseServer.all("Invite")) {
            if (invite.optString("babyId").equals(baby.optString("objectId")) && user != null
                    && invite.optString("to").equalsIgnoreCase(user.optString("email"))
                    && invite.optString("status").equals("ACCEPT")) {
                return true;
            }
        }
        return false;
    }

    static void beforeSave(String className, JSONObject object, JSONObject body, boolean isNew, String userId)
            throws ParseServer.ServerError, JSONException {
        if (className.equals("names")) {
            ParseServer.requireUser(userId);
            if (isNew && object.optString("owner_remote_id").isEmpty()) {
                object.put("owner_remote_id", userId);
            }
            object.put("last_editor", userId);
        } else if (className.equals("records")) {
            JSONObject baby = ParseServer.get("names", object.optString("remote_baby_id"));
            if (!canUseBaby(baby, ParseServer.requireUser(userId))) {
                throw new ParseServer.ServerError(141, "no baby " + object.optString("remote_baby_id"));
            }
            if (!body.has("status")) {
                object.put("status", "SYNCHRONIZED");
            }
            object.put("last_sync_date", ParseServer.date(new Date(ParseServer.stamp())));
            object.put("last_editor", userId);
            object.put("owner_remote_id", baby.optString("owner_remote_id"));
        }
    }

    /** Adds the fields the server set to a save result, as a Parse server returns them. */
    static JSONObject serverFields(String className, JSONObject object, JSONObject result) throws JSONException {
        String[] keys = className.equals("names") ? new String[]{"owner_remote_id", "last_editor"}
                : className.equals("records")
                ? new String[]{"status", "last_sync_date", "owner_remote_id", "last_editor"}
                : new String[0];
        for (String key : keys) {
            result.put(key, object.get(key));
        }
        return className.equals("names") ? computedFields(className, result.put("objectId", object.get("objectId")))
                : result;
    }

    static JSONObject computedFields(String className, JSONObject object) throws JSONException {
        if (className.equals("names")) {
            boolean shared = false;
            for (JSONObject invite : ParseServer.all("Invite")) {
                shared |= invite.optString("babyId").equals(object.optString("objectId"))
                        && !invite.optString("status").equals("DECLINE");
            }
            object.put("is_shared", shared);
        }
        return object;
    }

    static void beforeDelete(String className, JSONObject object, String userId)
            throws ParseServer.ServerError, JSONException {
        String id = object.getString("objectId");
        if (className.equals("names")) {
            if (!object.optString("owner_remote_id").equals(userId)) {
                throw new ParseServer.ServerError(101, "Object not found.");
            }
            for (JSONObject record : ParseServer.all("records")) {
                if (record.optString("remote_baby_id").equals(id)) {
                    ParseServer.delete("records", record.getString("objectId"));
                }
            }
            for (JSONObject invite : ParseServer.all("Invite")) {
                if (invite.optString("babyId").equals(id)) {
                    ParseServer.delete("Invite", invite.getString("objectId"));
                }
            }
        } else if (className.equals("_User")) {
            for (JSONObject baby : ParseServer.all("names")) {
                if (baby.optString("owner_remote_id").equals(id)) {
                    beforeDelete("names", baby, id);
                    ParseServer.delete("names", baby.getString("objectId"));
                }
            }
            String email = object.optString("email");
            for (JSONObject invite : ParseServer.all("Invite")) {
                if (invite.optString("to").equalsIgnoreCase(email)
                        || invite.optString("from").equalsIgnoreCase(email)) {
                    ParseServer.delete("Invite", invite.getString("objectId"));
                }
            }
            ParseServer.SESSIONS.values().removeIf(id::equals);
            ParseServer.PASSWORDS.remove(id);
        }
    }

    // ---- functions

    private static Object publicUser(JSONObject user) throws JSONException {
        if (user == null) {
            return null;
        }
        JSONObject shown = ParseServer.asObject("_User", user);
        shown.remove("installations");
        return shown;
    }

    private static Object resetPassword(String email) throws ParseServer.ServerError {
        if (ParseServer.userByEmail(email) == null) {
            throw new ParseServer.ServerError(205, "no user found with email " + email);
        }
        String pin = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
        RESET_PINS.put(email.toLowerCase(Locale.US), pin);
        System.out.println("Parse server stand-in: the password reset code for " + email + " is " + pin);
        return null;
    }

    private static boolean changePassword(String email, String pinCode, String newPassword) {
        JSONObject user = ParseServer.userByEmail(email);
        String pin = RESET_PINS.get(email.toLowerCase(Locale.US));
        if (user == null || pin == null || !pin.equals(pinCode) || newPassword.isEmpty()) {
            return false;
        }
        RESET_PINS.remove(email.toLowerCase(Locale.US));
        ParseServer.setPassword(user.optString("objectId"), newPassword);
        return true;
    }

    /** One record (recordId), or those of a baby dated within from..to, each end open when "". */
    private static Object deleteRecords(String recordId, String babyId, String from, String to, String userId)
            throws ParseServer.ServerError, JSONException {
        if (babyId != null && !canUseBaby(ParseServer.get("names", babyId), userId)) {
            throw new ParseServer.ServerError(101, "Object not found.");
        }
        JSONObject one = recordId == null ? null : ParseServer.get("records", recordId);
        if (recordId != null && (one == null || !canRead("records", one, userId))) {
            throw new ParseServer.ServerError(101, "Object not found.");
        }
        Date fromDate = javaDate(from);
        Date toDate = javaDate(to);
        for (JSONObject record : one != null ? Collections.singletonList(one) : ParseServer.all("records")) {
            JSONObject dateField = record.optJSONObject("date");
            Date date = dateField == null ? null : ParseServer.parseDate(dateField.getString("iso"));
            if (one != null || record.optString("remote_baby_id").equals(babyId)
                    && !record.optString("status").equals("DELETED")
                    && (fromDate == null || date != null && !date.before(fromDate))
                    && (toDate == null || date != null && !date.after(toDate))) {
                ParseServer.update("records", record, new JSONObject().put("status", "DELETED"), userId);
            }
        }
        return null;
    }

    /** The app sends range ends as Date.toString(). */
    private static Date javaDate(String text) throws ParseServer.ServerError {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text);
        } catch (ParseException e) {
            throw new ParseServer.ServerError(141, "bad date " + text);
        }
    }

    private static JSONObject invite(String babyId, String to, String userId)
            throws ParseServer.ServerError, JSONException {
        JSONObject baby = ParseServer.get("names", babyId);
        String from = ParseServer.get("_User", userId).optString("email");
        if (baby == null || !userId.equals(baby.optString("owner_remote_id")) || to.isEmpty()
                || to.equalsIgnoreCase(from)) {
            return new JSONObject().put("response", "ERROR");
        }
        JSONObject invite = null;
        for (JSONObject existing : ParseServer.all("Invite")) {
            if (existing.optString("babyId").equals(babyId) && existing.optString("to").equalsIgnoreCase(to)) {
                if (!existing.optString("status").equals("DECLINE")) {
                    return new JSONObject().put("response", "DUPLICATE");
                }
                invite = existing;
            }
        }
        if (invite == null) {
            String now = ParseServer.formatDate(new Date(ParseServer.stamp()));
            invite = new JSONObject().put("objectId", ParseServer.newId()).put("createdAt", now)
                    .put("from", from).put("to", to).put("babyId", babyId)
                    .put("babyName", baby.optString("name")).put("babyOwnerId", userId);
            ParseServer.store("Invite", invite);
        }
        invite.put("status", "WAITING").put("updatedAt", ParseServer.formatDate(new Date(ParseServer.stamp())));
        return new JSONObject().put("response", "SENT").put("remoteId", invite.getString("objectId"))
                .put("from", from).put("to", to).put("babyId", babyId).put("babyName", invite.getString("babyName"))
                .put("babyOwnerId", userId).put("status", "WAITING");
    }

    /** Every invite to the baby, each with the photo of the invited user. */
    private static JSONArray invitesForBaby(String babyId, String userId)
            throws ParseServer.ServerError, JSONException {
        if (!canUseBaby(ParseServer.get("names", babyId), userId)) {
            throw new ParseServer.ServerError(101, "Object not found.");
        }
        JSONArray invites = new JSONArray();
        for (JSONObject invite : ParseServer.all("Invite")) {
            if (invite.optString("babyId").equals(babyId)) {
                invites.put(withPhoto(invite, invite.optString("to")));
            }
        }
        return invites;
    }

    /** The invites waiting for the user's answer, each with the photo of the inviting user. */
    private static JSONArray invitesForUser(String userId) throws JSONException {
        String email = ParseServer.get("_User", userId).optString("email");
        JSONArray invites = new JSONArray();
        for (JSONObject invite : ParseServer.all("Invite")) {
            if (invite.optString("to").equalsIgnoreCase(email) && invite.optString("status").equals("WAITING")) {
                invites.put(withPhoto(invite, invite.optString("from")));
            }
        }
        return invites;
    }

    private static JSONObject withPhoto(JSONObject invite, String email) throws JSONException {
        JSONObject shown = ParseServer.asObject("Invite", invite);
        JSONObject user = ParseServer.userByEmail(email);
        if (user != null && user.has("photo")) {
            shown.put("photo", user.get("photo"));
        }
        return shown;
    }

    private static boolean answerInvite(String inviteId, String status, String userId) throws JSONException {
        JSONObject invite = ParseServer.get("Invite", inviteId);
        String email = ParseServer.get("_User", userId).optString("email");
        if (invite == null || !invite.optString("to").equalsIgnoreCase(email)) {
            return false;
        }
        invite.put("status", status).put("updatedAt", ParseServer.formatDate(new Date(ParseServer.stamp())));
        return true;
    }

    /** The baby's owner removes an invite (and so the access it gave), or the invited user does. */
    private static boolean deleteInvite(String inviteId, String userId) throws JSONException {
        JSONObject invite = ParseServer.get("Invite", inviteId);
        if (invite == null || !userId.equals(invite.optString("babyOwnerId"))
                && !invite.optString("to").equalsIgnoreCase(ParseServer.get("_User", userId).optString("email"))) {
            return false;
        }
        ParseServer.delete("Invite", inviteId);
        return true;
    }
}
