/*
 * Wraps a set of rollout assignments as a RolloutsState whose equality and hash depend only on
 * that set.
 */
package app.rollout.state;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

import java.util.Set;

public final class RolloutsStateValue
extends RolloutsState {
    public final Set rolloutAssignments;

    /**
     * A null set is refused with NullPointerException. Any other set is stored as passed, so later
     * changes to it show through the getter, equals and hashCode.
     */
    public RolloutsStateValue(Set set) {
        if (set != null) {
            this.rolloutAssignments = set;
            return;
        }
        throw new NullPointerException("Null rolloutAssignments");
    }

    public final boolean equals(Object object) {
        boolean bl;
        boolean bl2 = object == (RolloutsStateValue)this;
        if (bl2) {
            return true;
        }
        // Any RolloutsState compares equal when the two sets hold equal elements, whatever their
        // implementation.
        boolean bl3 = object instanceof RolloutsState;
        if (bl3) {
            RolloutsState state = (RolloutsState)object;
            bl = this.rolloutAssignments.equals(state.getRolloutAssignments());
        } else {
            bl = false;
        }
        return bl;
    }

    public final Set getRolloutAssignments() {
        return this.rolloutAssignments;
    }

    public final int hashCode() {
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
    }
}
