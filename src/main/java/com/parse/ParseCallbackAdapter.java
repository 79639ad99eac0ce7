/*
 * Adapts a stored callback to the two-argument done form. Kind 0 casts it to a count callback with
 * an Integer result; any other kind casts it to a one-argument callback with a Void result.
 */
package com.parse;

public final class ParseCallbackAdapter implements ParseCallback2 {
  public final int kind;
  public final Object callback;

  public ParseCallbackAdapter(Object callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final void done(Object value, Throwable error) {
    switch(kind) {
      case 0:
        ParseQuery.a((CountCallback) callback, (Integer) value, (ParseException) error);
        break;
      default:
        ParseTaskUtils.c((ParseCallback1) callback, (Void) value, (ParseException) error);
    }
  }
}
