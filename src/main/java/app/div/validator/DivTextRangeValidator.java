/*
 * Adapts scalar checks from text ranges, text range borders and the text template with its image
 * and range parts to ValueValidator. The constructor's integer picks one static check, and isValid
 * casts the value to that check's boxed type and hands back the boolean as is.
 */
package app.div.validator;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivText;
import com.yandex.div2.DivTextRangeBorder;
import com.yandex.div2.DivTextRangeBorderTemplate;
import com.yandex.div2.DivTextTemplate;

public final class DivTextRangeValidator implements ValueValidator {
    /**
     * Kinds 0 to 28 map to distinct delegates, and any other value, including negatives, falls to
     * DivTextTemplate.RangeTemplate.a.
     */
    public final int kind;

    public DivTextRangeValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object value) {
        // Only kinds 7 and 22 take a Double, and all other kinds take a Long. A value of the other
        // boxed type throws ClassCastException at the cast, so kind 7 given a Long fails there,
        // while kind 8 accepts it and returns whatever DivTextTemplate.i decides.
        switch (kind) {
            case 0: return DivText.Range.d((Long) value);
            case 1: return DivText.Range.c((Long) value);
            case 2: return DivText.Range.a((Long) value);
            case 3: return DivText.Range.b((Long) value);
            case 4: return DivTextRangeBorder.a((Long) value);
            case 5: return DivTextRangeBorderTemplate.a((Long) value);
            case 6: return DivTextRangeBorderTemplate.b((Long) value);
            case 7: return DivTextTemplate.b((Double) value);
            case 8: return DivTextTemplate.i((Long) value);
            case 9: return DivTextTemplate.d((Long) value);
            case 10: return DivTextTemplate.k((Long)value);
            case 11: return DivTextTemplate.c((Long)value);
            case 12: return DivTextTemplate.p((Long)value);
            case 13: return DivTextTemplate.q((Long)value);
            case 14: return DivTextTemplate.h((Long)value);
            case 15: return DivTextTemplate.o((Long)value);
            case 16: return DivTextTemplate.f((Long) value);
            case 17: return DivTextTemplate.e((Long)value);
            case 18: return DivTextTemplate.g((Long)value);
            case 19: return DivTextTemplate.j((Long)value);
            case 20: return DivTextTemplate.r((Long)value);
            case 21: return DivTextTemplate.n((Long)value);
            case 22: return DivTextTemplate.l((Double)value);
            case 23: return DivTextTemplate.ImageTemplate.b((Long)value);
            case 24: return DivTextTemplate.ImageTemplate.a((Long)value);
            case 25: return DivTextTemplate.RangeTemplate.h((Long) value);
            case 26: return DivTextTemplate.RangeTemplate.k((Long)value);
            case 27: return DivTextTemplate.RangeTemplate.j((Long)value);
            case 28: return DivTextTemplate.RangeTemplate.f((Long)value);
            default: return DivTextTemplate.RangeTemplate.a((Long)value);
        }
    }
}
