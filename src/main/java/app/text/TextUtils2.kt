/*
 * Stateless helpers for locale formatting, builder creation and JSON boolean checks.
 */
package app.text

import java.util.Locale
import org.json.JSONObject

object TextUtils2 {
    // Formats using only the first `count` entries of `args`.
    fun format(args: Array<Any?>, count: Int, locale: Locale, format: String, name: String): String {
        // copyOf pads with nulls when count exceeds args.size, and a negative count throws.
        return String.format(locale, format, *args.copyOf(count))
    }

    fun newStringBuilder(value: String, name: String, initial: String): StringBuilder {
        return StringBuilder(initial)
    }

    fun optBooleanEquals(json: JSONObject, key: String, expected: Boolean?): Boolean {
        // A null expected throws, and a missing key reads as false.
        return expected!! == json.optBoolean(key)
    }
}
