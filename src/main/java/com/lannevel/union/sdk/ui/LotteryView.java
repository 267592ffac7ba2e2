package com.lannevel.union.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lannevel.union.sdk.utils.UIUtils;

/**
 * The prize strip under the image of feed template d: a plain round shape as wide as the ad
 * (set in dp by {@link #setExpressViewWidth(int)}), a quarter of that high.
 */
public class LotteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int expressViewWidth;

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(230, 81, 0));
    }

    public void setExpressViewWidth(int widthDp) {
        expressViewWidth = widthDp;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expressViewWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = UIUtils.dp2px(getContext(), expressViewWidth);
        setMeasuredDimension(width, width / 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
