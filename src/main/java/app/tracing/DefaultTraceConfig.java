package app.tracing;

import io.opencensus.trace.config.TraceConfig;
import io.opencensus.trace.config.TraceParams;

/**
 * Trace parameters are fixed at TraceParams.DEFAULT. Updates are ignored.
 */
public final class DefaultTraceConfig extends TraceConfig
{

    @Override
    public final TraceParams getActiveTraceParams()
    {
        return TraceParams.DEFAULT;
    }

    @Override
    public final void updateActiveTraceParams(final TraceParams traceParams)
    {
        // No-op. Active trace params in this impl is always DEFAULT.
    }
}
