/*
 * An ImageView that reports its measured width and height to a listener after every measure pass;
 * with no listener set, it behaves as a plain ImageView.
 */
package com.garterex.photowallfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView，主要用于向视图树更新后发送一个通知。外部类只需设置自己的Listener监听即可
 *
 */
public class MyImageView extends ImageView {
    private OnMeasureListener measureListener;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置图片视图监听
     */
    public void setMeasureListener(OnMeasureListener measureListener) {
        this.measureListener = measureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The listener is called after super.onMeasure, so getMeasuredWidth and getMeasuredHeight
        // return the values just computed. This can happen several times per layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            measureListener.onMeasured(
                    getMeasuredWidth(), getMeasuredHeight());
        }
    }

}
