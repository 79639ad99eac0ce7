/*
 * Implementers supply a screen name string through getScreenName.
 */
package com.meldaro.kids.breastfeeding.components.interfaces;

public interface ITrackable {

    public String getScreenName();

}
