/*
 * Adapts scalar checks from the scale-transition and select model classes to ValueValidator,
 * choosing one by an integer set at construction. isValid casts the incoming object to the boxed
 * type the chosen check expects and returns that check's answer directly.
 */
package app.div.validator;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivScaleTransition;
import com.yandex.div2.DivScaleTransitionTemplate;
import com.yandex.div2.DivSelect;
import com.yandex.div2.DivSelectTemplate;

public final class DivScaleSelectValidator implements ValueValidator {
    /**
     * Cases 0 to 28 each have their own delegate, and every other value, negatives included,
     * reaches the default DivSelectTemplate.o.
     */
    public final int kind;

    public DivScaleSelectValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object value) {
        // The cast must match the case: kinds 0, 1, 5 to 10, 13, 19 and 28 need a Double, while
        // the rest need a Long. Passing the other boxed type throws ClassCastException before any
        // check runs, so kind 13 given a Long fails at the cast even though kind 14 would accept
        // it.
        switch (kind) {
            case 0: return DivScaleTransition.b((Double) value);
            case 1: return DivScaleTransition.e((Double) value);
            case 2: return DivScaleTransition.a((Long) value);
            case 3: return DivScaleTransitionTemplate.f((Long) value);
            case 4: return DivScaleTransitionTemplate.j((Long) value);
            case 5: return DivScaleTransitionTemplate.e((Double) value);
            case 6: return DivScaleTransitionTemplate.c((Double) value);
            case 7: return DivScaleTransitionTemplate.h((Double) value);
            case 8: return DivScaleTransitionTemplate.a((Double) value);
            case 9: return DivScaleTransitionTemplate.b((Double) value);
            case 10: return DivScaleTransitionTemplate.d((Double) value);
            case 11: return DivScaleTransitionTemplate.g((Long) value);
            case 12: return DivScaleTransitionTemplate.i((Long) value);
            case 13: return DivSelect.g((Double) value);
            case 14: return DivSelect.h((Long) value);
            case 15: return DivSelect.c((Long) value);
            case 16: return DivSelect.e((Long) value);
            case 17: return DivSelect.f((Long) value);
            case 18: return DivSelect.b((Long) value);
            case 19: return DivSelectTemplate.e((Double) value);
            case 20: return DivSelectTemplate.p((Long) value);
            case 21: return DivSelectTemplate.n((Long) value);
            case 22: return DivSelectTemplate.k((Long) value);
            case 23: return DivSelectTemplate.j((Long) value);
            case 24: return DivSelectTemplate.l((Long) value);
            case 25: return DivSelectTemplate.b((Long) value);
            case 26: return DivSelectTemplate.a((Long) value);
            case 27: return DivSelectTemplate.f((Long) value);
            case 28: return DivSelectTemplate.c((Double) value);
            default: return DivSelectTemplate.o((Long) value);
        }
    }


}
