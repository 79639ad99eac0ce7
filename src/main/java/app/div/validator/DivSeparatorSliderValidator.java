/*
 * Adapts scalar checks from the separator, shadow, slide-transition and slider model classes, plus
 * one from DivSelectTemplate, to ValueValidator. An integer chosen at construction picks the
 * check, and isValid casts the object to the boxed type that check takes and returns its result
 * unchanged.
 */
package app.div.validator;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivSelectTemplate;
import com.yandex.div2.DivSeparator;
import com.yandex.div2.DivSeparatorTemplate;
import com.yandex.div2.DivShadow;
import com.yandex.div2.DivShadowTemplate;
import com.yandex.div2.DivSlideTransition;
import com.yandex.div2.DivSlideTransitionTemplate;
import com.yandex.div2.DivSlider;
import com.yandex.div2.DivSliderTemplate;

public final class DivSeparatorSliderValidator implements ValueValidator {
    /**
     * Kinds 0 to 28 have distinct targets, and any other value, negatives included, runs the
     * default DivSliderTemplate.h. Nothing besides this final field is read, so one instance can
     * serve many calls.
     */
    public final int kind;

    public DivSeparatorSliderValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object value) {
        // Each case fixes a boxed type: Double for 1, 4, 5, 10, 12, 13, 22, 27 and 28, and Long
        // for the rest. A mismatched type throws ClassCastException at the cast, so a kind must
        // only be paired with values of its own type; kind 10 given a Long, for instance, fails
        // there.
        switch (kind) {
            case 0: return DivSelectTemplate.d((Long) value);
            case 1: return DivSeparator.c((Double) value);
            case 2: return DivSeparator.d((Long) value);
            case 3: return DivSeparator.a((Long) value);
            case 4: return DivSeparatorTemplate.a((Double) value);
            case 5: return DivSeparatorTemplate.e((Double) value);
            case 6: return DivSeparatorTemplate.d((Long) value);
            case 7: return DivSeparatorTemplate.b((Long) value);
            case 8: return DivSeparatorTemplate.f((Long) value);
            case 9: return DivSeparatorTemplate.c((Long) value);
            case 10: return DivShadow.a((Double) value);
            case 11: return DivShadow.b((Long) value);
            case 12: return DivShadowTemplate.c((Double) value);
            case 13: return DivShadowTemplate.b((Double) value);
            case 14: return DivShadowTemplate.d((Long) value);
            case 15: return DivShadowTemplate.a((Long) value);
            case 16: return DivSlideTransition.a((Long) value);
            case 17: return DivSlideTransition.b((Long) value);
            case 18: return DivSlideTransitionTemplate.c((Long) value);
            case 19: return DivSlideTransitionTemplate.a((Long) value);
            case 20: return DivSlideTransitionTemplate.b((Long) value);
            case 21: return DivSlideTransitionTemplate.d((Long) value);
            case 22: return DivSlider.b((Double) value);
            case 23: return DivSlider.a((Long) value);
            case 24: return DivSlider.c((Long) value);
            case 25: return DivSlider.TextStyle.a((Long) value);
            case 26: return DivSlider.TextStyle.b((Long) value);
            case 27: return DivSliderTemplate.b((Double) value);
            case 28: return DivSliderTemplate.a((Double) value);
            default: return DivSliderTemplate.h((Long) value);
        }
    }
}
