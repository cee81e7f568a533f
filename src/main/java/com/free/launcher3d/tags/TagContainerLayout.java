/*
 * Builds one chip per tag and lays the chips out in wrapped rows. setTags throws away all chips
 * and creates new ones; each chip gets a TagChipListener that keeps its index and text and reads
 * the container's listener when tapped. onMeasure works out the rows from each chip's measured
 * size and the 8 dp gaps, and onLayout places the chips again with the same wrap rule against the
 * laid-out width.
 */
package com.free.launcher3d.tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Flow layout of tag chips: one rounded TextView per tag, laid out left to right and wrapped onto
 * new lines. A tap on a chip reports its index and text to the OnTagClickListener, a long press
 * reports it as a long click.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * Never null, because setTags swaps a null argument for an empty array; it keeps the caller's
     * array itself.
     */
    private String[] tags = new String[0];
    /**
     * TagChipListener reads this field at click time, so a listener set after setTags still gets
     * clicks from the existing chips.
     */
    OnTagClickListener listener;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = dp(8);
        verticalSpacing = dp(8);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every chip with one per entry of tags, in order.
     */
    public void setTags(String[] tags) {
        this.tags = tags == null ? new String[0] : tags;
        // Removing every old chip first keeps the child order equal to the array index that each
        // chip's listener reports.
        removeAllViews();
        for (int i = 0; i < this.tags.length; i++) {
            addView(createChip(i, this.tags[i]));
        }
    }

    private TextView createChip(final int pos, final String tag) {
        TextView chip = new TextView(getContext());
        chip.setText(tag);
        chip.setTextColor(Color.WHITE);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.setGravity(Gravity.CENTER);
        chip.setSingleLine(true);
        chip.setPadding(dp(12), dp(6), dp(12), dp(6));

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(0x33FFFFFF);
        background.setStroke(dp(1), Color.WHITE);
        chip.setBackground(background);

        // One object serves both tap and long press, with pos and tag fixed when the chip is made.
        TagChipListener chipListener = new TagChipListener(this, pos, tag);
        chip.setOnClickListener(chipListener);
        chip.setOnLongClickListener(chipListener);
        return chip;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Under UNSPECIFIED the spec size gives no real bound, so the width is treated as
        // unlimited and the chips never wrap.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each chip is measured AT_MOST the content width, so a single chip is never measured
            // wider than one row.
            measureChild(child, MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
                    heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first chip of a row never wraps. Example: with a 300 px content width, 24 px
            // gaps and chips of 150 and 140 px, 150 + 24 + 140 = 314 > 300, so the second chip
            // starts a new row.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > contentWidth) {
                // Wraps: the finished line adds its height plus the gap to the next line.
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row adds its height with no gap after it; with no visible chips the height
        // stays 0.
        height += lineHeight;

        // Unless the width is exact, the view shrinks to its widest row plus padding, but never
        // past the offered width.
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, usedWidth + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(width,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the gap after the previous chip, so this test matches lineWidth +
            // horizontalSpacing + w > contentWidth in onMeasure.
            if (x > getPaddingLeft() && x + w > contentRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * The cast drops any fraction, so, for example, 8 dp at density 1.5 gives 12 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
