/*
 * Callback that receives a text value together with the index it belongs to.
 */
package com.meldaro.kids.breastfeeding.entities;

public interface ITextListener {
    void update(String s, int index);
}
