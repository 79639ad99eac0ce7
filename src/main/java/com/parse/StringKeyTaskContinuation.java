/*
 * Attaches a string key to a task chain and, when the prior Task ends, passes the key and Task to
 * one of six static methods across the offline store, authentication, push channels, config and
 * user classes.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class StringKeyTaskContinuation implements Continuation {

  // Selects which method the task result is forwarded to.
  public final int kind;

  public StringKeyTaskContinuation(String key, int i) {
    this.kind = i;
    this.key = key;
  }

  @Override
  public Object then(Task task) {
    // Cases 2 and 3 call two different methods of the same push channels controller; any kind
    // above 4 reaches ParseUser.
    switch (this.kind) {
      case 0:
        return OfflineStore.b0(this.key, task);
      case 1:
        return ParseAuthenticationManager.c(this.key, task);
      case 2:
        return ParsePushChannelsController.b(this.key, task);
      case 3:
        return ParsePushChannelsController.a(this.key, task);
      case 4:
        return ParseConfig.b(this.key, task);
      default:
        return ParseUser.q0(this.key, task);
    }
  }

  public final String key;
}
