/*
 * A thread pool that replaces each task given to execute with the wrapper that zzdd.zza() returns
 * for it, so pool threads run that wrapper rather than the caller's runnable.
 */
package measurement;

import com.google.android.gms.internal.measurement.zzdd;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WrappedExecutor extends ThreadPoolExecutor {
	@Override
	public final void execute(final Runnable runnable) {
		final zzdd wrapper = zzdd.zza();
		super.execute(wrapper.zza(runnable));
	}

	public WrappedExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
	   super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}
}
