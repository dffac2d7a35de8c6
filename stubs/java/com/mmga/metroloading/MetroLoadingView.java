package com.mmga.metroloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the web shell's loading animation view: while started, a row of dots runs across
 * the view, each a little behind the one before it. It steps on a main-looper timer (about 60
 * frames a second), so a host that runs the looper by its own clock runs the frames too.
 */
public class MetroLoadingView extends View {

    private static final int DOTS = 5;
    private static final long CYCLE_MS = 1500;
    private static final long FRAME_MS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean animating;
    private long startTime;
    private float progress;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            progress = (SystemClock.uptimeMillis() - startTime) % CYCLE_MS / (float) CYCLE_MS;
            invalidate();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public MetroLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(33, 150, 243));
    }

    public void start() {
        if (!animating) {
            animating = true;
            startTime = SystemClock.uptimeMillis();
            handler.post(frame);
        }
    }

    public void stop() {
        animating = false;
        handler.removeCallbacks(frame);
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        float radius = Math.max(2f, getHeight() / 8f);
        for (int i = 0; i < DOTS; i++) {
            // each dot lags 0.08 of a cycle behind the one before it and wraps around
            float p = progress - i * 0.08f;
            if (p < 0f) {
                p += 1f;
            }
            canvas.drawCircle(p * getWidth(), getHeight() / 2f, radius, paint);
        }
    }
}
