/*
 * Packs three untyped arguments and a selector into one continuation, and then casts the arguments
 * to the types the selected case needs before passing them, with the finished task, to a static
 * method on OfflineStore, ParseFileController, ParseObject, ParsePinningEventuallyQueue,
 * ParseSQLiteDatabase, ParseUser or ParseFile. The slots arg1, arg2 and arg3 are positional and
 * their meaning changes per selector, so the constructor used and the selector passed must agree
 * with the layout the matching case expects; a mismatch shows up as a ClassCastException only when
 * then runs, not when the object is built.
 */
package com.parse;

import android.content.ContentValues;
import android.net.Uri;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DispatchContinuation implements Continuation {
    public final int selector;
    /**
     * arg1, arg2 and arg3 have no fixed type: case 5, for instance, expects a ParseFileController,
     * a ParseFile.State and a File in that order.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Stores its parameters out of call order: the database goes to arg2 and the string to arg1,
     * the layout that cases 13 and 14 read.
     */
    public DispatchContinuation(ParseSQLiteDatabase db, String s, Object o, int i) {
        this.selector = i;
        this.arg2 = db;
        this.arg1 = s;
        this.arg3 = o;
    }

    @Override
    public final Object then(Task task) {
        Object v;
        // Selectors 0–17 are matched explicitly; any other value, including negatives, falls to
        // the default, which reads a String, a Map and a UserTaskContinuation and calls
        // ParseUser.p0.
        switch (this.selector) {
            case 0: {
                Capture capture = (Capture)this.arg1;
                ParseSQLiteDatabase db = (ParseSQLiteDatabase)this.arg2;
                String[] strings = (String[])this.arg3;
                v = OfflineStore.D(capture, db, strings, task);
                return v;
            }
            case 1: {
                ParseObject p = (ParseObject)this.arg1;
                JSONObject param = (JSONObject)this.arg2;
                HashMap param2 = (HashMap)this.arg3;
                v = OfflineStore.p0(p, param, param2, task);
                return v;
            }
            case 2: {
                Capture capture = (Capture)this.arg1;
                ParseSQLiteDatabase db = (ParseSQLiteDatabase)this.arg2;
                // Here the String comes from arg3 but is passed first, ahead of the Capture and
                // the database.
                v = OfflineStore.u((String)this.arg3, capture, db, task);
                return v;
            }
            case 3: {
                Capture capture = (Capture)this.arg1;
                ParseSQLiteDatabase db = (ParseSQLiteDatabase)this.arg2;
                v = OfflineStore.P((OfflineStore)this.arg3, capture, db, task);
                return v;
            }
            case 4: {
                Capture capture = (Capture)this.arg1;
                OfflineQueryLogic.ConstraintMatcher matcher = (OfflineQueryLogic.ConstraintMatcher)this.arg3;
                ParseSQLiteDatabase db = (ParseSQLiteDatabase)this.arg2;
                v = OfflineStore.e(capture, matcher, db, task);
                return v;
            }
            case 5: {
                ParseFileController controller = (ParseFileController)this.arg1;
                ParseFile.State state = (ParseFile.State)this.arg2;
                File file = (File)this.arg3;
                v = ParseFileController.d(controller, state, file, task);
                return v;
            }
            case 6: {
                ParseFileController controller = (ParseFileController)this.arg1;
                ParseFile.State state = (ParseFile.State)this.arg2;
                Uri uri = (Uri)this.arg3;
                v = ParseFileController.a(controller, state, uri, task);
                return v;
            }
            case 7: {
                ParseFileController controller = (ParseFileController)this.arg1;
                ParseFile.State state = (ParseFile.State)this.arg2;
                byte[] bytes = (byte[])this.arg3;
                v = ParseFileController.c(controller, state, bytes, task);
                return v;
            }
            case 8: {
                ParseObject p = (ParseObject) this.arg1;
                ParseObject.State s = (ParseObject.State) this.arg2;
                ParseOperationSet o = (ParseOperationSet) this.arg3;
                v = ParseObject.j(p, s, o, task);
                return v;
            }
            case 9: {
                ParseObject p = (ParseObject) this.arg1;
                ParseOperationSet o = (ParseOperationSet) this.arg2;
                String s = (String)this.arg3;
                v = ParseObject.Z(p, o, s, task);
                return v;
            }
            case 10: {
                ParsePinningEventuallyQueue queue = (ParsePinningEventuallyQueue) this.arg1;
                String s = (String)this.arg2;
                TaskCompletionSource t = (TaskCompletionSource) this.arg3;
                v = ParsePinningEventuallyQueue.q(queue, s, t, task);
                return v;
            }
            case 11: {
                ParsePinningEventuallyQueue queue = (ParsePinningEventuallyQueue) this.arg1;
                EventuallyPin pin = (EventuallyPin)this.arg2;
                String id = (String)this.arg3;
                v = ParsePinningEventuallyQueue.j(queue, pin, id, task);
                return v;
            }
            case 12: {
                ParsePinningEventuallyQueue queue = (ParsePinningEventuallyQueue) this.arg1;
                EventuallyPin pin = (EventuallyPin) this.arg2;
                ParseOperationSet operationSet = (ParseOperationSet) this.arg3;
                v = ParsePinningEventuallyQueue.l(queue, pin, operationSet, task);
                return v;
            }
            case 13: {
                // Cases 13 and 14 read the database from arg2 and the String from arg1, matching
                // the constructor that takes a ParseSQLiteDatabase first.
                ParseSQLiteDatabase db = (ParseSQLiteDatabase) this.arg2;
                String str = (String)this.arg1;
                String[] str1 = (String[]) this.arg3;
                v = ParseSQLiteDatabase.j(db, str, str1, task);
                return v;
            }
            case 14: {
                ParseSQLiteDatabase db = (ParseSQLiteDatabase) this.arg2;
                String str = (String)this.arg1;
                ContentValues values = (ContentValues) this.arg3;
                v = ParseSQLiteDatabase.p(db, str, values, task);
                return v;
            }
            case 15: {
                ParseUser user = (ParseUser)this.arg1;
                ParseOperationSet operationSet = (ParseOperationSet)this.arg2;
                String str = (String)this.arg3;
                v = ParseUser.l0(user, operationSet, str, task);
                return v;
            }
            case 16: {
                ParseFile file = (ParseFile)this.arg1;
                // Case 16 carries a second Task in arg2; the target receives it alongside the task
                // this continuation runs after.
                Task task0 = (Task)this.arg2;
                ProgressCallback pb = (ProgressCallback)this.arg3;
                v = ParseFile.g(file, task0, pb, task);
                return v;
            }
            default: {
                String s = (String)this.arg1;
                Map map = (Map)this.arg2;
                UserTaskContinuation continuation = (UserTaskContinuation)this.arg3;
                v = ParseUser.p0(s, map, continuation, task);
                return v;
            }
        }
    }

    /**
     * Fixes the selector at 4 and places the matcher in arg3, which is where case 4 reads it, with
     * the Capture in arg1 and the database in arg2.
     */
    public DispatchContinuation(Capture b, OfflineQueryLogic.ConstraintMatcher d, ParseSQLiteDatabase c) {
        this.selector = 4;
        this.arg1 = b;
        this.arg3 = d;
        this.arg2 = c;
    }

    /**
     * Puts the first parameter into arg3, the Capture into arg1 and the database into arg2, the
     * layout cases 0, 2 and 3 read; with selector 2, o1 must be a String.
     */
    public DispatchContinuation(Object o1, Capture capture, ParseSQLiteDatabase c, int i) {
        this.selector = i;
        this.arg3 = o1;
        this.arg1 = capture;
        this.arg2 = c;
    }

    /**
     * Stores the arguments in call order, so callers must pass them in the order the chosen case
     * reads arg1, arg2 and arg3.
     */
    public DispatchContinuation(Object o1, Object o2, Object o3, int i) {
        this.selector = i;
        this.arg1 = o1;
        this.arg2 = o2;
        this.arg3 = o3;
    }
}
