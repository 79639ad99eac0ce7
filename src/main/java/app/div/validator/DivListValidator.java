/*
 * Adapts a group of static list checks on the div2 model classes to the ListValidator interface,
 * picking one by an integer fixed at construction. The caller chooses the kind once, and each
 * isValid call then forwards the list unchanged to the matching static method and returns its
 * boolean as is.
 */
package app.div.validator;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div2.DivSeparatorTemplate;
import com.yandex.div2.DivSlider;
import com.yandex.div2.DivSliderTemplate;
import com.yandex.div2.DivState;
import com.yandex.div2.DivStateTemplate;
import com.yandex.div2.DivTabs;
import com.yandex.div2.DivTabsTemplate;
import com.yandex.div2.DivText;
import com.yandex.div2.DivTextTemplate;
import com.yandex.div2.DivTrigger;
import com.yandex.div2.DivTriggerTemplate;
import com.yandex.div2.DivVideo;
import com.yandex.div2.DivVideoTemplate;

import java.util.List;

public final class DivListValidator implements ListValidator {
    /**
     * Selects the delegate: values 0 to 26 map to their own case, while any other number,
     * including negatives, falls to the default branch.
     */
    public final int kind;

    public DivListValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(List list) {
        // Nothing besides kind is read, so one instance can be reused for many lists; for example,
        // kind 4 always forwards to DivState.a and kind 99 to DivVideoTemplate.d.
        switch (kind) {
            case 0: return DivSeparatorTemplate.h(list);
            case 1: return DivSlider.d(list);
            case 2: return DivSliderTemplate.c(list);
            case 3: return DivSliderTemplate.g(list);
            case 4: return DivState.a(list);
            case 5: return DivState.e(list);
            case 6: return DivStateTemplate.h(list);
            case 7: return DivStateTemplate.b(list);
            case 8: return DivStateTemplate.i(list);
            case 9: return DivStateTemplate.d(list);
            case 10: return DivTabs.e(list);
            case 11: return DivTabs.c(list);
            case 12: return DivTabsTemplate.l(list);
            case 13: return DivTabsTemplate.k(list);
            case 14: return DivTabsTemplate.b(list);
            case 15: return DivTabsTemplate.j(list);
            case 16: return DivText.h(list);
            case 17: return DivTextTemplate.a(list);
            case 18: return DivTextTemplate.m(list);
            case 19: return DivTrigger.a(list);
            case 20: return DivTriggerTemplate.a(list);
            case 21: return DivTriggerTemplate.b(list);
            case 22: return DivVideo.b(list);
            case 23: return DivVideo.c(list);
            case 24: return DivVideoTemplate.b(list);
            case 25: return DivVideoTemplate.j(list);
            case 26: return DivVideoTemplate.h(list);
            default: return DivVideoTemplate.d(list);
        }
    }
}
