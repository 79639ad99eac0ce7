/*
 * Supplies a two-argument yes/no test for offline query matching, selected by kind. Kind 1 is
 * plain equality, and the others delegate to static query-logic helpers.
 */
package com.parse;

public final class OfflineDecider implements OfflineQueryLogic.Decider {
  public final int kind;

  public OfflineDecider(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean decide(Object first, Object second) {
    switch(kind) {
      case 0:
        return OfflineQueryLogic.b(first, second);
      case 1:
        // Calls equals on the first operand, so a null first value throws NullPointerException
        // instead of returning false.
        return first.equals(second);
      case 2:
        return OfflineQueryLogic.i(first, second);
      case 3:
        return OfflineQueryLogic.k(first, second);
      case 4:
        return OfflineQueryLogic.c(first, second);
      default:
        return OfflineQueryLogic.d(first, second);
    }
  }
}
