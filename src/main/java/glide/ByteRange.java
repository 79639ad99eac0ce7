/*
 * Names a slice of a byte array by start offset and length; the array is kept by reference, not
 * copied.
 */
package glide;

public final class ByteRange {
    public final byte[] data;
    public final int offset;
    public final int length;

    public ByteRange(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
