/*
 * Shows the alarm's pulsing circle and ringing pill, and reports a take action when the user drags
 * the pill onto the take target. init inflates the layout, then wires three pieces. A
 * DropHighlightListener on the target calls runTakeAction on a drop, a PillDragListener is set on
 * the pill, and a DragOnTouchListener on this whole view moves the pill and tests it against the
 * target. Both animations start at construction, and the stop methods undo them.
 * startPillAnimation and stopPillAnimation share the handler and its message code 144.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

public class AlarmControlView extends RelativeLayout {

    /**
     * Built with a reference to this view. startPillAnimation queues its delayed message here and
     * stopPillAnimation removes it, so both must use this same instance.
     */
    private final Handler handler = new PillRingHandler(this);

    private View circleView;
    public DragImageView pillView;

    /**
     * Null until setActionListener is called. While it is null, a drop on the take target
     * highlights and unhighlights as usual but triggers no take action.
     */
    private AlarmActionListener alarmActionListener;

    public AlarmControlView(Context context) {

        super(context);
        init(context);
    }

    public AlarmControlView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public AlarmControlView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors share this setup. The findViewById lookups must come after inflate,
     * since those ids exist only in the inflated layout.
     */
    private void init(final Context context) {

        inflate(context, R.layout.view_alarm_control, this);

        circleView = findViewById(R.id.alarm_circle);
        pillView = findViewById(R.id.alarm_pill);

        final DropTargetImageView vTakeTarget = findViewById(R.id.alarm_target_take);

        final DropHighlightListener takeLsnr = new DropHighlightListener(pillView, vTakeTarget,
                UIUtils.colorFromAttrs(context, R.attr.colorAccentBlack),
                () -> runTakeAction(this));

        vTakeTarget.setDragListener(takeLsnr);

        pillView.setDragListener(new PillDragListener(this));

        // The touch listener sits on the whole container rather than on the pill, so it gets raw
        // positions in container coordinates. It rejects a down that misses the pill. The offset
        // shrinks the radius the pill may travel within.
        DragOnTouchListener touch = new DragOnTouchListener(pillView, getResources().getDimensionPixelSize(R.dimen.alarm_pill_circle_offset));
        touch.addTarget(vTakeTarget);
        setOnTouchListener(touch);

        startCircleAnimation();
        startPillAnimation();
    }

    /**
     * Runs as the take target's drop action. The null check makes a drop before any listener is
     * set a no-op.
     */
    public static void runTakeAction(final AlarmControlView view) {

        if (view.alarmActionListener != null) {
            view.alarmActionListener.onTake();
        }
    }

    public final void startCircleAnimation() {

        circleView.setVisibility(View.VISIBLE);
        Animation drawable = AnimationUtils.loadAnimation(getContext(), R.anim.alarm_alphanim);
        circleView.startAnimation(drawable);
    }

    public final void startPillAnimation() {

        pillView.clearAnimation();

        Animation drawable = AnimationUtils.loadAnimation(getContext(), R.anim.alarm_ring);
        pillView.startAnimation(drawable);

        // Queues message 144 on the handler after 2000 ms. stopPillAnimation removes pending 144
        // messages by the same code.
        handler.sendEmptyMessageDelayed(144, 2000);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // Passes the smaller raw measure spec as both width and height. When both specs have the
        // same mode, the smaller encoded value is the smaller size: EXACTLY 800 by EXACTLY 600
        // gives 600 by 600.
        final int size = Math.min(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(size, size);
    }

    public interface AlarmActionListener {

        void onTake();
    }

    public void setActionListener(final AlarmActionListener alarmActionListener) {

        this.alarmActionListener = alarmActionListener;
    }

    public void stopCircleAnimation() {

        // Uses GONE rather than INVISIBLE, so the circle takes no space until startCircleAnimation
        // makes it visible again.
        circleView.setVisibility(View.GONE);
        circleView.clearAnimation();
    }

    public void stopPillAnimation() {

        pillView.clearAnimation();
        handler.removeMessages(144);
    }
}
