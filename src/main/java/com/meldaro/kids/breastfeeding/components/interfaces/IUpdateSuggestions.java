/*
 * Declares one no-argument, void updateSuggestions callback for implementers.
 */
package com.meldaro.kids.breastfeeding.components.interfaces;

public interface IUpdateSuggestions {

    void updateSuggestions();

}
