/*
 * Stand-in for the ShadowLayout view library (com.lihang), which no registry serves: a plain
 * FrameLayout container; the layouts that use it give it its background.
 */
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
