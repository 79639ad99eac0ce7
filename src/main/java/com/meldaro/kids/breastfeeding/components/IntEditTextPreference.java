/*
 * A preference that edits a whole number as text but stores it as an int. Typing is limited to
 * digits from several scripts. On save, the text is converted to ASCII digits and parsed, and on
 * display the stored int is formatted back into text, so only the int is ever persisted.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.preference.EditTextPreference;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public class IntEditTextPreference extends EditTextPreference {

    public IntEditTextPreference(Context context) {
        super(context);
        setupIntInput();
    }

    public IntEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupIntInput();
    }

    public IntEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupIntInput();
    }

    /**
     * Called from every constructor after super, which is when EditTextPreference has already
     * created the EditText returned by getEditText.
     */
    private void setupIntInput() {
        // Focusing the field selects the old number, so typing replaces it instead of appending to
        // it.
        getEditText().setSelectAllOnFocus(true);
        // Accepts ASCII digits as well as the digits of several other scripts
        getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9\u0966\u0967\u0968\u0969\u096a\u096b\u096c\u096d\u096e\u096f\u0ae6\u0ae7\u0ae8\u0ae9\u0aea\u0aeb\u0aec\u0aed\u0aee\u0aef\u0a66\u0a67\u0a68\u0a69\u0a6a\u0a6b\u0a6c\u0a6d\u0a6e\u0a6f\u09e6\u09e7\u09e8\u09e9\u09ea\u09eb\u09ec\u09ed\u09ee\u09ef\u0b66\u0b67\u0b68\u0b69\u0b6a\u0b6b\u0b6c\u0b6d\u0b6e\u0b6f\u0c66\u0c67\u0c68\u0c69\u0c6a\u0c6b\u0c6c\u0c6d\u0c6e\u0c6f\u0ce6\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef\u0d66\u0d67\u0d68\u0d69\u0d6a\u0d6b\u0d6c\u0d6d\u0d6e\u0d6f\u0ce6\u0be7\u0be8\u0be9\u0bea\u0beb\u0bec\u0bed\u0bee\u0bef\u0f20\u0f21\u0f22\u0f23\u0f24\u0f25\u0f26\u0f27\u0f28\u0f29\u1040\u1041\u1042\u1043\u1044\u1045\u1046\u1047\u1048\u1049\u0e50\u0e51\u0e52\u0e53\u0e54\u0e55\u0e56\u0e57\u0e58\u0e59\u17e0\u17e1\u17e2\u17e3\u17e4\u17e5\u17e6\u17e7\u17e8\u17e9\u0ed0\u0ed1\u0ed2\u0ed3\u0ed4\u0ed5\u0ed6\u0ed7\u0ed8\u0ed9\u96f6\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d"));
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // The value lives as an int, so the text always comes from the stored int, with -1 when
        // nothing is stored; defaultReturnValue is not used.
        return AppUtils.format(Integer.valueOf(getPersistedInt(-1)), false);
    }

    @Override
    protected boolean persistString(String value) {
        // Null or empty input stores nothing and returns false, keeping the previous value, as does
        // text that does not fit an int.
        try {
            // The empty check runs before parsing, so "" never reaches Integer.valueOf.
            // Integer.valueOf reads any Unicode decimal digit through Character.digit.
            return value != null && !"".equals(value) && persistInt(Integer.valueOf(toDecimalDigits(value)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Replaces each character found in cjk with the ASCII digit equal to its index. For example,
     * the character at index 3 becomes '3'. All other characters are copied unchanged.
     */
    private static String toDecimalDigits(String value) {
        String cjk = "\u96f6\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d";
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            int d = cjk.indexOf(c);
            sb.append(d >= 0 ? (char) ('0' + d) : c);
        }
        return sb.toString();
    }
}
