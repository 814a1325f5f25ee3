// Stand-in for the dots-loader library (com.agrawalsuneet.dotsloader), written for this project.
// A busy indicator: draws a ring of dots whose opacity fades around the circle (static, no
// animation).
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TrailingCircularDotsLoader extends View {

    private static final int DOTS = 8;
    private static final int DOT_COLOR = 0xFF9E9E9E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public TrailingCircularDotsLoader(Context context) {
        this(context, null);
    }

    public TrailingCircularDotsLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = Math.round(40 * getResources().getDisplayMetrics().density);
        paint.setColor(DOT_COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float dot = Math.min(w, h) / 10f;
        float ring = Math.min(w, h) / 2f - dot;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS - Math.PI / 2;
            paint.setAlpha(255 - i * (200 / DOTS));
            canvas.drawCircle(cx + (float) (ring * Math.cos(angle)),
                    cy + (float) (ring * Math.sin(angle)), dot, paint);
        }
    }
}
