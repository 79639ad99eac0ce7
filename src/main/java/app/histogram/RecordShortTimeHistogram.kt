/*
 * Records a duration in milliseconds in a short-time histogram named "category.name", raising
 * values below 1 to 1, so 0 ms is recorded as 1 ms.
 */
package app.histogram

import com.yandex.div.histogram.reporter.HistogramReporterDelegateImpl
import java.util.concurrent.TimeUnit

class RecordShortTimeHistogram(val reporter: HistogramReporterDelegateImpl, val category: String, val name: String, val duration: Long) : () -> Unit {
    override fun invoke() {
        reporter.histogramRecorder.get().recordShortTimeHistogram("$category.$name", duration.coerceAtLeast(1L), TimeUnit.MILLISECONDS)
    }
}
