/*
 * Draws a white tick in proportion to progress. playMarkAnimation runs progress from 0 to 1 over
 * 400 ms and redraws on each frame, and onDraw turns progress into how much of each stroke to
 * draw. The listener is told when the tick is complete.
 */
package com.duapps.cleanmaster.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import gallalix.MarkAnimationListener;

/**
 * The tick shown when a clean is done; playMarkAnimation draws it stroke by stroke.
 */
public class CompleteShowMarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkAnimationListener listener;
    /** How much of the tick is drawn, 0 to 1; the short stroke takes the first 40 %. */
    private float progress;

    public CompleteShowMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is 6 dp in pixels, for example 18 px at density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
    }

    public void setAnimationListener(MarkAnimationListener listener) {
        this.listener = listener;
    }

    /** Draws the tick in 400 ms, then calls onMarkShown. */
    public void playMarkAnimation() {
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(400);
        anim.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onMarkShown();
                }
            }
        });
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The tick's points are fractions of the view's size, so the tick scales with the view:
        // the short stroke runs down and right to the low point, and the long stroke runs up and
        // right from there.
        float x1 = 0.25f * w, y1 = 0.52f * h, x2 = 0.43f * w, y2 = 0.7f * h, x3 = 0.75f * w, y3 = 0.32f * h;
        // Progress 0.2 gives first = 0.5, which draws half of the short stroke; from progress 0.4
        // on, the short stroke stays whole.
        float first = Math.min(progress / 0.4f, 1f);
        canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, paint);
        if (progress > 0.4f) {
            // Progress 0.7 gives second = 0.5, which draws half of the long stroke; at 1 the long
            // stroke reaches its end.
            float second = (progress - 0.4f) / 0.6f;
            canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, paint);
        }
    }
}
