/*
 * Wraps a Baby as an Account by copying its name and photo into the account fields. update must be
 * called again after the Baby changes.
 */
package com.meldaro.kids.breastfeeding.entities.accounts;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;
import com.meldaro.library.common.utils.TextUtils;

public class BabyAccount extends Account {

    private final Baby baby;

    public BabyAccount(@NonNull Baby baby) {
        this.baby = baby;
        update();
    }

    @Override
    public void applyAccountIcon(@NonNull CircleImageView circleImageView) {
        // Clears any image already on the view before the superclass sets a bitmap or placeholder.
        circleImageView.setImageDrawable(null);
        super.applyAccountIcon(circleImageView);
    }

    public Baby getBaby() {
        return baby;
    }

    public int getBabyId() {
        return baby.id;
    }

    public void update() {
        final String name = baby.name;
        // A null or empty name becomes a single space, so the letter placeholder never receives an
        // empty string.
        setName(TextUtils.isEmpty(name) ? " " : name);

        if (baby.isColorPhoto()) {
            setIconBitmap(null);
            setPlaceholderCircleColor(Color.parseColor(baby.photo));
        } else {
            // decodeFile gives null for an unreadable file, which falls back to the placeholder.
            // Any color set by an earlier color photo is kept.
            setIconBitmap(BitmapFactory.decodeFile(baby.photo));
        }
    }
}
