package com.meldaro.kids.breastfeeding.support.utils;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.analytics.AnalyticsManager;
import com.meldaro.kids.breastfeeding.features.linkprovider.MrPillsterLinkProvider;
import com.meldaro.kids.breastfeeding.features.linkprovider.MrPillsterLinkProviderImpl;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.config.Config;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.library.common.utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for the whole app: licence checks, number parsing and formatting, ages, dialogs,
 * permissions, vibration, files and links to other apps. Not instantiable.
 */
public final class AppUtils {

    /**
     * Bounds, steps and defaults per unit: millilitres when isOz is false, fluid ounces when it is
     * true.
     */
    private static final float MAX_VOLUME_ML = 1000f;
    private static final float MAX_VOLUME_OZ = 34f;
    private static final float VOLUME_STEP_ML = 10f;
    private static final float VOLUME_STEP_OZ = 0.5f;
    private static final float DEFAULT_VOLUME_ML = 100f;
    private static final float DEFAULT_VOLUME_OZ = 3.5f;

    private static final String MR_PILLSTER_PACKAGE = "com.meldaro.mrpillster";

    /**
     * Cached for the current locale; resetFormat drops them after a language change.
     */
    private static NumberFormat plainFormat;
    private static NumberFormat groupedFormat;

    private AppUtils() {
    }

    // ---- licence ----

    /**
     * The flag that a purchase stores.
     */
    public static boolean isFullVersion(@NonNull BreastFeedingSettings settings) {
        return settings.isFullVersion();
    }

    /**
     * Full version, or premium functions unlocked with ads (remote config, see
     * BreastFeedingSettings.isPremiumFunctionsUnlockWithAds); ads stay in the second case.
     */
    public static boolean isFullOrUnlockedVersion(@NonNull BreastFeedingSettings settings) {
        return isFullVersion(settings) || settings.isPremiumFunctionsUnlockWithAds();
    }

    /**
     * Feeding and pumping are free; every other event type needs the full or unlocked version.
     */
    public static boolean canManageEvents(@NonNull ButtonType buttonType, @NonNull BreastFeedingSettings settings) {
        return ButtonType.isDefaultType(buttonType) || isFullOrUnlockedVersion(settings);
    }

    public static boolean canManageEvents(@NonNull RecordType recordType, @NonNull BreastFeedingSettings settings) {
        return RecordType.isDefaultType(recordType) || isFullOrUnlockedVersion(settings);
    }

