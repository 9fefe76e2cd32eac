/*
 * Draws one dashed horizontal line through the vertical middle of the view, sized in
 * density-independent units.
 */
package com.velveria.android.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey dashed line across the middle of the view (the logistics time line).
 */
public class HorizontalDashedLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalDashedLine(Context context) {
        super(context);
        init();
    }

    public HorizontalDashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // All sizes scale with density: the stroke is 1 dp and dashes are 4 dp with 3 dp gaps, so
        // at density 3 that is a 3-pixel stroke, 12-pixel dashes and 9-pixel gaps.
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        // The line spans the full width, from x = 0 to the right edge.
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
