/*
 * Registers an input object with an AutoBuilder, keyed by its runtime class.
 */
package app.injection

import com.yandex.yatagan.AutoBuilder

object InputBinder {
    fun bindInput(builder: AutoBuilder, input: Any): AutoBuilder {
        return builder.provideInput(input, input.javaClass)
    }
}