    /**
     * Whether the separate key app is installed; asked only on markets that sell one
     * (Market.usesKey).
     */
    public static boolean isKeyInstalled(@NonNull Context context) {
        try {
            // Flag 0 is used because only the package's presence matters. NameNotFoundException
            // means it is not installed.
            context.getPackageManager().getPackageInfo(Config.Packages.KEY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- build and device ----

    /**
     * This source tree is the Google Play build (BreastFeedingApplication.MARKET).
     */
    public static boolean isGoogle() {
        return true;
    }

    /**
     * The Huawei store build, with its own purchases, is not part of this source tree.
     */
    public static boolean isHuawei() {
        return false;
    }

    public static boolean isJapan() {
        // Compares the country of the default locale, not its language, so Japanese with another
        // country gives false.
        return Locale.JAPAN.getCountry().equals(Locale.getDefault().getCountry());
    }

    // ---- analytics ----

    /**
     * Logs an event named category with the action and label as parameters, only when the user
     * allows analytics.
     */
    public static void track(@NonNull Context context, @NonNull String category, @Nullable String action,
                             @Nullable String label, boolean isAnalyticsEnabled) {
        if (!isAnalyticsEnabled) {
            return;
        }
        // A null action or label is stored as a null string value.
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        try {
            AnalyticsManager.getInstance(context).trackEvent(category, params);
        } catch (IllegalStateException e) {
            // Firebase is not set up in this process (no Google services), so nothing is sent.
            Logger.logError(e);
        }
    }

    public static void trackScreen(@NonNull Activity activity, @NonNull String screenName, @NonNull Class screenClass,
                                   boolean isAnalyticsEnabled) {
        if (isAnalyticsEnabled) {
            try {
                AnalyticsManager.getInstance(activity).trackScreen(activity, screenName, screenClass);
            } catch (IllegalStateException e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Logs the opening of a screen with the screen it was opened from (the "from_screen" extra).
     */
    public static void trackScreenFrom(@NonNull Activity activity, @NonNull String screenName, boolean isAnalyticsEnabled) {
        String from = activity.getIntent().getStringExtra("from_screen");
        // An activity started without the extra is logged as "unknown".
        track(activity, screenName, "from_screen", from == null ? "unknown" : from, isAnalyticsEnabled);
    }

    // ---- numbers ----

    /**
     * Reads a decimal typed with either separator, or in the digits of the current locale.
     * Throws NumberFormatException for anything else, the empty string included.
     */
    public static float parseFloat(@NonNull String value) {
        return (float) parseDouble(value);
    }

    public static double parseDouble(@NonNull String value) {
        String text = value.trim();
        try {
            // A comma becomes a point, so "1,5" and "1.5" both read as 1.5. Double.parseDouble
            // also accepts forms such as "1e3" and "NaN".
            return Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            // The fallback reads locale digits. The whole text must be consumed, so "12abc" still
            // fails and the first exception is rethrown.
            ParsePosition position = new ParsePosition(0);
            Number number = NumberFormat.getNumberInstance().parse(text, position);
            if (number == null || position.getIndex() != text.length()) {
                throw e;
            }
            return number.doubleValue();
        }
    }

    public static int parseIntOr(@Nullable String value, int defaultValue) {
        try {
            // parseInt throws NumberFormatException for null too, so null also gives defaultValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double roundOneDecimalPlace(double value) {
        // Rounds half up to one decimal: 2.25 gives 2.3 and -2.25 gives -2.2.
        return Math.round(value * 10) / 10.0;
    }

    public static String format(long value) {
        // Widened to double and formatted with grouping separators.
        return format(value, true);
    }

    public static String format(float value) {
        return format(value, true);
    }

    /**
     * Up to two decimals in the current locale. useExtraFormat adds grouping separators, for
     * display; without it the text can be read back with parseFloat.
     */
    public static synchronized String format(double value, boolean useExtraFormat) {
        // Built on first use with the locale current at that time. Synchronized because
        // NumberFormat instances are not thread-safe.
        if (plainFormat == null) {
            plainFormat = NumberFormat.getNumberInstance();
            plainFormat.setMaximumFractionDigits(2);
            plainFormat.setGroupingUsed(false);
            groupedFormat = NumberFormat.getNumberInstance();
            groupedFormat.setMaximumFractionDigits(2);
        }
        // Example in an English locale: 1234.567 gives "1,234.57" grouped and "1234.57" plain.
        return (useExtraFormat ? groupedFormat : plainFormat).format(value);
    }

    public static synchronized void resetFormat() {
        // Call after a locale change. The next format call builds both formats again.
        plainFormat = null;
        groupedFormat = null;
    }

    // ---- volume ----

    public static float getMaxVolumeValue(boolean isOz) {
        return isOz ? MAX_VOLUME_OZ : MAX_VOLUME_ML;
    }

    public static float getVolumeDefaultValue(boolean isOz) {
        return isOz ? DEFAULT_VOLUME_OZ : DEFAULT_VOLUME_ML;
    }

    /**
     * One step up or down (10 ml or 0.5 oz), kept between 0 and the unit's maximum; unreadable
     * text counts as 0.
     */
    public static void calculateVolume(@NonNull TextView field, @NonNull NumberFormat formatter, boolean increase, boolean isOz) {
        float value;
        try {
            // Either decimal separator is read here, but the result is written with formatter.
            value = parseFloat(field.getText().toString());
        } catch (NumberFormatException e) {
            value = 0;
        }
        float step = isOz ? VOLUME_STEP_OZ : VOLUME_STEP_ML;
        value = increase ? value + step : value - step;
        // In ml, 995 up gives 1000 and 5 down gives 0. In oz, 33.8 up gives 34.
        field.setText(formatter.format(Math.max(0, Math.min(value, getMaxVolumeValue(isOz)))));
    }

    // ---- dates ----

    /**
     * Age on date of a baby born on birthday: days in the first week, weeks in the first month,
     * months in the first year, then years and months. Example: "2 Months".
     */
    public static String calculateAge(@NonNull Date birthday, @NonNull Date date, @NonNull Context context) {
        Calendar born = DateUtils.getCalendar(birthday);
        Calendar on = DateUtils.getCalendar(date);
        // Counts whole calendar months, one fewer while the day of the month is not yet reached.
        // Born 31 January, on 28 February this gives 0 months.
        int months = (on.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12 + on.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (on.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        if (months >= 12) {
            // 26 months gives two years and two months. 24 months gives two years with no months
            // part.
            String age = format(months / 12) + " " + context.getString(R.string.years);
            return months % 12 == 0 ? age : age + " " + format(months % 12) + " " + context.getString(R.string.months);
        } else if (months >= 1) {
            return format(months) + " " + context.getString(R.string.months);
        }
        // A date before the birthday counts as 0 days.
        int days = on.before(born) ? 0 : DateUtils.daysBetween(born, on);
        if (days >= 7) {
            // Example: 20 days gives 2 weeks.
            return format(days / 7) + " " + context.getString(R.string.weeks);
        }
        return format(days) + " " + context.getString(R.string.days);
    }

    // ---- threads ----

    @SafeVarargs
    public static <P> void executeTask(@NonNull AsyncTask<P, ?, ?> task, P... params) {
        com.meldaro.library.common.utils.AppUtils.executeTask(task, params);
    }

    public static void runInNewThread(@NonNull Runnable runnable) {
        // A plain thread that nothing joins or stops.
        new Thread(runnable).start();
    }

    // ---- broadcasts ----

    /**
     * Registers for broadcasts from this app only, unless exported.
     */
    public static void registerReceiver(@NonNull Context context, @NonNull BroadcastReceiver receiver,
                                        @NonNull IntentFilter filter, boolean exported) {
        // The export flag exists only from TIRAMISU. Before that, exported has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Sends the intent to this app's receivers, registered or declared, which implicit broadcasts
     * no longer reach.
     */
    public static void sendImplicitBroadcastForUpdateButtons(@NonNull Context context, @NonNull Intent intent) {
        // Changes the caller's intent, which keeps this package set afterwards.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    // ---- permissions and settings ----

    public static boolean canDrawOverlay(@NonNull Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void showDrawOverlayPermissionRequestDialog(@NonNull Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.draw_overlay_permission_message)
                .setPositiveButton(R.string.settings, (dialog, which) -> onDrawOverlayPermissionPositive(activity, dialog, which))
                .setNegativeButton(R.string.cancel, AppUtils::onDrawOverlayPermissionNegative)
                .show();
    }

    public static void onDrawOverlayPermissionPositive(@NonNull Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The package: URI opens this app's own overlay settings page.
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void onDrawOverlayPermissionNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static boolean checkNotificationPermission(@NonNull Context context) {
        // Reports whether notifications are enabled for the app in the system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void requestNotificationPermission(@NonNull Activity activity, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
    }

    public static void openAppNotificationSettings(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isConnectedViaWiFi(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Null capabilities count as not on Wi-Fi.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    // ---- dialogs ----

    /**
     * A dialog with the positive action and Cancel.
     */
    public static void showAlertDialog(@NonNull Context context, @StringRes int title, @StringRes int message,
                                       @StringRes int positive, @NonNull DialogInterface.OnClickListener listener,
                                       boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(R.string.cancel, AppUtils::onAlertDismissClick)
                .setCancelable(cancelable)
                .show();
    }

    public static void onAlertDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows message with Retry (runs retry) or, when isRetry is false, with Settings (the app's
     * system settings, where a denied permission can be granted).
     */
    public static void error(@NonNull Activity activity, @Nullable View view, @NonNull String message,
                             boolean isRetry, boolean isCancelable, @NonNull Runnable retry) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(isRetry ? R.string.retry : R.string.settings, isRetry
                        ? (dialog, which) -> onErrorRetryClick(retry, dialog, which)
                        : (dialog, which) -> onErrorSettingsClick(activity, dialog, which))
                .setNegativeButton(R.string.cancel, AppUtils::onAlertDismissClick)
                .setCancelable(isCancelable)
                .show();
    }

    public static void onErrorRetryClick(@NonNull Runnable retry, DialogInterface dialog, int which) {
        dialog.dismiss();
        retry.run();
    }

    public static void onErrorSettingsClick(@NonNull Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    // ---- views ----

    public static void hideSoftKeyboard(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view, the decor view's window token still lets the keyboard be hidden.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void color(@Nullable Drawable drawable, int color) {
        if (drawable != null) {
            // SRC_ATOP keeps the drawable's alpha, so the shape stays and only its colour changes.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Colours the image with the colour the theme gives colorAttr.
     */
    public static void color(@NonNull ImageView imageView, @AttrRes int colorAttr) {
        TypedValue value = new TypedValue();
        // true resolves references down to the final value. value.data holds a colour only when
        // colorAttr resolves to a plain colour.
        imageView.getContext().getTheme().resolveAttribute(colorAttr, value, true);
        color(imageView.getDrawable(), value.data);
    }

    /**
     * Position of the item with this id (the baby id for the babies spinner), or 0.
     */
    public static int getPositionInSpinner(@NonNull Spinner spinner, long id) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // No adapter, an empty adapter or no match all give 0, the first position.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The string resource named name (remote config gives names), or name itself when there is
     * none.
     */
    public static String getStringResId(@NonNull Context context, @NonNull String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when there is no such resource.
        return id == 0 ? name : context.getString(id);
    }

    /**
     * Recreates the activity, e.g. to show a new language.
     */
    public static void restart(@NonNull Activity activity) {
        activity.recreate();
    }

    // ---- vibration and sound ----

    public static void fastVibrate(@NonNull Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 50 ms tap. VibrationEffect is used from O, the older long overload before it.
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50);
        }
    }

    /**
     * Vibrates one second in two until stopVibrate.
     */
    public static void indefiniteVibrate(@NonNull Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Wait 0, vibrate 1000 ms, pause 1000 ms. Repeat index 0 loops the whole pattern.
        long[] pattern = {0, 1000, 1000};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
        } else {
            vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * Cancels this app's vibration, including the looping one.
     */
    public static void stopVibrate(@NonNull Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }

    /**
     * The default alarm sound, else the notification or ringtone sound; null when none can be
     * played.
     */
    @Nullable
    public static Uri getValidatedAlarmSoundUri(@NonNull Context context) {
        for (int type : new int[]{RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_RINGTONE}) {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
            // A URI whose ringtone cannot be created moves on to the next type.
            if (uri != null && RingtoneManager.getRingtone(context, uri) != null) {
                return uri;
            }
        }
        return null;
    }

    // ---- files ----

    public static void close(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies the stream into file and closes both.
     */
    public static void copyFile(@NonNull InputStream inputStream, @NonNull File file) throws IOException {
        OutputStream outputStream = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } finally {
            // Runs even when a read or write throws, and closes the caller's stream as well.
            close(inputStream);
            close(outputStream);
        }
    }

    /**
     * Decodes the image at uri, scaled down by a power of two while it stays at least width by
     * height.
     */
    @Nullable
    public static Bitmap bitmapFromFile(@NonNull ContentResolver resolver, @NonNull Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        try (InputStream inputStream = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, options);
        }
        options.inSampleSize = 1;
        // Doubles the sample size while the halved image still covers width by height. 4000x3000
        // for 1000x1000 gives 2 (2000x1500), because 4 would give 1000x750, which is too short.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Opened again because the first decode consumed the stream.
        try (InputStream inputStream = resolver.openInputStream(uri)) {
            // Null when the data cannot be decoded as an image.
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
    }

    public static void shareFile(@NonNull Activity activity, @NonNull String path, String subject, String title) {
        // The authority must match the FileProvider in the manifest and the file must lie in one
        // of its configured folders, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file.provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("*/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    // ---- other apps ----

    public static void sendFeedbackEmail(@NonNull Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", activity.getString(R.string.email_for_feedback), null))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.str_feedback)));
    }

    /**
     * Opens Mr. Pillster when installed, otherwise its store page.
     */
    public static void launchMrPillster(@NonNull Activity activity, boolean fromMain, boolean isAnalyticsEnabled) {
        // Null when the app is not installed or not visible to this one.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(MR_PILLSTER_PACKAGE);
        if (launchIntent != null) {
            track(activity, "mr_pillster",
                    fromMain ? "mr_pillster_open_clicked_in_main" : "mr_pillster_open_clicked_in_history",
                    "mr_pillster_exists", isAnalyticsEnabled);
            activity.startActivity(launchIntent);
        } else {
            track(activity, "mr_pillster", "mr_pillster_presentation", "mr_pillster_install_open_google_play", isAnalyticsEnabled);
            MrPillsterLinkProvider links = new MrPillsterLinkProviderImpl(activity);
            Utils.goToMarket(links.pillsterStoreUri(), links.pillsterStoreUrl(), activity);
        }
    }

    /**
     * The constant of values named name, or null.
     */
    @Nullable
    public static <T extends Enum<T>> T getByName(@NonNull T[] values, @Nullable String name) {
        for (T value : values) {
            // Compares name(), not toString(). A null name matches nothing.
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
