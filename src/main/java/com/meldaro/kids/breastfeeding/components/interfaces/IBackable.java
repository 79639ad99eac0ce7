/*
 * Gives callers one no-argument, void back() method on implementers.
 */
package com.meldaro.kids.breastfeeding.components.interfaces;

public interface IBackable {

    public void back();

}
