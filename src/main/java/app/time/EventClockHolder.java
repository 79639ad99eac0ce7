/*
 * Holds one TimeModule_EventClockFactory, created when this class initializes and shared through
 * the static field.
 */
package app.time;

import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

public abstract class EventClockHolder {
  public static final TimeModule_EventClockFactory eventClockFactory =
      new TimeModule_EventClockFactory();
}
