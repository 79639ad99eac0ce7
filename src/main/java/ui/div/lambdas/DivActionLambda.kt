/*
 * Packs many unrelated one-argument callbacks into one Function1 class. The constructor captures
 * one object and an integer selector, and invoke casts both the argument and the captured object
 * to the types that selector expects before acting. Most branches forward a new value to a view or
 * controller and return Unit. Branches 9, 11, 21 and 25 to 28 return a Boolean, and 22 and 24
 * return a String. A captured object of the wrong type for its selector fails at its cast, and a
 * selector outside 0 to 28 falls through to a non-null check of the argument.
 */
package ui.div.lambdas

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.yandex.div.DivDataTag
import com.yandex.div.core.actions.closeKeyboard
import com.yandex.div.core.expression.ExpressionResolverImpl
import com.yandex.div.core.expression.triggers.f_2
import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.core.expression.variables.GlobalVariableController
import com.yandex.div.core.player.DivPlayer
import com.yandex.div.core.player.DivPlayerView
import com.yandex.div.core.player.c_2
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.view2.Binding
import com.yandex.div.core.view2.CompositeLogId
import com.yandex.div.core.view2.DivVisibilityActionTracker
import com.yandex.div.core.view2.divs.widgets.DivGifImageView
import com.yandex.div.core.view2.divs.widgets.DivGridLayout
import com.yandex.div.core.view2.divs.widgets.DivInputView
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.core.view2.divs.widgets.DivStateLayout
import com.yandex.div.core.view2.divs.widgets.ParentScrollRestrictor
import com.yandex.div.core.view2.errors.ErrorView
import com.yandex.div.core.view2.errors.ErrorViewModel
import com.yandex.div.core.view2.errors.ErrorVisualMonitor
import com.yandex.div.data.Variable
import com.yandex.div.internal.KAssert
import com.yandex.div.internal.drawable.ScalingDrawable
import com.yandex.div.internal.widget.EllipsizedTextView
import com.yandex.div.internal.widget.indicator.a_2
import com.yandex.div2.DivVideoScale
import util.future.FutureCompat
import java.util.concurrent.CompletableFuture
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.TypeReference
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.sync.SemaphoreImpl

