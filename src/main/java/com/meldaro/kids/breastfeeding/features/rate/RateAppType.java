/*
 * Enum of two rating kinds, NATIVE and STORE, without behaviour.
 */
package com.meldaro.kids.breastfeeding.features.rate;

public enum RateAppType {
  NATIVE,
  STORE
}
