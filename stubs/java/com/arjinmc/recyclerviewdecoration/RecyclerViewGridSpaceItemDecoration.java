/*
 * Stand-in for RecyclerViewDecoration's grid space decoration (com.arjinmc), which no registry
 * serves: a builder taking the margin in pixels, then the decoration that leaves that space between
 * the columns and rows of a grid. Its members carry the names that the app calls: a(context) = the
 * builder, b(px) = margin, a() = create.
 */
package com.arjinmc.recyclerviewdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewGridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    private RecyclerViewGridSpaceItemDecoration(int margin) {
        this.margin = margin;
    }

    public static Builder a(Context context) {
        return new Builder(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spans = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spans;
        // Each column gives up an equal share, so all cells keep one width.
        outRect.left = column * margin / spans;
        outRect.right = margin - (column + 1) * margin / spans;
        if (position >= spans) outRect.top = margin;
    }

    public static class Builder {
        private int margin;

        public Builder(Context context) {
        }

        public Builder b(int margin) {
            this.margin = margin;
            return this;
        }

        public RecyclerViewGridSpaceItemDecoration a() {
            return new RecyclerViewGridSpaceItemDecoration(margin);
        }
    }
}
