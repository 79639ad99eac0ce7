/*
 * Enumerates two genders, MALE and FEMALE, with no fields or methods.
 */
package com.meldaro.kids.breastfeeding.entities.db;

public enum Gender {
    MALE, FEMALE
}
