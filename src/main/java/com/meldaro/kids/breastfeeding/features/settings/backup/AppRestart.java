package com.meldaro.kids.breastfeeding.features.settings.backup;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Starts the app over from its launcher screen in a new task, so no open screen keeps the data it
 * showed before (e.g. after logging out).
 */
public final class AppRestart {

    private AppRestart() {
    }

    public static void restart(@NonNull Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK removes every screen of the current task so the launcher screen starts alone.
        // It only takes effect together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
