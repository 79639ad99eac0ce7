/*
 * Defers one of two jobs until the Callable runs: a cache query call or a file request call on an
 * HTTP response. Its three generic slots are read differently per kind, so constructor arguments
 * must match the types the chosen branch casts to.
 */
package com.parse;

import com.parse.http.ParseHttpResponse;

import java.util.concurrent.Callable;

public final class DeferredQueryCallable implements Callable {

  // Selects which method the call is forwarded to.
  public final int kind;

  public DeferredQueryCallable(Object target, Object argument, Object extra, int i) {
    this.kind = i;
    this.target = target;
    this.argument = argument;
    this.extra = extra;
  }

  @Override
  public Object call() {
    switch (this.kind) {
      case 0:
        {
          // For kind 0, argument must be a String and extra a query state; the state is passed
          // before the string.
          String sessionToken = (String) this.argument;
          ParseQuery.State state = (ParseQuery.State) this.extra;
          return CacheQueryController.c((CacheQueryController) this.target, state, sessionToken);
        }
      default:
        {
          // For any other kind, argument must be a ParseHttpResponse and extra a ProgressCallback,
          // otherwise the casts throw ClassCastException.
          ParseHttpResponse resp = (ParseHttpResponse) this.argument;
          ProgressCallback cb = (ProgressCallback) this.extra;
          return ParseFileRequest.f((ParseFileRequest) this.target, resp, cb);
        }
    }
  }

  public final Object target;
  public final Object argument;
  public final Object extra;
}
