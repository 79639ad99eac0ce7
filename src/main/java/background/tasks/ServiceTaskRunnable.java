/*
 * Runs one job chosen by kind, casting the single target to the type that job needs, so kind and
 * target must be paired correctly or run throws ClassCastException. The jobs include reloading
 * banner ads, an idle check on a database connection, driving a Guava service through start, run
 * and shutdown, running one scheduled iteration under a lock, closing resources, failing a
 * timed-out future and writing WebSocket frames. The no-argument constructor fixes kind 10 with a
 * null target. That is the one job that checks for null and that clears its target after acting.
 * Kinds other than 0 to 14 fall to the default, which starts a realtime HTTP stream.
 */
package background.tasks;

import com.bumptech.glide.load.engine.c_2;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.AbstractScheduledService;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.E_2;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.b2_2;
import com.google.common.util.concurrent.c2_2;
import com.google.common.util.concurrent.e;
import com.google.common.util.concurrent.w;
import com.google.common.util.concurrent.w0_2;
import com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.connection.PersistentConnectionImpl;
import com.google.firebase.database.tubesock.WebSocket;
import com.google.firebase.database.tubesock.WebSocketException;
import com.google.firebase.database.tubesock.f_2;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.unity3d.scar.adapter.v2000.scarads.ScarBannerAd;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class ServiceTaskRunnable implements Runnable {
   /**
    * Not final because kind 10 sets it to null once the timeout is handled, so running the same
    * instance again finds null and returns.
    */
   public Object target;
   public final int kind;

   public ServiceTaskRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * With target left null, run returns at once until a caller assigns the future to target.
    */
   public ServiceTaskRunnable() {
      this.kind = 10;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ((ScarBannerAd)this.target).loadAd(null);
         return;
      case 1:
         ((com.unity3d.scar.adapter.v2100.scarads.ScarBannerAd)this.target).loadAd(null);
         return;
      case 2:
         ((com.unity3d.scar.adapter.v2300.scarads.ScarBannerAd)this.target).loadAd(null);
         return;
      case 3:
         // The timer that fired this run is dropped first. The connection is then interrupted with
         // reason connection_idle if its idle time has run out; otherwise doIdleCheck is called
         // again.
         PersistentConnectionImpl connection = (PersistentConnectionImpl)this.target;
         connection.inactivityTimer = null;
         if(connection.idleHasTimedOut()) {
            connection.interrupt("connection_idle");
            return;
         }

         connection.doIdleCheck();
         return;
      case 4:
         c_2 activeResources = (c_2)this.target;

         // Only the flag f ends this loop: an interrupt while taking from d is caught, the
         // thread's interrupt status is set again and the loop keeps going.
         while(!activeResources.f) {
            try {
               activeResources.b((com.bumptech.glide.load.engine.b)activeResources.d.remove());
            } catch (InterruptedException interrupted) {
               Thread.currentThread().interrupt();
            }
         }
         return;
      case 5:
         MediaView mediaView = (MediaView)this.target;
         // Rebuilds the media view in order: remove the old child views, drop the old component
         // API, load a new media view API, attach it, then initialize it with the saved
         // constructor params and this view.
         mediaView.removeAllViews();
         mediaView.mAdComponentViewApi = null;
         mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
         mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
         mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
         return;
      case 6:
         e service = (e)this.target;

         try {
            ((AbstractExecutionThreadService)service.b).startUp();
            service.notifyStarted();
            // If the service is no longer running after notifyStarted, run is skipped and control
            // goes straight to shutDown and notifyStopped.
            if(service.isRunning()) {
               try {
                  ((AbstractExecutionThreadService)service.b).run();
               } catch (Throwable runError) {
                  // When run throws, shutDown is still tried, but a shutDown failure is only
                  // logged, so the run error is what notifyFailed reports. The early return skips
                  // the normal stop path.
                  try {
                     ((AbstractExecutionThreadService)service.b).shutDown();
                  } catch (Exception shutdownError) {
                     AbstractExecutionThreadService.logger.log(Level.WARNING, "Error while attempting to shut down the service after failure.", shutdownError);
                  }

                  service.notifyFailed(runError);
                  return;
               }
            }

            ((AbstractExecutionThreadService)service.b).shutDown();
            service.notifyStopped();
         } catch (Throwable startError) {
            service.notifyFailed(startError);
         }
         return;
      case 7:
         ((E_2)this.target).c.lock();

         try {
            w runningTask = ((E_2)this.target).a;
            Objects.requireNonNull(runningTask);
            // A cancelled task skips the iteration but still returns normally.
            if(!runningTask.isCancelled()) {
               ((E_2)this.target).e.runOneIteration();
            }
         } catch (Throwable iterationError) {
            // On an iteration error the service is shut down (a failure there is only logged),
            // marked failed with that error, and then the running task a is cancelled.
            try {
               ((E_2)this.target).e.shutDown();
            } catch (Exception shutdownError) {
               AbstractScheduledService.logger.log(Level.WARNING, "Error while attempting to shut down the service after failure.", shutdownError);
            }

            ((E_2)this.target).notifyFailed(iterationError);
            w runningTask = ((E_2)this.target).a;
            Objects.requireNonNull(runningTask);
            runningTask.cancel();
         } finally {
            ((E_2)this.target).c.unlock();
         }
         return;
      case 8:
         Closeable closeable = (Closeable)this.target;

         // Only IOException and RuntimeException from close are logged and swallowed; an Error
         // still propagates out of run.
         try {
            closeable.close();
            return;
         } catch (IOException | RuntimeException closeError) {
            ClosingFuture.logger.log(Level.WARNING, "thrown by close()", closeError);
            return;
         }
      case 9:
         w0_2 willClose = w0_2.WILL_CLOSE;
         w0_2 closing = w0_2.CLOSING;
         ClosingFuture closingFuture = (ClosingFuture)this.target;
         // close runs between two state checks: WILL_CLOSE moves to CLOSING before it, and CLOSING
         // moves to CLOSED after it.
         closingFuture.checkAndUpdateState(willClose, closing);
         closingFuture.close();
         closingFuture.checkAndUpdateState(closing, w0_2.CLOSED);
         return;
      case 10:
         c2_2 timeoutFuture = (c2_2)this.target;
         if(timeoutFuture != null) {
            ListenableFuture delegate = timeoutFuture.b;
            if(delegate != null) {
               // Clearing target here makes this job act at most once per instance.
               this.target = null;
               // A delegate that has already finished is handed over as the result instead of a
               // timeout failure.
               if(delegate.isDone()) {
                  timeoutFuture.setFuture(delegate);
               } else {
                  try {
                     Delayed timer = timeoutFuture.c;
                     timeoutFuture.c = null;
                     String message = "Timed out";
                     String fullMessage;
                     try {
                        if(timer != null) {
                           // getDelay is negative once the scheduled time has passed, so its
                           // absolute value is how late the timer fired. For example, -25 gives
                           // 25, which is above 10, so the message becomes Timed out (timeout
                           // delayed by 25 ms after scheduled time); 10 ms or less keeps plain
                           // Timed out.
                           long overdue = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                           if(overdue > 10L) {
                              // Only a size hint for the builder: 9 characters plus 66, or 75. The
                              // builder grows if the text is longer.
                              int capacity = "Timed out".length() + 66;
                              message = new StringBuilder(capacity).append("Timed out (timeout delayed by ")
                                    .append(overdue).append(" ms after scheduled time)").toString();
                           }
                        }

                        String prefix = String.valueOf(message);
                        String futureText = String.valueOf(delegate);
                        int capacity = prefix.length() + 2 + futureText.length();
                        // The final text is the message, a colon and a space, then the delegate's
                        // toString, so Timed out is followed by the future's own description.
                        fullMessage = new StringBuilder(capacity).append(prefix).append(": ").append(futureText).toString();
                     } catch (Throwable messageError) {
                        timeoutFuture.setException(new b2_2(message));
                        throw messageError;
                     }

                     timeoutFuture.setException(new b2_2(fullMessage));
                  } finally {
                     // The delegate is cancelled with interruption on every path past the done
                     // check, whether or not the failure was set.
                     delegate.cancel(true);
                  }
               }
            }
         }
         return;
      case 11:
         ((CrashlyticsBackgroundWorker)this.target).isExecutorThread.set(Boolean.TRUE);
         return;
      case 12:
         ((FirebaseDatabase)this.target).repo.purgeOutstandingWrites();
         return;
      case 13:
         ((WebSocket)this.target).runReader();
         return;
      case 14:
         f_2 writer = (f_2)this.target;

         try {
            // Blocks on take until a buffer arrives and then writes it. The loop stops when flag c
            // is set or the thread is interrupted, and Thread.interrupted also clears that
            // interrupt status.
            while(!writer.c && !Thread.interrupted()) {
               ByteBuffer buffer = (ByteBuffer)writer.a.take();
               writer.f.write(buffer);
            }

            // Flush whatever is still queued.
            for(int i = 0; i < writer.a.size(); ++i) {
               ByteBuffer buffer = (ByteBuffer)writer.a.take();
               writer.f.write(buffer);
            }
         } catch (IOException ioError) {
            // A write failure is wrapped as a WebSocketException and handed to e's
            // handleReceiverError, which ends the writer.
            WebSocketException socketError = new WebSocketException("IO Exception", ioError);
            writer.e.handleReceiverError(socketError);
            return;
         } catch (InterruptedException interrupted) {
	        // An interrupt while blocked in take ends the writer without reporting anything.
	        return;
         }
         return;
      default:
         ((ConfigRealtimeHttpClient)this.target).beginRealtimeHttpStream();
      }
   }
}
