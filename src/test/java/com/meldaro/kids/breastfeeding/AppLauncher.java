package com.meldaro.kids.breastfeeding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import parseserver.ParseServer;

/**
 * Starts the app the way its host does: Robolectric creates the application from the manifest and
 * launches the manifest's launcher activity (and whatever that one starts). Prints the texts of the
 * first screen's visible views and saves a picture of it as target/start.png. The Parse server
 * stand-in runs meanwhile at the app's parse_server_address.
 * Run: mvn -B -q test -Dtest=AppLauncher  (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Started before any activity is created, so requests made in onCreate reach the server on
        // port 1337.
        ParseServer.start(1337);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; with several launcher activities, the order of the package
        // manager's answer decides which one runs.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = launch(launcher, main);
        // a screen that hands on to another one at once (and finishes, or not): follow it
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // An intent without a component (an implicit one) ends the chain instead of being
        // resolved.
        while (next != null && next.getComponent() != null) {
            activity = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        View root = activity.getWindow().getDecorView();
        printTexts(root, "");
        save(root, new File("target/start.png"));
    }

    /** Creates the activity; as on a device, one that finishes in onCreate is not started. */
    public static Activity launch(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // Even when the activity is only created, the caller still reads its next started intent,
        // so a forwarding screen is followed.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        // Runs work posted to the main thread, so views and activities started from handlers exist
        // before the caller looks.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    static void printTexts(View view, String indent) {
        // The children of a hidden view are skipped as well, for INVISIBLE and GONE alike.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the parent's indent, so the output is flat.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }

    static void save(View root, File file) throws Exception {
        // Forces a 1080x1920 px layout before drawing, whatever the emulated display size is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ when it is missing; the file path must have a parent directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getPath());
    }
}