// Single-argument callbacks bound to one captured object; [component] selects the callback.
class DivActionLambda(
 val variable: Any?,
 val component: Int
) : Function1<Any?, Any?> {
 override fun invoke(p1: Any?): Any? {
  when (component) {
   0 -> {
    // Appends the captured object to the list passed in as the argument.
    val list = p1 as MutableList<Any?>;
    list.add(variable)
    return Unit
   }
   1 -> { // (Variable) -> Unit
    val v = p1 as Variable
    val self = variable as ExpressionResolverImpl
    // Looks up the expressions that read the changed variable by its name; if no expression reads
    // it, the lookup yields null and nothing happens.
    val callbacks = self.varToExpressions[v.name]
    // toList copies the collection first, so observers that add or drop expressions while running
    // do not disturb this loop.
    callbacks?.toList()?.forEach {
     // The cached result is removed before the observers run, so any re-evaluation they trigger
     // computes a fresh value rather than reading the stale one.
     self.evaluationsCache.remove(it)
     val listeners = self.expressionObservers[it]
     listeners?.forEach { observer -> observer.invoke() }
    }
    return Unit
   }
   2 -> {
    val model = p1 as ErrorViewModel
    val self = variable as ErrorView
    self.setViewModel(model)
    return Unit
   }
   3 -> {
    val binding = p1 as Binding
    val self = variable as ErrorVisualMonitor
    val model = self.errorModel
    model.bind(binding)
    return Unit
   }
   4 -> {
    val error = p1 as Throwable?
    if (error == null) {
     FutureCompat.completeFuture(variable as CompletableFuture<Any?>, Unit)
    } else {
     FutureCompat.completeExceptionally(variable as CompletableFuture<Any?>, error)
    }
    return Unit
   }
   5 -> {
    val error = p1 as Throwable?
    val self = variable as SemaphoreImpl
    // Releases one permit whatever the completion cause, so the permit comes back whether the work
    // succeeded or failed.
    self.release()
    return Unit
   }
   6 -> {
    val variable = p1 as Variable
    val self = this.variable as f_2
    self.b()
    return Unit
   }
   7 -> {
    val name = p1 as String
    val self = variable as DivVariableController
    val observers = self.externalVariableRequestObservers
    // Every registered observer is told the requested variable name; with no observers, nothing
    // happens.
    for (observer in observers) {
     observer(name)
    }
    return Unit
   }
   8 -> {
    val name = p1 as String
    val self = variable as GlobalVariableController
    val observers = self.externalVariableRequestObservers
    // Same fan-out as branch 7, but over the global controller's observers.
    for (observer in observers) {
     observer(name)
    }
    return Unit
   }
   9 -> {
    val id = p1 as CompositeLogId
    val logId = variable as DivDataTag
    // True only when the log id carries the same data tag as the captured tag's id.
    return id.dataTag == logId.id
   }
   10 -> {
    val token = p1 as Map<Any?, Any?>
    val tracker = variable as DivVisibilityActionTracker
    // Removes every pending callback and message posted to the tracker's handler with this map as
    // its token; other work on that handler stays queued.
    tracker.handler.removeCallbacksAndMessages(token)
    return Unit
   }
   11 -> { // (View) -> Boolean
    val view = p1 as View
    val buffer = variable as MutableMap<DivStatePath, View>
    // Collects state layouts into the captured map, keyed by their path. A later layout with an
    // equal path replaces the earlier one, and a layout with a null path is skipped but still
    // yields false. Any other view yields true.
    if (view is DivStateLayout) {
     val path = view.path
     if (path != null) {
      buffer[path] = view
     }
     return false
    } else {
     return true
    }
   }
   12 -> {
    val bitmap = p1 as Bitmap
    val self = variable as ScalingDrawable
    self.setBitmap(bitmap)
    return Unit
   }
   13 -> { // (Drawable?) -> Unit
    val drawable = p1 as Drawable?
    val self = variable as DivGifImageView
    if (!self.isImageLoaded && !self.isImagePreview) {
     // set loading placeholder
     self.setPlaceholder(drawable)
    }
    return Unit
   }
   14 -> {
    val value = (p1 as Number).toLong()
    val parser = variable as DivGridLayout
    // toInt keeps only the low 32 bits, so the round trip matches only when the value fits. For
    // example, 3_000_000_000 becomes -1_294_967_296 and fails the check; after KAssert.fail it is
    // clamped by sign to Int.MAX_VALUE.
    val result = if (value.toInt().toLong() == value) { // fits within Int bounds
     value.toInt()
    } else {
     KAssert.fail { "Unable convert '$value' to Int" }
     if (value > 0L) {
      Int.MAX_VALUE
     } else {
      Int.MIN_VALUE
     }
    }
    parser.setColumnCount(result)
    return Unit
   }
   15 -> {
    val enabled = p1 as Boolean
    val self = variable as DivInputView
    // The keyboard is closed before the input is disabled, and only when the input currently has
    // focus.
    if (!enabled && self.isFocused) {
     self.closeKeyboard()
    }
    self.setEnabled(enabled)
    return Unit
   }
   16 -> {
    val ellipsis = p1 as CharSequence
    val self = variable as EllipsizedTextView
    self.setEllipsis(ellipsis)
    return Unit
   }
   17 -> {
    val text = p1 as CharSequence
    val self = variable as TextView
    self.setText(text, TextView.BufferType.NORMAL)
    return Unit
   }
   18 -> {
    val isMuted = p1 as Boolean
    val self = variable as DivPlayer
    self.setMuted(isMuted)
    return Unit
   }
   19 -> {
    val scale = p1 as DivVideoScale
    val self = variable as DivPlayerView
    c_2.d(self, scale)
    return Unit
   }
   20 -> {
    val restrict = p1 as Boolean
    val self = variable as DivPagerView
    // While restricted, ParentScrollRestrictor is the pager's touch-intercept listener; setting
    // the listener to null removes that behaviour.
    if (restrict) {
     self.onInterceptTouchEventListener = ParentScrollRestrictor
    } else {
     self.onInterceptTouchEventListener = null
    }
    return Unit
   }
   21 -> { // true when the item's value lies outside the range
    val indicator = p1 as a_2
    val range = variable as ClosedFloatingPointRange<Float>
    return !range.contains(indicator.c)
   }
   22 -> {
    val element = p1
    val self = variable as AbstractCollection<*>
    // Prints a placeholder when the collection contains itself, because calling its own toString
    // there would recurse without end; a null element prints as null.
    return if (element === self) "(this Collection)" else element.toString()
   }
   23 -> {
    val entry = p1 as MutableMap.MutableEntry<*, *>
    val self = variable as AbstractMap<*, *>
    return AbstractMap.`access$toString`(self, entry)
   }
   24 -> { // (KTypeProjection) -> String
    val it = p1 as KTypeProjection
    val self = variable as TypeReference
    return TypeReference.`access$asString`(self, it)
   }
   25 -> {
    val it = p1
    val self = variable as Class<*>
    // Tests whether the argument is an instance of the captured class; null is never an instance.
    return self.isInstance(it)
   }
   26 -> {
    val element = p1
    val self = variable as Array<Any?>
    // Array contains compares with equals, so a null argument matches only a null slot.
    return self.contains(element)
   }
   27 -> {
    val self = variable as Collection<*>
    return self.contains(p1)
   }
   28 -> {
    val element = p1 as Any?
    val self = variable as List<*>
    return self.contains(element)
   }
  }
  // Reached only for a selector outside 0 to 28. It returns the argument unchanged, or throws
  // IllegalArgumentException naming the captured object when the argument is null.
  return if (p1 != null) p1 else throw IllegalArgumentException("null element found in $variable.")
 }
}
