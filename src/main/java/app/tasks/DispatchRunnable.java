/*
 * A single Runnable whose int type, fixed at construction, picks the branch that run,
 * runWorkerLoop and toString execute; target and value hold that branch's objects and are cast on
 * use. Types 6 and 7 act as sequential-executor workers: they claim the target's state under its
 * lock and drain its queue one task at a time. While a task runs, value holds it so toString can
 * report it, and the state returns to 1 when the queue empties or an Error escapes. The default
 * type runs tasks pulled from a LimitedDispatcher and re-dispatches itself after sixteen. The
 * remaining types forward signals, socket messages and errors, events, queue insertions,
 * Crashlytics setup, listener removal and coroutine resumption to the stored objects.
 */
package app.tasks;

import socket.TaskPair;

import connection.SocketConnection;

import com.applovin.impl.A3_2;
import com.google.common.util.concurrent.B1;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.concurrent.q_2;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.connection.util.StringListReader;
import com.google.firebase.database.core.E_2;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.view.Event;
import com.google.firebase.database.core.view.EventRaiser;
import com.google.firebase.database.core.view.QuerySpec;
import com.google.firebase.database.tubesock.WebSocketException;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;
import com.unity3d.scar.adapter.common.signals.SignalsResult;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.logging.Level;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.LimitedDispatcher;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Each switch has its own default, so an unmatched type runs the LimitedDispatcher loop in
     * run, the q_2 worker in runWorkerLoop, and Object.toString in toString.
     */
    public final int type;

    /**
     * Mutable: the worker branches overwrite it with the task being run and clear it afterwards,
     * and the dispatcher loop replaces it with each next task, so the constructor's value survives
     * only until the first task starts.
     */
    public Object value;
    /**
     * Cast to a different class per type, so a mismatched argument surfaces as ClassCastException
     * when the branch runs, not at construction.
     */
    public final Object target;

    public DispatchRunnable(Object value, Object target, int type) {
        this.type = type;
        this.value = value;
        this.target = target;
    }

    /**
     * Type 7 counterpart of the Error handling in run's case 6, applied to the q_2 target.
     */
    private final void runAndRecoverOnError() {
        try {
            runWorkerLoop();
        } catch (Error e) {
            synchronized(((q_2)target).c)
            {
                ((q_2)target).d = 1;
            }
            throw e;
        }
    }

    private final void drainQueue() {
        boolean wasInterrupted = false;
        // Makes the claim below (bump f, set state 4) happen only on the first pass; later passes
        // just poll.
        boolean alreadyMarkedSelfAsNotIdle = false;
        try {
            while (true) {
                Runnable task;
                // The object c serves as both the lock and the queue, so the state check, the
                // claim and the poll are atomic with respect to any other worker holding that
                // lock.
                synchronized (((B1)target).c) {
                    if (!alreadyMarkedSelfAsNotIdle) {
                        if (((B1)target).d == 4) { // another worker is already running
                            return;
                        }
                        ++((B1)target).f;
                        alreadyMarkedSelfAsNotIdle = true;
                        ((B1)target).d = 4; // mark as running
                    }
                    task = (Runnable)((B1)target).c.poll();
                    // Stored before running so toString reports the task in progress.
                    this.value = task;
                    if (task == null) {
                        ((B1)target).d = 1; // queue drained, back to idle
                        return;
                    }
                }

                // Clears the thread's interrupt status before each task so one task's interrupt
                // does not leak into the next; any interrupt seen is remembered and restored in
                // the outer finally.
                wasInterrupted |= Thread.interrupted();

                try {
                    ((Runnable)this.value).run();
                } catch(RuntimeException e) {
                    // A RuntimeException from a task is logged and the loop moves on; an Error is
                    // not caught here and ends the loop with the state still 4, which the callers
                    // reset.
                    B1.h.log(
                            Level.SEVERE,
                            "Exception while executing runnable " + task,
                            e
                    );
                } finally {
                    // Cleared after every task, whether it succeeded or failed, so between tasks
                    // toString falls back to the state text.
                    this.value = null;
                }
            }
        } finally {
            if (wasInterrupted) {
                Thread.currentThread()
                        .interrupt();
            }
        }
    }

    /**
     * Type 6 drains the B1 target; every other type, including 7, runs the default branch against
     * a q_2 target.
     */
    public void runWorkerLoop() {
        switch(this.type)
        {
            default:{
                // Same claim, poll, run and restore sequence as drainQueue, applied to the q_2
                // target and logged through q_2.h.
                boolean wasInterrupted = false;
                boolean alreadyMarkedSelfAsNotIdle = false;
                try {
                    while (true) {
                        Runnable task;
                        synchronized (((q_2)target).c) {
                            if (!alreadyMarkedSelfAsNotIdle) {
                                if (((q_2)target).d == 4) { // another worker is already running
                                    return;
                                }
                                ++((q_2)target).f;
                                alreadyMarkedSelfAsNotIdle = true;
                                ((q_2)target).d = 4; // mark as running
                            }
                            task = (Runnable)((q_2)target).c.poll();
                            this.value = task;
                            if (task == null) {
                                ((q_2)target).d = 1; // queue drained, back to idle
                                return;
                            }
                        }

                        wasInterrupted |= Thread.interrupted();

                        try {
                            ((Runnable)this.value).run();
                        } catch(RuntimeException e) {
                            q_2.h.log(
                                    Level.SEVERE,
                                    "Exception while executing runnable " + task,
                                    e
                            );
                        } finally {
                            this.value = null;
                        }
                    }
                } finally {
                    if (wasInterrupted) {
                        Thread.currentThread()
                                .interrupt();
                    }
                }
            }
            case 6:{
                this.drainQueue();
                return;
            }
        }
    }

    @Override
    public void run() {
        switch(this.type) {
            case 0:{
                SignalsResult signalsResult = (SignalsResult)this.target;
                Map<String, String> signalsMap = signalsResult.getSignalsMap();
                int size = signalsMap.size();
                ISignalCollectionListener signalCollectionListener = (ISignalCollectionListener)this.value;
                // A non-empty map is sent as JSON text, e.g. {a=1} becomes {"a":"1"}, even if an
                // error message is set; an empty map with no error reports an empty string, and
                // only an empty map with an error reports failure.
                if(size>0) {
                    signalCollectionListener.onSignalsCollected(new JSONObject(signalsMap).toString());
                }
                else
                if(signalsResult.getErrorMessage()==null) {
                    signalCollectionListener.onSignalsCollected("");
                }
                else {
                    signalCollectionListener.onSignalsCollectionFailed(signalsResult.getErrorMessage());
                }

                return;
            }
            case 1:{
                // Throws on whatever thread runs this task, with value as the message and target
                // as the cause.
                throw new RuntimeException((String)this.value, (Throwable)this.target);
            }
            case 2:{
                SocketConnection conn = (SocketConnection)((TaskPair)this.target).connection;
                // A closed connection skips everything, including the onIncomingMessage call.
                if(!conn.closed) {
                    conn.onIncomingMessage();
                    StringListReader frameReader = conn.frameReader;
                    String message = (String) this.value;
                    // With a frameReader present the text goes straight to handleFrame, skipping
                    // the count parsing.
                    if (frameReader != null) {
                        conn.handleFrame(message);
                    } else {
                        // a short numeric message is taken as a frame count
                        frameCount:
                        {
                            // Traces: "3" calls handleFrameCount(3) and drops the text; "0" or
                            // "-2" parse but are dropped with no count call; "hello", and
                            // "1234567" (too long for this path), call handleFrameCount(1) and
                            // then pass the text to handleFrame.
                            if (message.length() <= 6) {
                                try {
                                    int count = Integer.parseInt(message);
                                    if (count > 0) {
                                        conn.handleFrameCount(count);
                                    }
                                    message = null;
                                    break frameCount;
                                } catch (NumberFormatException e) {
                                }
                            }
                            conn.handleFrameCount(1);
                        }
                        if (message != null) {
                            conn.handleFrame(message);
                        }
                    }
                }
                return;
            }
            case 3:{
                WebSocketException e = (WebSocketException)this.value;
                Throwable cause = e.getCause();
                TaskPair taskPair = (TaskPair)this.target;
                // An EOFException cause is logged as a plain EOF note, any other error with the
                // exception attached; both then go through the same handleSocketError call.
                if (cause != null && e.getCause() instanceof EOFException) {
                    ((SocketConnection)taskPair.connection).logger.debug("WebSocket reached EOF.");
                } else {
                    ((SocketConnection)taskPair.connection).logger.debug("WebSocket error.", e, new Object[0]);
                }

                SocketConnection.handleSocketError((SocketConnection)taskPair.connection);
                return;
            }
            case 4:{
                ArrayList eventsCopy = (ArrayList)this.value;
                Iterator iterator = eventsCopy.iterator();

                // Fires the events in list order, logging each one first only when debug logging
                // is on.
                while(iterator.hasNext()) {
                    Event event = (Event)iterator.next();
                    EventRaiser eventRaiser = (EventRaiser)this.target;
                    if (eventRaiser.logger.logsDebug()) {
                        eventRaiser.logger.debug("Raising " + event.toString());
                    }

                    event.fire();
                }

                return;
            }
            // Adds target to the queue in value; BlockingQueue.add throws IllegalStateException if
            // a capacity-bounded queue is full.
            case 5:{
                ((BlockingQueue) this.value).add((ListenableFuture) this.target);
                return;
            }
            case 6:{
                try {
                    runWorkerLoop();
                    return;
                } catch (Error e) {
                    // A state left at 4 would make every later worker return at once, so it is
                    // reset to 1 under the same lock before the Error is rethrown.
                    synchronized(((B1)target).c)
                    {
                        ((B1)target).d = 1;
                    }
                    throw e;
                }
            }
            case 7:{
                this.runAndRecoverOnError();
                return;
            }
            case 8:{
                ((CrashlyticsCore)target).doBackgroundInitialization((SettingsProvider)value);
                return;
            }
            case 9:{
                // Builds a ValueEventRegistration from value's listener d and a default query at
                // its path b, so Repo.removeEventCallback can remove the matching registration.
                E_2 registration = (E_2)this.value;
                ValueEventListener listener = registration.d;
                QuerySpec query = QuerySpec.defaultQueryAtPath(registration.b);
                Repo repo = (Repo)this.target;
                repo.removeEventCallback(new ValueEventRegistration(repo, listener, query));
                return;
            }
            case 10:{
                CoroutineDispatcher dispatcher = (CoroutineDispatcher)this.value;
                // resumeUndispatched resumes the continuation with Unit in the current thread
                // instead of sending it through the dispatcher again.
                Unit block = Unit.INSTANCE;
                ((CancellableContinuation)this.target).resumeUndispatched(dispatcher, block);
                return;
            }
            default:{
                // Never reset, so once it reaches 16 every further task checks whether to yield
                // the thread.
                int fairnessCounter = 0;
                while (true) {
                    try {
                        ((Runnable)this.value).run();
                    } catch(Throwable e) {
                        // Any Throwable, Errors included, goes to the coroutine exception handler
                        // so the loop keeps going.
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
                    }

                    LimitedDispatcher e = (LimitedDispatcher)this.target;
                    // Null means no queued task was available; the worker is released and this
                    // thread returns.
                    Runnable r2 =e.obtainTaskOrDeallocateWorker();
                    if (r2 == null) {
                        return;
                    }
                    this.value = r2;
                    fairnessCounter++;
                    // Trace: after the first task and fifteen follow-ups, fetching the sixteenth
                    // follow-up makes the counter 16; if the dispatcher then needs dispatch, this
                    // runnable is re-dispatched with that task kept in value, so it runs first
                    // when the worker resumes.
                    if (fairnessCounter < 16) {
                        continue;
                    }
                    if (e.dispatcher.isDispatchNeeded(e)) {
                        // Request re-dispatch
                        e.dispatcher.dispatch(e, this);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        String result;
        StringBuilder builder;
        switch(this.type){
            // Shows the running task if value holds one; otherwise names B1 states 1 to 4, and any
            // other state reads "null".
            case 6:{
                Runnable runningTask = (Runnable)this.value;
                if (runningTask != null) {
                    String taskText = String.valueOf(runningTask);
                    // 34 here and 32 below equal the length of the fixed prefix plus the closing
                    // brace in each call.
                    result = A3_2.k(
                            taskText.length()+34,
                            "SequentialExecutorWorker{running=",
                            taskText,
                            "}"
                    );
                } else {
                    String statusText;
                    switch(((B1)this.target).d){
                        case 1:
                            statusText="IDLE";
                            break;
                        case 2:
                            statusText="QUEUING";
                            break;
                        case 3:
                            statusText="QUEUED";
                            break;
                        case 4:
                            statusText="RUNNING";
                            break;
                        default:
                            statusText="null";
                    }

                    result = A3_2.k(
                            statusText.length()+32,
                            "SequentialExecutorWorker{state=",
                            statusText,
                            "}"
                    );
                }

                return result;
            }
            // Same output as case 6 but for the q_2 target, built with plain concatenation.
            case 7:{
                Runnable runningTask = (Runnable)this.value;
                if (runningTask != null) {
                    result = "SequentialExecutorWorker{running=" + runningTask + "}";
                } else {
                    String statusText;
                    switch(((q_2)this.target).d){
                        case 1:
                            statusText="IDLE";
                            break;
                        case 2:
                            statusText="QUEUING";
                            break;
                        case 3:
                            statusText="QUEUED";
                            break;
                        case 4:
                            statusText="RUNNING";
                            break;
                        default:
                            statusText="null";
                    }

                    builder = (new StringBuilder()).append(
                            "SequentialExecutorWorker{state=");
                    result = builder.append(statusText)
                            .append("}")
                            .toString();
                }

                return result;
            }
            default:{
                return super.toString();
            }
        }
    }

    /**
     * Takes target before value; flag is not stored.
     */
    public DispatchRunnable(Object target, Object value, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    /**
     * Leaves value null; only target and type are set.
     */
    public DispatchRunnable(Executor target, int type) {
        this.type = type;
        this.target = target;
    }
}
