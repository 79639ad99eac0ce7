/*
 * Wrappers that set ImageDecoder memory and allocator options, stop an AnimatedImageDrawable from
 * repeating, and set JobInfo.Builder options.
 */
package androidx.webkit.internal;

import android.app.job.JobInfo;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.NetworkRequest;

public abstract class d {
  public static void B(ImageDecoder imageDecoder) {
    // 0 is ImageDecoder.MEMORY_POLICY_LOW_RAM.
    imageDecoder.setMemorySizePolicy(0);
  }

  public static void C(AnimatedImageDrawable animatedImageDrawable) {
    // A repeat count of 0 plays the animation once.
    animatedImageDrawable.setRepeatCount(0);
  }

  public static void n(JobInfo.Builder builder) {
    builder.setImportantWhileForeground(true);
  }

  public static void o(JobInfo.Builder builder, NetworkRequest networkRequest) {
    builder.setRequiredNetwork(networkRequest);
  }

  public static void p(ImageDecoder imageDecoder) {
    // 3 is ImageDecoder.ALLOCATOR_HARDWARE.
    imageDecoder.setAllocator(3);
  }

  public static void x(ImageDecoder imageDecoder) {
    // 1 is ImageDecoder.ALLOCATOR_SOFTWARE.
    imageDecoder.setAllocator(1);
  }
}
