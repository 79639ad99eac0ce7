/*
 * Holds a string and a read position for scanning number literals. parse strips a radix prefix and
 * records the radix, and the read methods consume runs of characters selected by a Guava
 * CharMatcher. The RewardItem methods expose the current position as the amount and the stored
 * text as the type.
 */
package app.ads.adcolony;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;

/**
 * Cursor to process number literal.
 */
public final class LiteralCursor implements RewardItem
{

    public final String text;

    public int position = 0;

    /**
     * Set by parse from the prefix and defaults to 10; no method in this class reads it.
     */
    public int radix = 10;

    public LiteralCursor(final String text)
    {
        this.text = text;
    }

    public LiteralCursor(final String text, final int radix)
    {
        this.text = text;
        this.radix = radix;
    }

    public static LiteralCursor parse(final String text)
    {
        if (text.length() == 0)
        {
            throw new NumberFormatException("empty string");
        }

        final char firstChar = text.charAt(0);
        final int start;
        final int radix;
        // For example "0x1F" becomes text "1F" with radix 16, "017" becomes "17" with radix 8, and
        // "0" alone stays decimal because of the length check.
        if (text.startsWith("0x") || text.startsWith("0X"))
        {
            start = 2;
            radix = 16;
        } else if (firstChar == '#')
        {
            start = 1;
            radix = 16;
        } else if (firstChar == '0' && text.length() > 1)
        {
            start = 1;
            radix = 8;
        } else
        {
            start = 0;
            radix = 10;
        }
        return new LiteralCursor(text.substring(start), radix);
    }

    public void expect(final char c)
    {
        Preconditions.checkState(hasRemaining());
        Preconditions.checkState(peek() == c);
        position++;
    }

    public String readNonEmpty(final CharMatcher matcher)
    {
        final int originalPosition = this.position;
        final String result = readUntil(matcher);
        // If the first remaining character does not match, indexIn returns the start index, the
        // position stays the same and checkState throws IllegalStateException.
        Preconditions.checkState(position != originalPosition);
        return result;
    }

    /**
     * Reads the run of characters matched by the matcher and advances the position past it.
     *
     * @param matcher matcher for the characters to read
     * @return read substring
     */
    public String readUntil(final CharMatcher matcher)
    {
        Preconditions.checkState(hasRemaining());
        final int start = position;
        // indexIn gives the first non-matching index, or -1 when all the rest of the text matches,
        // so after reading to the end the position is -1 rather than the text length.
        position = matcher.negate().indexIn(text, start);
        return hasRemaining() ? text.substring(start, position) : text.substring(start);
    }

    /**
     * Returns true if not all characters are read
     *
     * @return true if not end of line is reached
     */
    public boolean hasRemaining()
    {
        // The lower bound covers the -1 that readUntil stores at the end of the text.
        return position >= 0 && position < text.length();
    }

    public char peek()
    {
        Preconditions.checkState(hasRemaining());
        return text.charAt(position);
    }

    @Override
    public int getAmount()
    {
        return position;
    }

    @Override
    public String getType()
    {
        return text;
    }
}
