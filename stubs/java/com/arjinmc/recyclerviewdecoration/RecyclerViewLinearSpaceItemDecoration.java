/*
 * Stand-in for RecyclerViewDecoration's linear space decoration (com.arjinmc), which no registry
 * serves: a builder taking the margin in pixels, then the decoration that leaves that space between
 * the items of a vertical or horizontal list. Its members carry the names that the app calls:
 * a(context) = the builder, b(px) = margin, a() = create.
 */
package com.arjinmc.recyclerviewdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewLinearSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    private RecyclerViewLinearSpaceItemDecoration(int margin) {
        this.margin = margin;
    }

    public static Builder a(Context context) {
        return new Builder(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space goes before every item but the first.
        if (parent.getChildAdapterPosition(view) <= 0) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) outRect.left = margin;
        else outRect.top = margin;
    }

    public static class Builder {
        private int margin;

        public Builder(Context context) {
        }

        public Builder b(int margin) {
            this.margin = margin;
            return this;
        }

        public RecyclerViewLinearSpaceItemDecoration a() {
            return new RecyclerViewLinearSpaceItemDecoration(margin);
        }
    }
}
