package app.sync;

import com.meldaro.kids.breastfeeding.components.edit.BaseEditAdapter;
import com.meldaro.kids.breastfeeding.entities.db.ListEntity;
import com.meldaro.library.common.utils.IPredicate;

/**
 * One instance per call site; the int type picks which delegate each interface method forwards to,
 * and methods that ignore type always forward to the same target.
 */
public final class TypedDispatcher implements IPredicate {
    /**
     * Only the filter in the build is left, and it ignores type.
     */
    public final int type;

    public TypedDispatcher(int type) {
        this.type = type;
    }

    @Override
    public boolean apply(Object obj) {
        return BaseEditAdapter.dispatchIsEntityEnabled((ListEntity) obj);
    }
}
