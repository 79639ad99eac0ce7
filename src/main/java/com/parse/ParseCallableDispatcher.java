/*
 * Runs one of five unrelated static methods as a Callable, using two untyped slots whose types
 * depend on kind: a String and query state, a file store and object, an authentication callback
 * and map, a config controller and config, or a progress callback and Integer.
 */
package com.parse;

import java.util.Map;
import java.util.concurrent.Callable;

public final class ParseCallableDispatcher implements Callable {

  // Selects which method the call is forwarded to.
  public final int kind;

  public ParseCallableDispatcher(Object value, Object extra, int i) {
    this.kind = i;
    this.value = value;
    this.extra = extra;
  }

  @Override
  public Object call() {
    switch (this.kind) {
      case 0:
        // Kind 0 expects value to be a String; the casts throw ClassCastException if creators
        // store other types.
        return CacheQueryController.e((String) this.value, (ParseQuery.State) this.extra);
      case 1:
        return FileObjectStore.c(
            (FileObjectStore) this.value, (ParseObject) this.extra);
      case 2:
        return ParseAuthenticationManager.b(
            (AuthenticationCallback) this.value, (Map) this.extra);
      case 3:
        return ParseCurrentConfigController.b(
            (ParseCurrentConfigController) this.value, (ParseConfig) this.extra);
      default:
        // Any kind other than 0 to 3 lands here; extra is cast to Integer, and a null passes the
        // cast.
        return ParseFile.j(
            (ProgressCallback) this.value, (Integer) this.extra);
    }
  }

  public final Object value;
  public final Object extra;
}
