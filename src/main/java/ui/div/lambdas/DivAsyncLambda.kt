/*
 * Uses the same selector pattern as a one-argument Function1 but captures two objects, block and
 * variable, whose roles change per branch. Several branches are completion handlers that ignore
 * their Throwable argument: they bridge a Deferred or a continuation to a CompletableFuture,
 * unlock a mutex, remove a posted Runnable or cancel a job. Others forward a new value to a binder
 * along with the captured view. Any selector other than 0 to 11 runs the final branch, and every
 * branch returns Unit.
 */
package ui.div.lambdas

import android.view.View
import android.view.ViewGroup
import com.yandex.div.core.expression.variables.VariableControllerImpl
import com.yandex.div.core.util.ImageRepresentation
import com.yandex.div.core.view2.divs.DivBaseBinder
import com.yandex.div.core.view2.divs.DivContainerBinder
import com.yandex.div.core.view2.divs.DivImageBinder
import com.yandex.div.core.view2.divs.VisibilityAwareAdapter
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.core.view2.divs.widgets.DivImageView
import com.yandex.div.core.view2.divs.widgets.DivTabsLayout
import com.yandex.div.core.view2.divs.widgets.LoadableImage
import com.yandex.div.data.Variable
import com.yandex.div.internal.KAssert
import com.yandex.div2.DivImageScale
import com.yandex.div2.DivVisibility
import util.coroutines.ContinuationHolder
import util.future.FutureCompat
import java.util.concurrent.CompletableFuture
import kotlin.collections.IndexedValue
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.sync.MutexImpl

// Single-argument callbacks bound to two captured objects; [component] selects the callback.
class DivAsyncLambda(
 val block: Any?,
 val variable: Any?,
 val component: Int
) : Function1<Any?, Any?> {
 override fun invoke(p1: Any?): Any? {
  when (component) {
   0 -> {
    val element = variable
    val self = p1 as MutableList<Any?>
    val index = block as Int
    // Inserts the captured element at the captured index; an index past the list's size throws
    // IndexOutOfBoundsException.
    self.add(index, element)
    return Unit
   }
   1 -> { // (Throwable?) -> Unit
    val throwable = p1 as Throwable?
    try {
     // getCompleted returns the Deferred's value, or throws its failure, or throws
     // IllegalStateException if the Deferred has not finished. The catch turns any such throw into
     // an exceptional completion of the future.
     FutureCompat.completeFuture(block as CompletableFuture<Any?>, (variable as Deferred<Any?>).getCompleted())
    } catch (error: Throwable) {
     FutureCompat.completeExceptionally(block as CompletableFuture<Any?>, error)
    }
    return Unit
   }
   2 -> { // (Throwable?) -> Unit
    // Cancels the future and clears the held continuation, so the continuation is no longer
    // reachable through the holder.
    val throwable = p1 as Throwable?
    FutureCompat.cancelFuture(block as CompletableFuture<*>)
    (variable as ContinuationHolder<*>).cont = null;
    return Unit
   }
   3 -> { // (Throwable?) -> Unit
    val error = p1 as Throwable?
    val self = block as MutexImpl
    // Unlocks the mutex on behalf of the captured owner; kotlinx throws IllegalStateException when
    // that owner does not hold the lock.
    self.unlock(variable)
    return Unit
   }
   4 -> { // (Variable) -> Unit
    val v = p1 as Variable
    val self = block as VariableControllerImpl
    val local = variable as (Variable) -> Unit
    // Notify only if v is not present in local variables.
    if (self.variables[v.name] === null) {
     local(v)
    }
    return Unit
   }
   5 -> { // (ImageRepresentation?) -> Unit
    val representation = p1 as ImageRepresentation?

    // Process a loaded image representation.
    val handler = block as (ImageRepresentation?) -> Unit
    handler(representation)

    // Drop the finished loading task.
    val image = variable as LoadableImage
    image.cleanLoadingTask()
    return Unit
   }
   6 -> {
    val description = p1 as String
    val self = block as DivBaseBinder
    val view = variable as View
    self.applyAccessibilityStateDescription(view, description)
    return Unit
   }
   7 -> { // (Boolean) -> Unit
    val clipChildren = p1 as Boolean
    val self = block as DivContainerBinder
    val container = variable as ViewGroup
    self.applyClipChildren(container, clipChildren)
    return Unit
   }
   8 -> {
    val scale = p1 as DivImageScale
    val self = block as DivImageBinder
    val imageView = variable as DivImageView
    self.applyImageScale(imageView, scale)
    return Unit
   }
   9 -> {
    val visibility = p1 as DivVisibility
    val self = block as VisibilityAwareAdapter<*>
    val wrappedModel = variable as IndexedValue<Nothing>
    self.updateVisibility(wrappedModel, visibility)
    return Unit
   }
   10 -> {
    val selectedTab = (p1 as Number).toLong()
    val self = block as DivTabsBinder
    val view = variable as DivTabsLayout
    // The requested tab is stored even when no pager exists yet, before any scrolling happens.
    self.oldDivSelectedTab = selectedTab

    val adapter = view.divTabsAdapter
    val pager = adapter?.pager
    if (pager != null) {
     // Same Int narrowing as in the grid case. For example, 5_000_000_000 does not survive toInt,
     // so after KAssert.fail it becomes Int.MAX_VALUE.
     val position = if (selectedTab.toInt().toLong() == selectedTab) { // fits within Int bounds
      selectedTab.toInt()
     } else {
      KAssert.fail { "Unable convert '$selectedTab' to Int" }
      if (selectedTab > 0) {
       Int.MAX_VALUE
      } else {
       Int.MIN_VALUE
      }
     }
     // Scrolls only when the pager is not already on that tab, which avoids a redundant animation.
     if (pager.currentItemIndex != position) {
      pager.smoothScrollTo(position)
     }
    }
    return Unit
   }
   11 -> {
    val error = p1 as Throwable?
    val self = block as HandlerContext
    val token = variable as Runnable
    // Removes the captured Runnable from the handler's queue if it has not run yet.
    self.handler.removeCallbacks(token)
    return Unit
   }
   else -> {
    val cause = p1 as Throwable?
    val self = block as CompletableJob
    val owner = variable as FlowCollector<Nothing>
    // Cancels the job with an AbortFlowException tied to the collector, but only while the job is
    // still active; a job that has already completed or been cancelled is left alone.
    if (self.isActive) {
     self.cancel(
      AbortFlowException(owner)
     )
    }
    return Unit
   }
  }
 }
}
