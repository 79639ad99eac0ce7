/*
 * Static helpers that wrap single calls on Optional, LocaleList and CompletableFuture or
 * CompletionStage, so callers reach these APIs only through static methods. A typical future is
 * created by newFuture, gets a handler from one of the handle helpers, and is settled by
 * completeFuture, completeExceptionally or cancelFuture. Only the first settlement takes effect.
 * The handle helpers discard the stage that handle returns, so the handler's own result cannot be
 * observed.
 */
package util.future;

import actions.ActivityActionRunnable;

import android.os.LocaleList;

import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.BiFunction;

public abstract class FutureCompat {
    public static Object getOrNull(Optional optional) {
        return optional.orElse(null);
    }

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static CompletableFuture newFuture() {
        return new CompletableFuture<>();
    }

    public static void noop() {
    }

    public static void cancelFuture(CompletableFuture future) {
        // CompletableFuture ignores the interrupt flag. Cancelling completes the future with a
        // CancellationException, which the attached handlers then receive.
        future.cancel(false);
    }

    /**
     * ActivityActionRunnable must implement BiFunction to be accepted by handle. It receives
     * either the result value or the exception, with the other argument null.
     */
    public static void handleFuture(CompletableFuture future, ActivityActionRunnable action) {
        future.handle(action);
    }

    public static void completeFuture(CompletableFuture future, Object value) {
        future.complete(value);
    }

    public static void completeExceptionally(CompletableFuture future, Throwable exception) {
        future.completeExceptionally(exception);
    }

    public static void handleFutureWith(CompletableFuture future, BiFunction function) {
        future.handle(function);
    }

    public static void handleStage(CompletionStage stage, ActivityActionRunnable action) {
        stage.handle(action);
    }

    public static void handleStageWith(CompletionStage stage, BiFunction function) {
        stage.handle(function);
    }
}
