/*
 * Supplies the id of the baby whose feeds FeedsListView.refresh loads.
 */
package com.meldaro.kids.breastfeeding.components;

public interface IBabyIdProvider {
    int getBabyId();
}
