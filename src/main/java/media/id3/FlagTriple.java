/*
 * Immutable holder of two ints and a boolean, set once in the constructor.
 */
package media.id3;

public final class FlagTriple {
    public final int count;
    public final boolean enabled;
    public final int offset;

    public FlagTriple(int count, boolean z, int i2) {
        this.count = count;
        this.enabled = z;
        this.offset = i2;
    }
}
