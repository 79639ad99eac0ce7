/*
 * Wrappers that build a DelegateLastClassLoader from a path and parent loader, and let an Activity
 * show over the lock screen.
 */
package androidx.webkit.internal;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class c_2 {
  public static DelegateLastClassLoader d(String str, ClassLoader classLoader) {
    return new DelegateLastClassLoader(str, classLoader);
  }

  public static void e() {
  }

  public static void f(Activity activity) {
    activity.setShowWhenLocked(true);
  }
}
