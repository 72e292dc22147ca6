/*
 * Draws a thin horizontal line under each RecyclerView item except the last, and reserves the same
 * amount of space below those items. The Builder turns a color resource and a dimension resource
 * into a color value and a pixel size, and the constructor copies them into a stroke Paint.
 * getItemOffsets adds lineWidth pixels below each item, and onDrawOver draws the line into that
 * gap. Both use one lineWidth, so the reserved gap and the drawn line have the same thickness.
 */
package com.torterel.ui.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torterel.location.ui.utils.AlphaUtils;

/**
 * Simple RecyclerView item decoration
 * that draws dividers between elements.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Shared by every draw call; onDrawOver changes its alpha for each child, so the alpha is set
     * again before each line is drawn.
     */
    private final Paint paint;
    /**
     * Width in pixels from Builder.setSize; it stays 0 when setSize was never called.
     */
    private final int lineWidth;

    /**
     * Reads the Builder's fields as they are at this moment; color and size stay 0 if their
     * setters were not called.
     */
    public DividerItemDecoration(Builder builder) {
        this.lineWidth = builder.size;
        this.paint = new Paint();
        paint.setAntiAlias(true);
        // STROKE style makes drawLine use the stroke width set on the next line.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(builder.color);
    }

    // Draws a divider below every visible child except the last item.
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn while the RecyclerView has no adapter.
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            int childCount = parent.getChildCount();
            // Starting at -1 lets the first child through the ordering check below.
            int previousIndex = -1;
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int index = parent.getChildAdapterPosition(view);
                // Children with a position below the last handled one are skipped.
                if (index >= previousIndex) {
                    // Excludes the last adapter item; with 5 items, positions 0 to 3 get a divider
                    // and position 4 does not.
                    if (index < itemCount - 1) {
                        Rect bounds = getDividerBounds(parent, view);
                        // The divider follows the alpha of its view.
                        paint.setAlpha(AlphaUtils.toAlphaByte(view.getAlpha()));
                        canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    }
                    // Updated for the last item too, even though no line was drawn for it.
                    previousIndex = index;
                }
            }
        }
    }

    /**
     * The line spans the parent's width minus its padding and starts just under the child's bottom
     * margin; both are shifted by the child's translation, so the line follows items while they
     * animate. Example: paddingLeft 16, width 400, paddingRight 16, no translation, view bottom
     * 100, margin 0, lineWidth 2 gives left 16, right 384, top 100, bottom 102.
     */
    private Rect getDividerBounds(RecyclerView parent, View view) {
        Rect dividerBounds = new Rect();
        // The cast to int drops any fraction of the translation.
        int translationX = (int) ViewCompat.getTranslationX(view);
        int translationY = (int) ViewCompat.getTranslationY(view);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        dividerBounds.left = parent.getPaddingLeft() + translationX;
        dividerBounds.right = translationX + (parent.getWidth() - parent.getPaddingRight());
        dividerBounds.top = view.getBottom() + layoutParams.bottomMargin + translationY;
        dividerBounds.bottom = dividerBounds.top + lineWidth;
        return dividerBounds;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Counts items through the RecyclerView state, while onDrawOver uses the adapter's count.
        int itemCount = state.getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        // Skip offset for the last view.
        if (itemCount > 0 && itemPosition < itemCount - 1) {
            outRect.set(0, 0, 0, lineWidth);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        final Context context;
        int color;
        int size;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Takes a color resource id and resolves it against the context at once, so build() gets
         * the final color value.
         */
        public Builder setColor(int colorRes) {
            this.color = android.support.v4.content.ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * Takes a dimension resource id; getDimensionPixelSize converts it to whole pixels.
         */
        public Builder setSize(int sizeRes) {
            this.size = context.getResources().getDimensionPixelSize(sizeRes);
            return this;
        }

        public DividerItemDecoration build() {
            return new DividerItemDecoration(this);
        }
    }
}
