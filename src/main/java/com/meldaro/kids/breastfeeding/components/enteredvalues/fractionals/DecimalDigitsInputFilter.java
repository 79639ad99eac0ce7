/*
 * Accepts or rejects each edit to a text field by checking the text that edit would produce.
 */
package com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {

    private final int maxLength;
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int decimalLength) {
        this.maxLength = decimalLength;
        this.pattern = Pattern.compile("(\\d*(.|,)?\\d*)");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int dstart, int dend) {
        // Builds the would-be text: what comes before the replaced range, then the new characters,
        // then what comes after it.
        String result = destination.toString().substring(0, dstart)
                + source.subSequence(start, end)
                + destination.toString().substring(dend);

        // Returning an empty string drops the edit, and returning null keeps it unchanged. A
        // maxLength of 0 means there is no length cap.
        if (!pattern.matcher(result).matches() || (maxLength != 0 && result.length() > maxLength)) {
            return "";
        }
        return null;
    }
}
