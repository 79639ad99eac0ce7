/*
 * Runs one deferred job chosen by kind, reading up to three objects whose roles change with the
 * kind. Kinds 0 to 3, 5 and 6 load the ad held in second, each with a callback built from this
 * runnable and a callback kind one above its own. Kind 4 sends a crash report and then sleeps to
 * pace the queue. Kinds 7 to 11 do ad SDK work such as closing an interstitial, filling a request
 * and dispatching a message to handlers. Kind 12 inserts a row under the database's lock, and any
 * other kind repositions a badge.
 */
package background.tasks;

import callbacks.AdLoadCallback;

import reports.ReportQueue;

import sdk.AdRequestHelper;
import sdk.SdkLocator;

import sessions.AdSessionManager;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.C_2;
import com.adcolony.sdk.J0_2;
import com.adcolony.sdk.U_2;
import com.adcolony.sdk.X0_2;
import com.adcolony.sdk.Y;
import com.adcolony.sdk.b0_2;
import com.adcolony.sdk.c1;
import com.adcolony.sdk.f1_2;
import com.adcolony.sdk.i0_2;
import com.adcolony.sdk.j0_2;
import com.adcolony.sdk.j_2;
import com.adcolony.sdk.o1;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.badge.BadgeDrawable;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.unity3d.scar.adapter.v2000.scarads.ScarInterstitialAd;
import com.unity3d.scar.adapter.v2000.scarads.ScarRewardedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

// Runs one of several deferred tasks; the kind selects the task and how the three objects are used.
public final class TaskRunnable implements Runnable {

   public final Object first;

   public final Object second;

   public final Object third;

   public final int kind;


