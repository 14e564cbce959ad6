/*
 * A ScrollView, which allows one direct child, that creates a vertical LinearLayout as that child
 * in every constructor; addInnerView() adds content into it.
 */
package com.garterex.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** A vertical scroll view whose content views go into one inner layout. */
public class ElasticScrollView extends ScrollView {
    private LinearLayout inner;

    public ElasticScrollView(Context context) {
        super(context);
        init(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.VERTICAL);
        // Full width and content height, so the inner layout grows with its children and the
        // scroll view scrolls over it.
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Content must come through here, since ScrollView rejects a second direct child.
     */
    public void addInnerView(View view, LinearLayout.LayoutParams params) {
        inner.addView(view, params);
    }
}
