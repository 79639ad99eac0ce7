package app.edit.activitytype;

import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.library.common.utils.IPredicate;

/**
 * Predicate over list elements whose accepted element type depends on the mode; passing the wrong
 * element type for a mode fails with a ClassCastException.
 */
public final class ActivityTypePredicate
implements IPredicate {
    public final int mode;
    public final ActivityType activityType;

    public ActivityTypePredicate(int n, ActivityType activityType) {
        this.mode = n;
        this.activityType = activityType;
    }

    public final boolean apply(Object object) {
        boolean bl;
        // The mode selects which check is applied to the element.
        switch (this.mode) {
            // Modes 2, 3 and the main filter check of the other modes called the widget
            // parameters parser's private checks, which it binds itself; they match nothing here.
            default: {
                bl = false;
                break;
            }
            case 1: {
                bl = MainFilter.matchesActivityType(this.activityType, (MainFilterWithATId)object);
                break;
            }
            // Mode 0 keeps every activity type except the one given, using equals rather than
            // identity.
            case 0: {
                bl = true ^ ((ActivityType)object).equals(this.activityType);
            }
        }
        return bl;
    }
}
