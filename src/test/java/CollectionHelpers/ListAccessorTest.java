package CollectionHelpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ListAccessorTest {

    @Test
    public void getFromEndCountsFromOneAtTheLastElement() {
        List<String> feeds = Arrays.asList("first", "middle", "last");
        assertEquals("last", ListAccessor.getFromEnd(1, feeds));
        assertEquals("middle", ListAccessor.getFromEnd(2, feeds));
        assertEquals("first", ListAccessor.getFromEnd(3, feeds));
    }
}
