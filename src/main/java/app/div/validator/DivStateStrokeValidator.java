/*
 * Adapts scalar checks from the slider template, state, stretch-indicator placement, stroke and
 * tabs model classes to ValueValidator. The integer given at construction selects one static
 * check, and isValid casts the argument to that check's boxed type and passes the boolean back
 * unchanged.
 */
package app.div.validator;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivSliderTemplate;
import com.yandex.div2.DivState;
import com.yandex.div2.DivStateTemplate;
import com.yandex.div2.DivStretchIndicatorItemPlacement;
import com.yandex.div2.DivStretchIndicatorItemPlacementTemplate;
import com.yandex.div2.DivStroke;
import com.yandex.div2.DivStrokeTemplate;
import com.yandex.div2.DivTabs;

public final class DivStateStrokeValidator implements ValueValidator {
    /**
     * Kinds 0 to 28 each name a distinct delegate, and every other int, negatives included, uses
     * the default DivTabs.TabTitleStyle.e. The field is final and nothing else is read, so an
     * instance routes the same way on every call.
     */
    public final int kind;

    public DivStateStrokeValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object value) {
        // Only kinds 7, 10, 11 and 19 to 22 take a Double, and all others take a Long. An object
        // of the other type throws ClassCastException at the cast before the delegate runs, so
        // kind 19 given a Long fails there while kind 16 would accept it.
        switch (kind) {
            case 0: return DivSliderTemplate.e((Long) value);
            case 1: return DivSliderTemplate.f((Long) value);
            case 2: return DivSliderTemplate.d((Long) value);
            case 3: return DivSliderTemplate.TextStyleTemplate.c((Long) value);
            case 4: return DivSliderTemplate.TextStyleTemplate.a((Long) value);
            case 5: return DivSliderTemplate.TextStyleTemplate.d((Long) value);
            case 6: return DivSliderTemplate.TextStyleTemplate.b((Long) value);
            case 7: return DivState.b((Double) value);
            case 8: return DivState.d((Long) value);
            case 9: return DivState.c((Long) value);
            case 10: return DivStateTemplate.a((Double) value);
            case 11: return DivStateTemplate.f((Double) value);
            case 12: return DivStateTemplate.e((Long) value);
            case 13: return DivStateTemplate.g((Long) value);
            case 14: return DivStateTemplate.c((Long) value);
            case 15: return DivStateTemplate.j((Long) value);
            case 16: return DivStretchIndicatorItemPlacement.a((Long) value);
            case 17: return DivStretchIndicatorItemPlacementTemplate.a((Long) value);
            case 18: return DivStretchIndicatorItemPlacementTemplate.b((Long) value);
            case 19: return DivStroke.a((Double) value);
            case 20: return DivStrokeTemplate.a((Double) value);
            case 21: return DivStrokeTemplate.b((Double) value);
            case 22: return DivTabs.b((Double) value);
            case 23: return DivTabs.f((Long) value);
            case 24: return DivTabs.a((Long) value);
            case 25: return DivTabs.d((Long) value);
            case 26: return DivTabs.TabTitleStyle.b((Long) value);
            case 27: return DivTabs.TabTitleStyle.d((Long) value);
            case 28: return DivTabs.TabTitleStyle.a((Long) value);
            default: return DivTabs.TabTitleStyle.e((Long) value);
        }
    }
}
