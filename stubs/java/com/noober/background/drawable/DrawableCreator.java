/*
 * Stand-in for the BackgroundLibrary drawable builder (com.noober.background), which no registry
 * serves: builds a rounded rectangle with a solid fill and a stroke.
 */
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Here build always makes a plain rectangle from these four settings, while the library's builder
 * also offers gradients, ripples and state colours.
 */
public class DrawableCreator {

    public static class Builder {
        private float cornersRadius;
        private int solidColor;
        private float strokeWidth;
        private int strokeColor;

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornersRadius);
            drawable.setColor(solidColor);
            drawable.setStroke(Math.round(strokeWidth), strokeColor);
            return drawable;
        }
    }
}
