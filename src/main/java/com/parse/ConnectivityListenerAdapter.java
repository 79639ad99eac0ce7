/*
 * Lets one listener class serve two eventually-queue types: on a connectivity change, the Android
 * context and broadcast intent go to the static handler of the queue type that kind names.
 */
package com.parse;

import android.content.Context;
import android.content.Intent;

public final class ConnectivityListenerAdapter implements ConnectivityNotifier.ConnectivityListener {

  // Selects which queue implementation handles the connectivity change.
  public final int kind;

  public ConnectivityListenerAdapter(ParseEventuallyQueue queue, int i) {
    this.kind = i;
    this.queue = queue;
  }

  @Override
  public void networkConnectivityStatusChanged(Context context, Intent intent) {
    switch (this.kind) {
      case 0:
        // For kind 0 the queue must be a ParseCommandCache, or the cast throws ClassCastException;
        // any other kind expects a ParsePinningEventuallyQueue.
        ParseCommandCache.c(
            (ParseCommandCache) this.queue, context, intent);
        break;
      default:
        ParsePinningEventuallyQueue.c(
            (ParsePinningEventuallyQueue) this.queue, context, intent);
        break;
    }
  }

  public final ParseEventuallyQueue queue;
}
