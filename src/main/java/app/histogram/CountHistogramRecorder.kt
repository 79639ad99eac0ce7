/*
 * Runs one of two actions chosen by mode: records a count histogram, or searches input with a
 * regular expression.
 */
package app.histogram

import com.yandex.div.histogram.reporter.HistogramReporterDelegateImpl

class CountHistogramRecorder(val input: CharSequence, val number: Int, val mode: Int, val receiver: Any) : () -> Any? {

    override fun invoke() = when (mode) {
        // Counts below 1 are recorded as 1, so a number of 0 is recorded as 1 under
        // "<input>.Size".
        0 -> (receiver as HistogramReporterDelegateImpl).histogramRecorder.get().recordCount100KHistogram("$input.Size", number.coerceAtLeast(1))
        else -> (receiver as Regex).find(input, number)
    }
}
