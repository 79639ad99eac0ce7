/*
 * Exposes a fixed array of enum constants as a read-only, serializable list of enum entries.
 * Lookups use the constant's ordinal as an index plus an identity check, so a constant counts as
 * present only when it sits at its own ordinal. lastIndexOf returns the same result as indexOf.
 */
package util.enums

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

class EnumEntriesList<E : Enum<E>>(val entries: Array<E>): AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun contains(element: E): Boolean {
        // An element of a foreign enum may have an ordinal outside this array
        val enumIndex = element.ordinal
        return entries.getOrNull(enumIndex) === element
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int {
        return indexOf(element)
    }
}
