/*
 * Listens for an animation's end and then posts the stored action to the owner's view, so the
 * action runs later from that view's message queue. A null action makes the end event do nothing.
 */
package animation;

import android.view.animation.Animation;

import com.meldaro.library.common.animation.AbstractAnimation;
import com.meldaro.library.common.animation.AnimationAdapter;

public final class AnimationEndRunner extends AnimationAdapter {
	public final Runnable endAction;
	public final AbstractAnimation owner;
	
	public AnimationEndRunner(final AbstractAnimation owner, final Runnable endAction) {
	   this.owner = owner;
	   this.endAction = endAction;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
	   if (this.endAction != null) {
	      this.owner.view.post(this.endAction);
	   }
	}
}
