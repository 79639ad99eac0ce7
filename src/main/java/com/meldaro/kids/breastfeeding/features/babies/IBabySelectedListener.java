/*
 * Callback that receives the baby chosen by a selection.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import com.meldaro.kids.breastfeeding.entities.db.Baby;

public interface IBabySelectedListener {
	void babySelected(Baby baby);
}
