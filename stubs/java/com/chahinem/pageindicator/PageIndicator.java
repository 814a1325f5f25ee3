// Stand-in for the PageIndicator library (com.chahinem.pageindicator), written for this project.
// A row of dots, one per item of the attached RecyclerView's adapter (counted when attached);
// the dot of the current page (first completely visible item, else first visible) is drawn
// solid and the others faded. The current page follows scrolling.
package com.chahinem.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicator extends View {

    private static final int DOT_COLOR = 0xFF9E9E9E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int current;
    private RecyclerView attached;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateCurrent(recyclerView);
        }
    };

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        paint.setColor(DOT_COLOR);
    }

    public void attachTo(RecyclerView recyclerView) {
        if (attached != null) {
            attached.removeOnScrollListener(scrollListener);
        }
        attached = recyclerView;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        count = adapter == null ? 0 : adapter.getItemCount();
        current = 0;
        recyclerView.addOnScrollListener(scrollListener);
        updateCurrent(recyclerView);
        requestLayout();
        invalidate();
    }

    private void updateCurrent(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = lm.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = lm.findFirstVisibleItemPosition();
        }
        if (position != RecyclerView.NO_POSITION && position != current) {
            current = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        float left = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == current ? 255 : 80);
            canvas.drawCircle(left + radius + i * (2 * radius + gap), cy, radius, paint);
        }
    }
}
