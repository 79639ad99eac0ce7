/*
 * Executes tasks either by posting them to the UI thread or by running them at once on the
 * caller's thread, depending on kind.
 */
package glide;

import com.bumptech.glide.util.Util;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    // 0 posts to the UI thread, anything else runs directly.
    public final int kind;

    public MainThreadExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            case 0:
                // Posting returns before the task runs, unlike the default branch, which finishes
                // the task before execute returns.
                Util.postOnUiThread(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
