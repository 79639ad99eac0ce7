/*
 * Holds one TimeModule_UptimeClockFactory, created when this class initializes and shared through
 * the static field.
 */
package app.time;

import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

public abstract class UptimeClockHolder {
  public static final TimeModule_UptimeClockFactory uptimeClockFactory =
      new TimeModule_UptimeClockFactory();
}
