package CollectionHelpers;

import java.util.List;

/**
 * Small list and string helpers shared by the screens, sync and widgets.
 */
public final class ListAccessor {

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private ListAccessor() {
    }

    /**
     * Counts from the end: 1 is the last element, 2 the one before it.
     */
    public static Object getFromEnd(int fromEnd, List<?> list) {
        // Counts from 1: with five elements, 1 reads index 4 and 5 reads index 0. A value of 0, or
        // one above the size, throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String join2(int value, String prefix) {
        // The prefix comes first: join2(5, "id") gives "id5".
        return prefix + value;
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String appendLongAndBuild(StringBuilder builder, long value, String end) {
        return builder.append(value).append(end).toString();
    }
}
