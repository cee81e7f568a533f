/*
 * Stand-in for the PageIndicatorView library (de.markusressel.android.library.pageindicatorview),
 * which no registry here serves; only the members the store calls. A row of dots, one per page,
 * centred in the view; the current page's dot is filled, the others are outlined.
 */
package de.markusressel.android.library.pageindicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private int pageCount;
    private int currentPage;
    private final float density;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        activePaint.setColor(0xffffffff);
        activePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0xb0ffffff);
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setStrokeWidth(density);
    }

    /** Sets how many dots there are; the current page stays within them. */
    public void setPageCount(int pageCount) {
        this.pageCount = Math.max(0, pageCount);
        if (currentPage >= this.pageCount) {
            currentPage = Math.max(0, this.pageCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Marks page as the current one, clamped to the pages there are. The stand-in has no
     * animation, so animate only asks for the same redraw.
     */
    public void setCurrentPage(int page, boolean animate) {
        int clamped = Math.max(0, Math.min(page, pageCount - 1));
        if (clamped != currentPage) {
            currentPage = clamped;
            invalidate();
        }
    }

    private float radius() {
        return 4 * density;
    }

    private float spacing() {
        return 8 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageCount * 2 * radius() + Math.max(0, pageCount - 1) * spacing())
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius() + 2 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        float r = radius();
        float total = pageCount * 2 * r + (pageCount - 1) * spacing();
        float x = (getWidth() - total) / 2f + r;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(x, y, i == currentPage ? r : r - density / 2f, i == currentPage ? activePaint : inactivePaint);
            x += 2 * r + spacing();
        }
    }
}
