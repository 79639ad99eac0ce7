/*
 * Concrete, immutable rollout assignment. Its five values are set once in the constructor, read
 * back through the getters, and used together for equals, hashCode and toString.
 */
package app.rollout.state;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment;

public final class RolloutAssignmentValue
extends RolloutAssignment {
    public final String parameterKey;
    public final String parameterValue;
    public final String rolloutId;
    public final long templateVersion;
    public final String variantId;

    /**
     * Arguments arrive in the order rollout id, variant id, parameter key, parameter value,
     * template version. None is checked for null, and a null string later makes equals or hashCode
     * throw NullPointerException.
     */
    public RolloutAssignmentValue(String string, String string2, String string3, String string4, long l) {
        this.rolloutId = string;
        this.variantId = string2;
        this.parameterKey = string3;
        this.parameterValue = string4;
        this.templateVersion = l;
    }

    public final boolean equals(Object object) {
        boolean bl = true;
        if (object == (RolloutAssignmentValue)this) {
            return bl;
        }
        // Any RolloutAssignment qualifies, compared through its getters, so this can equal another
        // implementation holding the same five values.
        boolean bl2 = object instanceof RolloutAssignment;
        boolean bl3 = false;
        if (bl2) {
            RolloutAssignment assignment = (RolloutAssignment)object;
            bl2 = this.rolloutId.equals(assignment.getRolloutId()) && this.variantId.equals(assignment.getVariantId()) && this.parameterKey.equals(assignment.getParameterKey()) && this.parameterValue.equals(assignment.getParameterValue()) && this.templateVersion == assignment.getTemplateVersion() ? bl : false;
            bl3 = bl2;
        }
        return bl3;
    }

    public final String getParameterKey() {
        return this.parameterKey;
    }

    public final String getParameterValue() {
        return this.parameterValue;
    }

    public final String getRolloutId() {
        return this.rolloutId;
    }

    public final long getTemplateVersion() {
        return this.templateVersion;
    }

    public final String getVariantId() {
        return this.variantId;
    }

    public final int hashCode() {
        long l = this.templateVersion;
        // Each field hash is XORed in, then the running value is multiplied by 1000003, with int
        // overflow wrapping. The long version folds its high half into its low half: 0x100000005
        // gives 1 ^ 5 = 4.
        return (((((this.rolloutId.hashCode() ^ 1000003) * 1000003 ^ this.variantId.hashCode()) * 1000003 ^ this.parameterKey.hashCode()) * 1000003 ^ this.parameterValue.hashCode()) * 1000003 ^ (int)(l >>> 32 ^ l));
    }

    public final String toString() {
        long l = this.templateVersion;
        StringBuilder stringBuilder = new StringBuilder("RolloutAssignment{rolloutId=").append(this.rolloutId)
        		.append(", variantId=").append(this.variantId)
        		.append(", parameterKey=").append(this.parameterKey)
        		.append(", parameterValue=").append(this.parameterValue)
        		.append(", templateVersion=");
        return CollectionHelpers.ListAccessor.appendLongAndBuild(stringBuilder, l, "}");
    }
}
