/*
 * One parameterless callback, somethingChangedCallback, with no return value.
 */
package com.meldaro.kids.breastfeeding.components.interfaces;

public interface ISomethingChanged {

    public void somethingChangedCallback();

}
