/*
 * Adapts scalar checks from the tabs, tabs template and text model classes, along with their
 * nested title-style, image and range types, to ValueValidator. An integer fixed at construction
 * picks the check, and isValid casts the value to that check's boxed type and returns the result
 * unchanged.
 */
package app.div.validator;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivTabs;
import com.yandex.div2.DivTabsTemplate;
import com.yandex.div2.DivText;

public final class DivTabsTextValidator implements ValueValidator {
    /**
     * Values 0 to 28 route to their own delegate, and any other value, negatives included, goes to
     * DivText.Range.e.
     */
    public final int kind;

    public DivTabsTextValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object value) {
        // Only kinds 1, 4 and 19 take a Double; every other kind, including the default, takes a
        // Long. A value of the wrong boxed type throws ClassCastException at the cast, so kind 4
        // given a Long fails before DivTabsTemplate.f runs.
        switch (kind) {
            case 0: return DivTabs.TabTitleStyle.c((Long) value);
            case 1: return DivTabsTemplate.h((Double) value);
            case 2: return DivTabsTemplate.d((Long) value);
            case 3: return DivTabsTemplate.c((Long) value);
            case 4: return DivTabsTemplate.f((Double) value);
            case 5: return DivTabsTemplate.i((Long) value);
            case 6: return DivTabsTemplate.e((Long) value);
            case 7: return DivTabsTemplate.a((Long) value);
            case 8: return DivTabsTemplate.g((Long) value);
            case 9: return DivTabsTemplate.TabTitleStyleTemplate.f((Long) value);
            case 10: return DivTabsTemplate.TabTitleStyleTemplate.a((Long) value);
            case 11: return DivTabsTemplate.TabTitleStyleTemplate.h((Long) value);
            case 12: return DivTabsTemplate.TabTitleStyleTemplate.d((Long) value);
            case 13: return DivTabsTemplate.TabTitleStyleTemplate.b((Long) value);
            case 14: return DivTabsTemplate.TabTitleStyleTemplate.g((Long) value);
            case 15: return DivTabsTemplate.TabTitleStyleTemplate.i((Long) value);
            case 16: return DivTabsTemplate.TabTitleStyleTemplate.c((Long) value);
            case 17: return DivTabsTemplate.TabTitleStyleTemplate.e((Long) value);
            case 18: return DivTabsTemplate.TabTitleStyleTemplate.j((Long) value);
            case 19: return DivText.i((Double)value);
            case 20: return DivText.a((Long) value);
            case 21: return DivText.e((Long) value);
            case 22: return DivText.g((Long) value);
            case 23: return DivText.b((Long) value);
            case 24: return DivText.c((Long) value);
            case 25: return DivText.d((Long) value);
            case 26: return DivText.f((Long) value);
            case 27: return DivText.Image.a((Long) value);
            case 28: return DivText.Range.f((Long) value);
            default: return DivText.Range.e((Long) value);
        }
    }
}
