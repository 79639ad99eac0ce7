/*
 * Lists the solid foods and drinks a feeding record can name. Each constant carries a stored
 * numeric id, a title string, an icon, a position within its group and a group flag (1 for solids,
 * 0 for drinks). getSolidEnumByInternalId turns stored ids back into constants and getByName does
 * the same for names. valuesSolid and valuesDrink each return one group as a fresh list in
 * position order.
 */
package com.meldaro.kids.breastfeeding.entities;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum SolidFoodTypeEnum {
    /**
     * Ids do not follow declaration order and 6 is not used. Each internalId needs a matching case
     * in getSolidEnumByInternalId.
     */
    FRUITS(1, R.string.solid_food_fruits, R.drawable.solid_fruits, 0, 1),
    VEGETABLES(2, R.string.solid_food_vegetables, R.drawable.solid_vegetables, 1, 1),
    MEAT(3, R.string.solid_food_meat, R.drawable.solid_meat, 2, 1),
    GRAINS(4, R.string.solid_food_grains, R.drawable.solid_grains, 3, 1),
    DAIRY_PRODUCTS(15, R.string.solid_food_dairy, R.drawable.solid_dairy_products, 4, 1),
    FISH(7, R.string.solid_food_fish, R.drawable.solid_fish, 5, 1),
    OTHER_SOLID(5, R.string.solid_food_other, R.drawable.solid_other, 6, 1),

    PUMPED_MILK(9, R.string.solid_food_pumped_milk, R.drawable.drink_breast_milk, 0, 0),
    FORMULA(10, R.string.solid_food_formula, R.drawable.drink_formula, 1, 0),
    MILK(11, R.string.solid_food_milk, R.drawable.drink_milk, 2, 0),
    /**
     * FERMENTED_MILK is declared before WATER but has position 4 to WATER's 3, and valuesDrink
     * follows the positions.
     */
    FERMENTED_MILK(14, R.string.solid_food_kefir, R.drawable.drink_kefir, 4, 0),
    WATER(12, R.string.solid_food_water, R.drawable.drink_water, 3, 0),
    JUICE(8, R.string.solid_food_juice, R.drawable.drink_juice, 5, 0),
    OTHER_DRINK(13, R.string.solid_food_other, R.drawable.drink_other, 6, 0);

    /**
     * Matches the type value of the solid constants; the drink constants carry 0.
     */
    public static final int TYPE_SOLID = 1;
    public final int internalId;
    public final int titleRes;
    public final int imageRes;
    public final int position;
    public final int type;

    SolidFoodTypeEnum(int internalId, @StringRes int titleRes, @DrawableRes int imageRes, int position, int type) {
        this.internalId = internalId;
        this.titleRes = titleRes;
        this.imageRes = imageRes;
        this.position = position;
        this.type = type;
    }

    /**
     * Compares against toString(), which here is the declared constant name, so "FISH" finds FISH.
     * A null name, or one matching no constant, returns null instead of throwing as valueOf would.
     */
    public static SolidFoodTypeEnum getByName(String name) {
        if (name == null) {
            return null;
        }

        for (SolidFoodTypeEnum v : values()) {
            if (v.toString().equals(name)) {
                return v;
            }
        }

        return null;
    }

    /**
     * Maps stored ids back to constants. Unknown ids log an error and return null.
     */
    public static SolidFoodTypeEnum getSolidEnumByInternalId(int internalId) {
        // Each case mirrors one constant's internalId. A constant added without a case here cannot
        // be read back from its stored id.
        switch (internalId) {
            case 7:
                return FISH;
            case 3:
                return MEAT;
            case 5:
                return OTHER_SOLID;
            case 2:
                return VEGETABLES;
            case 4:
                return GRAINS;
            case 12:
                return WATER;
            case 13:
                return OTHER_DRINK;
            case 1:
                return FRUITS;
            case 11:
                return MILK;
            case 9:
                return PUMPED_MILK;
            case 10:
                return FORMULA;
            case 8:
                return JUICE;
            case 14:
                return FERMENTED_MILK;
            case 15:
                return DAIRY_PRODUCTS;
            default:
                Logger.e("SolidFoodTypeEnum: illegal @internalId, investigate!");
                return null;
        }
    }

    /**
     * Resolves titleRes in the given context, so the text follows that context's locale.
     * OTHER_SOLID and OTHER_DRINK share the same string.
     */
    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    /**
     * Builds a new ArrayList on each call, so a caller can add or remove items without affecting
     * other callers.
     */
    public static List<SolidFoodTypeEnum> valuesDrink() {
        return new ArrayList<>(Arrays.asList(PUMPED_MILK, FORMULA, MILK, WATER, FERMENTED_MILK, JUICE, OTHER_DRINK));
    }

    public static List<SolidFoodTypeEnum> valuesSolid() {
        List<SolidFoodTypeEnum> list = new ArrayList<>();
        list.add(FRUITS);
        list.add(VEGETABLES);
        list.add(MEAT);
        list.add(GRAINS);
        list.add(DAIRY_PRODUCTS);
        list.add(FISH);
        list.add(OTHER_SOLID);
        return list;
    }
}