   public TaskRunnable(final Object first, final Object second, Object third, final int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   // The boolean only selects this argument order.
   public TaskRunnable(final Object second, final boolean reordered, final Object third, final Object first, int kind) {
      this.kind = kind;
      this.second = second;
      this.third = third;
      this.first = first;
   }

   /**
    * Holds the f1_2 object's monitor for the insert, so it cannot overlap other code synchronizing
    * on that object. The table name and values come from second and third.
    */
   private void insertValues() {
      f1_2 database = (f1_2)this.first;
      String table = (String)this.second;
      ContentValues values = (ContentValues)this.third;
      synchronized(database) {
         AdRequestHelper.insert(table, values, database.b);
      }
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         AdLoadCallback callback = new AdLoadCallback(this, 1);
         ((ScarInterstitialAd)this.second).loadAd(callback);
         return;
      }
      case 1: {
         AdLoadCallback callback = new AdLoadCallback(this, 2);
         ((ScarRewardedAd)this.second).loadAd(callback);
         return;
      }
      case 2: {
         AdLoadCallback callback = new AdLoadCallback(this, 3);
         ((com.unity3d.scar.adapter.v2100.scarads.ScarInterstitialAd)this.second).loadAd(callback);
         return;
      }
      case 3: {
         AdLoadCallback callback = new AdLoadCallback(this, 4);
         ((com.unity3d.scar.adapter.v2100.scarads.ScarRewardedAd)this.second).loadAd(callback);
         return;
      }
      case 4: {
         ReportQueue queue = (ReportQueue)this.first;
         CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId)this.second;
         queue.send(report, (TaskCompletionSource)this.third);
         queue.onDemandCounter.resetDroppedOnDemandExceptions();
         // With ratePerMinute 10 the step is 60000 / 10 = 6000 ms. With base 2 and a step count of
         // 3 the delay is 2^3 * 6000 = 48000 ms, and any result above 3,600,000 ms is cut to that.
         double delayStep = 60000.0D / queue.ratePerMinute;
         double steps = queue.stepCount();
         // Exponential backoff, capped at one hour.
         double delay = Math.min(3.6E06, Math.pow(queue.base, steps) * delayStep);
         // The delay is logged in seconds with two decimals, for example 48.00 s. The US locale
         // makes the decimal separator always a dot.
         Logger.getLogger().d("Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0D))
               + " s for report: " + report.getSessionId());

         try {
            // The sleep happens after the send and on this runnable's thread, holding it back from
            // further work. The cast drops any fraction of a millisecond, and an interrupt just
            // ends the wait early.
            Thread.sleep((long)delay);
         } catch (InterruptedException e) {
         }
         return;
      }
      case 5: {
         AdLoadCallback callback = new AdLoadCallback(this, 6);
         ((com.unity3d.scar.adapter.v2300.scarads.ScarInterstitialAd)this.second).loadAd(callback);
         return;
      }
      case 6: {
         AdLoadCallback callback = new AdLoadCallback(this, 7);
         ((com.unity3d.scar.adapter.v2300.scarads.ScarRewardedAd)this.second).loadAd(callback);
         return;
      }
      case 7: {
         i0_2 zone = (i0_2)this.second;
         long timestamp = zone.Q;
         String message = AdColony.a(zone, (X0_2)this.third, timestamp);
         o1.p(new com.adcolony.sdk.a_2(this, message, 0));
         return;
      }
      case 8: {
         // If the global context is a C_2 instance, only a close message carrying the id in third
         // is sent to it. Otherwise the listener gets onClosed and is detached, the interstitial
         // is cleaned up, and the controller flag A is cleared.
         Context context = SdkLocator.context;
         boolean isAdActivity = context instanceof C_2;
         AdSessionManager sessionManager = (AdSessionManager)this.second;
         AdColonyInterstitial interstitial = (AdColonyInterstitial)this.first;
         if(isAdActivity) {
            U_2 payload = new U_2();
            AdSessionManager.sendClose(context, payload, (String)this.third);
         } else {
            if(AdColonyInterstitial.b(interstitial) != null) {
               AdColonyInterstitial.b(interstitial).onClosed(interstitial);
               // Clearing the listener after onClosed keeps later events from reaching it.
               interstitial.setListener(null);
            }

            interstitial.o();
            interstitial.destroy();
            SdkLocator.controller().A = false;
         }

         // In both branches, a session returned by c is released through the manager and the
         // reference is then set to null, so it is released only once.
         if(AdColonyInterstitial.c(interstitial) != null) {
            sessionManager.release(AdColonyInterstitial.c(interstitial));
            AdColonyInterstitial.a(interstitial, null);
         }
         return;
      }
      case 9: {
         U_2 message = ((Y)this.second).b_3;
         AdColonyInterstitial interstitial = (AdColonyInterstitial)this.third;
         // The iab field is read only when no session exists yet; then ad id, creative id and view
         // filter are copied from the message.
         if(interstitial.e() == null) {
            interstitial.a(message.t("iab"));
         }

         interstitial.a(message.w("ad_id"));
         interstitial.c(message.w("creative_id"));
         interstitial.setViewNetworkPassFilter(message.w("view_network_pass_filter"));
         J0_2 session = interstitial.e();
         // The session is started with a(null) unless its e is 2. An IllegalArgumentException
         // there is logged and the fill still proceeds.
         if(session != null && session.e != 2) {
            try {
               session.a(null);
            } catch (IllegalArgumentException e) {
               androidx.sqlite.db.framework.a_2.r(0, 0,
                     androidx.sqlite.db.framework.a_2.j("IllegalArgumentException when creating omid session"),
                     true);
            }
         }

         ((AdColonyInterstitialListener)this.first).onRequestFilled(interstitial);
         return;
      }
      case 10: {
         b0_2 dispatcher = (b0_2)this.first;
         String type = (String)this.second;
         U_2 payload = (U_2)this.third;
         HashMap handlersByType = dispatcher.c;
         ArrayList handlers;
         // The handler list for the type is copied under the map's lock and dispatch runs outside
         // it, so handlers can change registrations without affecting this delivery. A type with
         // no list returns before any message is built.
         synchronized(handlersByType) {
            ArrayList registered = (ArrayList)dispatcher.c.get(type);
            if(registered == null) {
               return;
            }

            handlers = new ArrayList<>(registered);
         }

         // One message object is shared by all handlers of this dispatch.
         Y message = new Y(payload);
         for(j0_2 handler : (ArrayList<j0_2>)handlers) {
            try {
               handler.a(message);
            } catch (RuntimeException e) {
               // The exception text goes to the controller's logger and its stack trace is
               // printed.
               String text = "" + e.toString();
               SdkLocator.controller().n().f(0, 0, text, true);
               e.printStackTrace();
               // A handler that throws is logged and delivery goes on to the later handlers.
               continue;
            }
         }
         return;
      }
      case 11: {
         // The module is built from the application context rather than the given context. A later
         // module with the same id replaces the earlier one in v.
         c1 module = j_2.a(((Context)this.second).getApplicationContext(), (Y)this.third);
         ((i0_2)this.first).v.put(module.getModuleId(), module);
         return;
      }
      case 12:
         insertValues();
         return;
      default:
         ((BadgeDrawable)this.first).updateBadgeCoordinates((View)this.second, (FrameLayout)this.third);
      }
   }
}
