/*
 * Adds the same fixed spacing around every RecyclerView item, with each side given in dp and
 * turned into pixels for each item as it is laid out.
 */
package com.pritania.widget.recycleview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same spacing on each side, in dp.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Side sizes in dp, not pixels; getItemOffsets converts them with the screen density.
     */
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // plus 0.5 gives 8 px.
        outRect.set((int) (left * density + 0.5f), (int) (top * density + 0.5f),
                (int) (right * density + 0.5f), (int) (bottom * density + 0.5f));
    }
}
