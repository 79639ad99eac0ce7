/*
 * Declares no methods; it serves only as a type classes can implement.
 */
package com.meldaro.kids.breastfeeding.components.interfaces;

public interface IAnimate {

}
