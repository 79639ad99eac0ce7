/*
 * Implements ValueValidator as a single class that picks one of many static checks by the integer
 * kind fixed at construction, so one type can serve as many different validators. isValid casts
 * the incoming object to Double or Long, depending on the branch, and returns that check's answer
 * unchanged. Kinds 0 through 28 each map to one check. Any other value, negatives included, falls
 * to the default branch.
 */
package app.div.validator;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivPageTransformationOverlapTemplate;
import com.yandex.div2.DivPageTransformationSlide;
import com.yandex.div2.DivPageTransformationSlideTemplate;
import com.yandex.div2.DivPager;
import com.yandex.div2.DivPagerTemplate;
import com.yandex.div2.DivPercentageSize;
import com.yandex.div2.DivPercentageSizeTemplate;
import com.yandex.div2.DivScaleTransition;

/**
 * Besides kind, which is final, the class holds no state, so one instance can be reused for any
 * number of values.
 */
public final class DivValidator implements ValueValidator {
    // Selects which generated validator is applied.
    public final int kind;

    /**
     * kind is stored without a range check; a value outside 0 to 28 is not rejected here but
     * selects the default branch in isValid.
     */
    public DivValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isValid(Object obj) {
        // The cast happens before the check runs, so a Long passed to a Double branch (for example
        // kind 0) or a Double passed to a Long branch (for example kind 14) throws
        // ClassCastException instead of returning false. A null obj passes the cast and is handed
        // on to the check.
        switch (kind) {
            case 0:
                return DivPageTransformationOverlapTemplate.e((Double) obj);
            case 1:
                return DivPageTransformationSlide.c((Double) obj);
            case 2:
                return DivPageTransformationSlide.d((Double) obj);
            case 3:
                return DivPageTransformationSlide.b((Double) obj);
            case 4:
                return DivPageTransformationSlide.a((Double) obj);
            case 5:
                return DivPageTransformationSlideTemplate.b((Double) obj);
            case 6:
                return DivPageTransformationSlideTemplate.h((Double) obj);
            case 7:
                return DivPageTransformationSlideTemplate.c((Double) obj);
            case 8:
                return DivPageTransformationSlideTemplate.f((Double) obj);
            case 9:
                return DivPageTransformationSlideTemplate.a((Double) obj);
            case 10:
                return DivPageTransformationSlideTemplate.d((Double) obj);
            case 11:
                return DivPageTransformationSlideTemplate.g((Double) obj);
            case 12:
                return DivPageTransformationSlideTemplate.e((Double) obj);
            case 13:
                return DivPager.e((Double) obj);
            // Kinds 14 to 16 read obj as a Long, unlike the Double branches on either side of
            // them.
            case 14:
                return DivPager.b((Long) obj);
            case 15:
                return DivPager.a((Long) obj);
            case 16:
                return DivPager.c((Long) obj);
            case 17:
                return DivPagerTemplate.g((Double) obj);
            case 18:
                return DivPagerTemplate.f((Double) obj);
            case 19:
                return DivPagerTemplate.d((Long) obj);
            case 20:
                return DivPagerTemplate.b((Long) obj);
            case 21:
                return DivPagerTemplate.c((Long) obj);
            case 22:
                return DivPagerTemplate.e((Long) obj);
            case 23:
                return DivPagerTemplate.a((Long) obj);
            case 24:
                return DivPagerTemplate.j((Long) obj);
            case 25:
                return DivPercentageSize.a((Double) obj);
            case 26:
                return DivPercentageSizeTemplate.b((Double) obj);
            case 27:
                return DivPercentageSizeTemplate.a((Double) obj);
            case 28:
                return DivScaleTransition.c((Long) obj);
            // Every kind above 28 or below 0 lands here, so a mistaken kind still runs a check,
            // with obj read as a Double.
            default:
                return DivScaleTransition.d((Double) obj);
        }
    }
}
