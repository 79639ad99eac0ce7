/*
 * Wraps one untyped value in a Callable and, on call, casts it for one of four static methods: an
 * authentication callback, a config controller, an Android Context or a Capture.
 */
package com.parse;

import android.content.Context;

import com.parse.boltsinternal.Capture;

import java.util.concurrent.Callable;

public final class SingleArgCallable implements Callable {

  // Selects which method the call is forwarded to.
  public final int kind;

  public SingleArgCallable(Object value, int i) {
    this.kind = i;
    this.value = value;
  }

  @Override
  public Object call() {
    switch (this.kind) {
      case 0:
        return ParseAuthenticationManager.a((AuthenticationCallback) this.value);
      case 1:
        return ParseCurrentConfigController.a((ParseCurrentConfigController) this.value);
      case 2:
        return Parse.a((Context) this.value);
      default:
        // Every kind other than 0, 1 or 2 treats the value as a Capture.
        return ParseObject.G((Capture) this.value);
    }
  }

  public final Object value;
}
