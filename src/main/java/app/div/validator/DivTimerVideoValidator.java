/*
 * Adapts scalar checks from the text range template, timer, tooltip, video and video source
 * resolution model classes to ValueValidator. A kind fixed at construction chooses one static
 * check, and isValid casts the value to the boxed type that check takes and returns its boolean
 * unchanged, reading no other state.
 */
package app.div.validator;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivTextTemplate;
import com.yandex.div2.DivTimer;
import com.yandex.div2.DivTimerTemplate;
import com.yandex.div2.DivTooltip;
import com.yandex.div2.DivTooltipTemplate;
import com.yandex.div2.DivVideo;
import com.yandex.div2.DivVideoSource;
import com.yandex.div2.DivVideoSourceTemplate;
import com.yandex.div2.DivVideoTemplate;

public final class DivTimerVideoValidator implements ValueValidator {
    /**
     * Values 0 to 28 select their own delegate, and any other int, including negative ones,
     * reaches the default DivVideoTemplate.c.
     */
    public final int kind;

    public DivTimerVideoValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object value) {
        // Only kinds 16, 25 and 26 take a Double; every other kind, including the default, takes a
        // Long. Passing the other boxed type throws ClassCastException at the cast before any
        // check runs, so kind 16 given a Long fails there, whereas kind 17 given the same Long
        // reaches DivVideo.e.
        switch (kind) {
            case 0: return DivTextTemplate.RangeTemplate.i((Long) value);
            case 1: return DivTextTemplate.RangeTemplate.b((Long) value);
            case 2: return DivTextTemplate.RangeTemplate.e((Long) value);
            case 3: return DivTextTemplate.RangeTemplate.c((Long) value);
            case 4: return DivTextTemplate.RangeTemplate.l((Long) value);
            case 5: return DivTextTemplate.RangeTemplate.d((Long) value);
            case 6: return DivTextTemplate.RangeTemplate.g((Long) value);
            case 7: return DivTimer.a((Long) value);
            case 8: return DivTimer.b((Long) value);
            case 9: return DivTimerTemplate.d((Long) value);
            case 10: return DivTimerTemplate.c((Long) value);
            case 11: return DivTimerTemplate.b((Long) value);
            case 12: return DivTimerTemplate.a((Long) value);
            case 13: return DivTooltip.a((Long) value);
            case 14: return DivTooltipTemplate.a((Long) value);
            case 15: return DivTooltipTemplate.b((Long) value);
            case 16: return DivVideo.d((Double) value);
            case 17: return DivVideo.e((Long) value);
            case 18: return DivVideo.a((Long) value);
            case 19: return DivVideoSource.Resolution.b((Long) value);
            case 20: return DivVideoSource.Resolution.a((Long) value);
            case 21: return DivVideoSourceTemplate.ResolutionTemplate.d((Long) value);
            case 22: return DivVideoSourceTemplate.ResolutionTemplate.b((Long) value);
            case 23: return DivVideoSourceTemplate.ResolutionTemplate.a((Long) value);
            case 24: return DivVideoSourceTemplate.ResolutionTemplate.c((Long) value);
            case 25: return DivVideoTemplate.f((Double) value);
            case 26: return DivVideoTemplate.e((Double) value);
            case 27: return DivVideoTemplate.i((Long) value);
            case 28: return DivVideoTemplate.g((Long) value);
            default: return DivVideoTemplate.c((Long) value);
        }
    }
}
