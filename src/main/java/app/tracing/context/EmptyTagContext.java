/*
 * An OpenCensus tag context with no tags, whose getIterator returns a new empty iterator on every
 * call.
 */
package app.tracing.context;

import io.opencensus.tags.Tag;
import io.opencensus.tags.TagContext;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyTagContext extends TagContext {

    @Override
    public Iterator<Tag> getIterator() {
        return Collections.<Tag>emptySet().iterator();
    }
}
