package com.welvarix.ssdk.ces;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welvarix.ssdk.A_2;
import com.welvarix.ssdk.B_2;
import com.welvarix.ssdk.C_2;
import com.welvarix.ssdk.D_2;
import com.welvarix.ssdk.F_2;
import com.welvarix.ssdk.H_2;
import com.welvarix.ssdk.K_2;
import com.welvarix.ssdk.L_2;
import com.welvarix.ssdk.M;
import com.welvarix.ssdk.S_2;
import com.welvarix.ssdk.q_2;
import com.welvarix.ssdk.v;
import com.welvarix.ssdk.x;
import com.welvarix.ssdk.y;
import com.welvarix.ssdk.z_2;
import com.yandex.mobile.ads.mediation.ironsource.r_2;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public class c_2 {
    /**
     * h is volatile so the unlocked null check below never sees a partly built instance.
     */
    private static volatile c_2 h;

    private String b;
    public Context a;
    /**
     * Starts at 1. It becomes 0 after a successful setup, 4 when no context can be found, or the
     * code from the K_2 result.
     */
    private static int k = 1;
    private int c;
    private String e = null;
    private String f = null;
    private String g = null;
    private static K_2.a_2 l;
    private static Map<String, Object> j;
    private static boolean i;

    private int d;

    /**
     * Builds the singleton once. Every failure path returns null and leaves h null, so a later
     * call retries the whole setup.
     */
    public static c_2 a(Context context, String appName, int option, int channel, int appType) {
        if (h == null) {
            synchronized (c_2.class) {
                if (h == null) {
                    if (context == null) {
                        Context application = null;

                        try {
                            // With no context given, this falls back to the current Application
                            // through reflection. Any failure leaves it null.
                            application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke((Object) null);
                        } catch (Throwable e) {
                        }

                        context = application != null ? application.getApplicationContext() : null;
                    }

                    if (context == null) {
                        k = 4;
                        return null;
                    }

                    // F_2.a is set before the check below, so it changes even when setup then
                    // stops.
                    F_2.a = option;
                    K_2.a_2 nmsInfo = K_2.a(context, "nms");
                    // A non-null result stops setup. Its code goes to k and the result itself to
                    // l, readable through f() and h().
                    if (nmsInfo != null) {
                        k = nmsInfo.a;
                        l = nmsInfo;
                        return null;
                    }

                    h = new c_2(context, appName);
                    h.c = channel;
                    h.d = appType;
                    h.a(context);
                    String iid = L_2.a(context, "iid", "");
                    // An id is generated only when none is stored, then written back so later runs
                    // reuse the same value.
                    if (TextUtils.isEmpty(iid)) {
                        iid = UUID.randomUUID().toString();
                        L_2.b(context, "iid", iid);
                    }

                    if (!TextUtils.isEmpty(iid)) {
                        a_2.meta(104, null, iid);
                    }

                    v.b(context);
                    k = 0;
                    com.welvarix.ssdk.c_2.a(new Runnable() {
                        @Override
                        public void run() {
                            v.a(v.b());
                        }
                    });
                }
            }
        }

        return h;
    }

    public static String d() {
        return h != null ? h.b : null;
    }

    public static String e() {
        return h != null ? h.e : null;
    }

    public static int f() {
        return k;
    }

    public static c_2 g() {
        return h;
    }

    public static K_2.a_2 h() {
        return l;
    }

    // Reports which of the class names listed under "check_clz" can be loaded.
    public void b() {
        // j is static and set only by a(Map), so this does nothing until that has received a
        // non-null map.
        Map<String, Object> extras = c_2.j;
        if (extras != null) {
            Object value = extras.get("check_clz");
            if (value instanceof String) {
                String classNames = (String) value;
                String[] names;
                if (!TextUtils.isEmpty(classNames)) {
                    // Names are separated by "//", so "a.B//c.D" gives two names. Names that fail
                    // to load are skipped.
                    names = classNames.split("//");
                } else {
                    names = null;
                }

                List<String> found = new ArrayList<>();
                if (names != null && names.length > 0) {
                    for (String name : names) {
                        try {
                            Class.forName(name);
                            found.add(name);
                        } catch (ClassNotFoundException e) {
                        }
                    }
                }

                String report;
                if (!found.isEmpty()) {
                    // List.toString gives "[a.B, c.D]". Nothing is reported when no name loads.
                    report = found.toString();
                } else {
                    report = null;
                }

                if (!TextUtils.isEmpty(report)) {
                    a_2.meta(159, null, report);
                }
            }
        }
    }

    /**
     * Reports only a non-empty value that differs from the last one kept. S_2.c() then runs once
     * per change, and equal repeats are ignored.
     */
    public synchronized void c(String fingerprint) {
        if (!TextUtils.isEmpty(fingerprint) && !fingerprint.equals(g)) {
            a_2.meta(111, null, fingerprint);
            g = fingerprint;
            S_2.c();
        }
    }

    public synchronized void d(String pkgVer) {
        if (!TextUtils.isEmpty(pkgVer) && !pkgVer.equals(f)) {
            a_2.meta(112, null, pkgVer);
            f = pkgVer;
            S_2.c();
        }
    }

    public void c() {
        com.welvarix.ssdk.c_2.a(new Runnable() {
            @Override
            public void run() {
                x.b(a);
            }
        });
    }

    /**
     * Same rule as c(String), except e is updated after S_2.c() rather than before.
     */
    public synchronized void b(String subId) {
        if (!TextUtils.isEmpty(subId) && !subId.equals(e)) {
            a_2.meta(103, null, subId);
            S_2.c();
            e = subId;
        }
    }

    private c_2(Context context, String appName) {
        a = context;
        b = appName;
    }

    private void a(Context context) {
        // i is static, so these values are reported at most once per process. It is set only after
        // every call succeeds, so an exception leaves it false and a later call repeats them all.
        if (context != null && !i) {
            try {
                a_2.meta(101, null, "1");
                a_2.meta(102, null, b);
                a_2.meta(114, null, c);
                a_2.meta(105, null, "" + x.c(context));

                String value;
                try {
                    value = context.getPackageName();
                } catch (Throwable e) {
                    value = null;
                }

                // A failed lookup is sent as an empty string rather than skipped, so each code is
                // still sent.
                a_2.meta(106, null, (value == null ? "" : value.trim()) + "");

                try {
                    value = context.getFilesDir().getAbsolutePath();
                } catch (Throwable e) {
                    value = null;
                }

                a_2.meta(107, null, (value == null ? "" : value.trim()) + "");

                try {
                    value = context.getApplicationInfo().sourceDir;
                } catch (Throwable e) {
                    value = null;
                }

                a_2.meta(108, null, (value == null ? "" : value.trim()) + "");

                try {
                    value = Environment.getExternalStorageDirectory().getAbsolutePath();
                } catch (Throwable e) {
                    value = null;
                }

                a_2.meta(109, null, (value == null ? "" : value.trim()) + "");

                try {
                    value = Environment.getDataDirectory().getPath();
                } catch (Throwable e) {
                    value = null;
                }

                a_2.meta(110, null, (value == null ? "" : value.trim()) + "");

                i = true;
            } catch (Throwable e) {
            }
        }
    }

    public void a(String id, String subId, String pkgVer, String fingerprint) {
        // e and f are set directly, so a later b(String) or d(String) with the same value reports
        // nothing. g is not set, so c(String) still reports this fingerprint.
        e = subId;
        f = pkgVer;
        a_2.meta(113, null, id);
        a_2.meta(112, null, pkgVer);
        a_2.meta(103, null, subId);
        a_2.meta(111, null, fingerprint);

        // Any exception here is swallowed, so a failure in H_2 or S_2 silently skips
        // a("CZL-L1st").
        try {
            H_2.b();
            S_2.a(a, b);
            a("CZL-L1st");
        } catch (Throwable e) {
        }

    }

    public void a(String tag) {
        try {
            long delay;
            // The "CZL-L1st" tag waits 10 s (10000 ms) before d runs. Any other tag runs without
            // delay.
            if ("CZL-L1st".equals(tag)) {
                delay = 10000L;
            } else {
                delay = 0L;
            }

            Handler handler = M.a().c();
            // Without a handler the d task is dropped, but c_2$b and v.a() still run.
            if (handler != null) {
                handler.postDelayed(new d(a, tag), delay);
            }

            com.welvarix.ssdk.c_2.a(new c_2$b(this));
            v.a();
        } catch (Throwable e) {
        }

    }

    // Returns the device or app value selected by the given key.
    public Object a(int key, Object arg) {
        if (key == 123) {
            return B_2.a(a);
        }

        if (key == 121) {
            // LocaleList exists only from API 24, so older devices read the default Locale.
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleList localeList = LocaleList.getDefault();
                Locale locale = r_2.j(localeList);
                return locale.getLanguage();
            } else {
                return Locale.getDefault().getLanguage();
            }
        }

        if (key == 122) {
            String timeZoneName = null;

            try {
                // Uses the short standard-time name whether or not daylight saving is in effect.
                timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            } catch (Throwable e) {
            }

            if (timeZoneName != null) {
                return timeZoneName.trim();
            }

            return "";
        }

        if (key == 126) {
            return z_2.a(a);
        }

        if (key == 128) {
            return "";
        }

        if (key == 120) {
            return y.b();
        }

        if (key == 124) {
            return "[]";
        }

        if (key == 130) {
            return null;
        }

        if (key == 145) {
            Context context = a;
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            String wifiState;
            // 联网状态
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                wifiState = "1";
            } else {
                wifiState = "0";
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                // The result has two characters: Wi-Fi enabled, then SIM ready (state 5 is
                // SIM_STATE_READY). For example, "10" means Wi-Fi on and no ready SIM.
                return wifiState.concat(telephonyManager.getSimState() == 5 ? "1" : "0");
            }

            return wifiState.concat("0");
        }

        if (key == 125) {
            return "";
        }

        if (key == 129) {
            return A_2.b(a);
        }

        if (key == 141) {
            Context context = a;
            // Stays -1 when there is no context or the setting cannot be read.
            int brightness = -1;

            if (context != null) {
                try {
                    brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness", -1);
                } catch (Throwable e) {
                }
            }

            return String.valueOf(brightness);
        }

        if (key == 131) {
            return S_2.a();
        }

        if (key == 132) {
            // arg must be a String tag, which is handled as in a(String).
            a((String) arg);
            return null;
        }

        if (key == 134) {
            return D_2.a(a).b();
        }

        if (key == 140) {
            return C_2.a(a).c();
        }

        if (key == 144) {
            return C_2.a(a).b();
        }

        if (key == 133) {
            String json = null;

            try {
                JSONObject object = new JSONObject();
                // If j is unset, the NullPointerException is caught and "{}" is returned.
                for (Map.Entry<String, Object> entry : j.entrySet()) {
                    // JSONObject.put with null removes the key, so null values are stored as "" to
                    // keep the key.
                    if (entry.getValue() == null) {
                        object.put(entry.getKey(), "");
                        continue;
                    }

                    object.put(entry.getKey(), entry.getValue());
                }

                json = object.toString();
            } catch (Throwable e) {
            }

            return json == null ? "{}" : json.trim();
        }

        // Only keys 135 and 136 run inside this try. Any failure reading the signature returns
        // null, and other keys fall through to the checks below.
        try {
            if (key == 135) {
                // Flag 64 is GET_SIGNATURES, and only the first signature is used.
                byte[] signature = a.getPackageManager().getPackageInfo(a.getPackageName(), 64).signatures[0].toByteArray();
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    byte[] hash = digest.digest(signature);
                    StringBuilder builder = new StringBuilder();
                    for (byte value : hash) {
                        // OR with 0x100 forces three hex digits, so substring(1,3) keeps a
                        // zero-padded pair. For example, 0x0A becomes "10a" and then "0A".
                        builder.append(Integer.toHexString(value & 0xff | 0x100).substring(1, 3).toUpperCase());
                        builder.append(":");
                    }

                    // Drops the trailing colon, giving "0A:1B:...".
                    return builder.substring(0, builder.length() - 1);
                }

                return null;
            }

            if (key == 136) {
                return a.getPackageManager().getPackageInfo(a.getPackageName(), 64).signatures[0].toByteArray();
            }
        } catch (Throwable e) {
            return null;
        }

        if (key == 201) {
            Context context = a;
            String androidId = null;

            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Throwable e) {
            }

            if (androidId != null) {
                return androidId.trim();
            }

            return "";
        }

        if (key == 202) {
            return "";
        }

        if (key == 236) {
            String propertyName = (String) arg;
            String propertyValue = null;

            try {
                // Reads a system property by reflection through android.os.SystemProperties,
                // returning null if that fails. arg must be a String.
                propertyValue = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, propertyName);
            } catch (Throwable e) {
            }

            return propertyValue;
        }

        if (key == 142) {
            Context context = a;
            String resourcePath = null;

            try {
                resourcePath = context.getPackageResourcePath();
            } catch (Throwable e) {
            }

            if (resourcePath != null) {
                return resourcePath.trim();
            }

            return "";
        }

        if (key == 143) {
            return B_2.b(a);
        }

        if (key == 146) {
            try {
                return q_2.b();
            } catch (Throwable e) {
                return null;
            }
        }

        if (key == 147) {
            Context context = a;
            boolean launcherEnabled = false;

            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setPackage(context.getPackageName());
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                if (activities != null && !activities.isEmpty()) {
                    ResolveInfo resolveInfo = activities.get(0);
                    if (resolveInfo != null) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        int state = packageManager.getComponentEnabledSetting(new ComponentName(activityInfo.packageName, activityInfo.name));
                        // 0 and 1 are COMPONENT_ENABLED_STATE_DEFAULT and ENABLED. Only the first
                        // launcher activity is checked.
                        if (state == 0 || state == 1) {
                            launcherEnabled = true;
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure counts as enabled, while having no launcher activity at all counts
                // as disabled.
                launcherEnabled = true;
            }

            return launcherEnabled;
        }

        // Unknown keys return null.
        return null;
    }

    /**
     * A null map is ignored so the previous extras stay. j is static and shared by every instance.
     */
    public void a(Map<String, Object> extras) {
        if (extras != null) {
            j = extras;
        }

    }

    public void a() {
        com.welvarix.ssdk.c_2.a(new c_2$b(this));
    }
}
