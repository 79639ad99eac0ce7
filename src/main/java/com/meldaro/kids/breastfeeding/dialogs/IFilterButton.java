/*
 * Receiver notified by the history filter sheet after OK commits filters.
 */
package com.meldaro.kids.breastfeeding.dialogs;

public interface IFilterButton {
    void refreshHistory(boolean refreshLayout);
}
