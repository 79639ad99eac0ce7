/*
 * Orders values in one of three ways chosen by mode, each using a primary comparator and falling
 * back to a secondary one on ties.
 */
package com.google.common.collect

class q6(val primary: Comparator<Any?>?, val secondary: Comparator<Any?>?, val mode: Int) : Comparator<Any> {

    override fun compare(a: Any, b: Any) = when (mode) {
        0 -> {
            a as Table.Cell<*, *>
            b as Table.Cell<*, *>
            // A null comparator treats those keys as equal, so when both comparators are null
            // every pair of cells compares as 0.
            var i = if (primary == null) 0 else primary.compare(a.rowKey, b.rowKey)
            if (i == 0) {
                i = if (secondary != null) secondary.compare(a.columnKey, b.columnKey) else 0
            }
            i
        }
        1 -> {
            val compare = primary!!.compare(a, b)
            // On a tie the secondary comparator is called with its arguments swapped, which
            // reverses its order.
            if (compare != 0) {
                compare
            } else secondary!!.compare(b, a)
        }
        else -> {
            val compare = primary!!.compare(a, b)
            if (compare != 0) {
                compare
            } else secondary!!.compare(a, b)
        }
    }
}
