/*
 * One-line wrappers for platform calls: JobInfo.Builder storage and battery requirements,
 * AudioFocusRequest builders and abandoning focus, a one-shot VibrationEffect, and registering a
 * receiver with flags. r does nothing.
 */
package androidx.webkit.internal;

import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;

public abstract class b {
  public static void D(JobInfo.Builder builder, boolean z) {
    builder.setRequiresStorageNotLow(z);
  }

  public static AudioFocusRequest.Builder g(int i) {
    return new AudioFocusRequest.Builder(i);
  }

  public static AudioFocusRequest.Builder k(AudioFocusRequest audioFocusRequest) {
    // Starts a builder from the settings of an existing request.
    return new AudioFocusRequest.Builder(audioFocusRequest);
  }

  public static VibrationEffect n(long j) {
    // The amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's default strength
    // vibrates for j milliseconds.
    return VibrationEffect.createOneShot(j, -1);
  }

  public static void r() {
  }

  public static void t(JobInfo.Builder builder, boolean z) {
    builder.setRequiresBatteryNotLow(z);
  }

  public static void u(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
    // i is passed as the registerReceiver flags argument.
    context.registerReceiver(broadcastReceiver, intentFilter, i);
  }

  public static void v(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
    audioManager.abandonAudioFocusRequest(audioFocusRequest);
  }
}
