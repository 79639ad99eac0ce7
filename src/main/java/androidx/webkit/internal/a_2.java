/*
 * One-line wrappers around platform calls: content-URI triggers and delays on a JobInfo.Builder,
 * building MediaCodec.CryptoInfo.Pattern values and deleting SharedPreferences. C and n do
 * nothing.
 */
package androidx.webkit.internal;

import android.app.job.JobInfo;
import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;

public abstract class a_2 {
  public static void C() {
  }

  public static void D(JobInfo.Builder builder, long j) {
    builder.setTriggerContentMaxDelay(j);
  }

  public static JobInfo.TriggerContentUri e(Uri uri, int i) {
    return new JobInfo.TriggerContentUri(uri, i);
  }

  public static MediaCodec.CryptoInfo.Pattern g() {
    // A pattern with zero encrypted and zero skipped blocks.
    return new MediaCodec.CryptoInfo.Pattern(0, 0);
  }

  public static MediaCodec.CryptoInfo.Pattern h(int i, int i2) {
    return new MediaCodec.CryptoInfo.Pattern(i, i2);
  }

  public static void n() {
  }

  public static void o(JobInfo.Builder builder, long j) {
    builder.setTriggerContentUpdateDelay(j);
  }

  public static void p(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
    builder.addTriggerContentUri(triggerContentUri);
  }

  /**
   * The boolean result of deleteSharedPreferences is discarded.
   */
  public static void q(Context context, String str) {
    context.deleteSharedPreferences(str);
  }
}
