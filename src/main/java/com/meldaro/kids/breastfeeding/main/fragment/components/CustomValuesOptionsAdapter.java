/*
 * Declares an empty public class with no fields or methods.
 */
package com.meldaro.kids.breastfeeding.main.fragment.components;

public class CustomValuesOptionsAdapter {
}
