package segments;

import com.applovin.impl.mediation.MaxSegmentCollectionImpl;
import com.applovin.mediation.MaxSegmentCollection;

public abstract class SegmentCollectionFactory {

    /**
     * Creates a builder for {@link MaxSegmentCollection} objects.
     *
     * @return a builder for a segment collection object.
     */
    public static MaxSegmentCollection.Builder createBuilder() {
        // Callers get the public Builder type while the implementation class stays behind this
        // factory.
        return new MaxSegmentCollectionImpl.BuilderImpl();
    }

}
