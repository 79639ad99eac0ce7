/*
 * Serves ten unrelated branches with one class: a single untyped target is cast to the type the
 * branch for kind expects and passed, with the completed Task, to that class's static method. A
 * target of the wrong type fails with ClassCastException when then runs, not at construction.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONObject;

public final class MiscTaskContinuation implements Continuation {

  // Selects which method the task result is forwarded to.
  public final int kind;

  public MiscTaskContinuation(Object target, int i) {
    this.kind = i;
    this.target = target;
  }

  @Override
  public Object then(Task task) {
    switch (this.kind) {
      case 0:
        return EventuallyPin.k0(
            (EventuallyPin)  this.target, task);
      case 1:
        return OfflineStore.OfflineEncoder.b(
            (OfflineStore.OfflineEncoder) this.target, task);
      // Branch 2 expects a JSONObject rather than an encoder, even though it calls into the same
      // nested encoder class as branch 1.
      case 2:
        return OfflineStore.OfflineEncoder.a(
            (JSONObject) this.target, task);
      case 3:
        return ParseCloudCodeController.a(
            (ParseCloudCodeController) this.target, task);
      case 4:
        return ParseConfigController.b(
            (ParseConfigController) this.target, task);
      // Likewise, branch 5 takes a ParseConfig, not the controller that branch 4 takes.
      case 5:
        return ParseConfigController.a(
            (ParseConfig) this.target, task);
      case 6:
        return ParsePush.a((ParsePush.State) this.target, task);
      case 7:
        return ParseRequest.b(
            (ParseRequest) this.target, task);
      case 8:
        return ParseUser.m0(
            (ParseUser.State)  this.target, task);
      // Any kind outside 0 to 8 treats target as a ParseFile.
      default:
        return ParseFile.d((ParseFile) this.target, task);
    }
  }

  public final Object target;
}
