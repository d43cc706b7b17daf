package com.draletro.color.message.messenger.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieView extends View {
    private long[] parts;// divided parts
    private float[] sweepAngles;

    private int width;
    private int height;
    private int diameter;

    private int strokeWidth;
    private RectF arcBounds; // RectF for arc bounds

    private Paint arcPaint;
    private float separatorAngle = 1;// angle between parts
    private Paint separatorPaint;

    /**
     * Only the low 24 bits are drawn; withAlpha replaces the top byte.
     */
    private int baseColor = 0x07566bee;
    private float startAngle = -90;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Transform color by transparency
     *
     * @param color The color
     * @param alpha Transparency(0~1)
     * @return The color with the given transparency
     */
    private int withAlpha(int color, float alpha) {
        // & binds tighter than |. For example, alpha 1 puts 255 (0xff) in the top byte, and alpha
        // 0.5 puts 127 there.
        return color & 0x00ffffff | ((int) (alpha * 255)) << 24;
    }

    /**
     * @param canvas The Canvas
     * @param sweepAngle The angle to sweep
     * @param color The color
     */
    private void drawSlice(Canvas canvas, float sweepAngle, int color) {
        arcPaint.setColor(color);
        // The stroke is centred on the oval, so insetting by strokeWidth keeps it inside the view.
        arcBounds.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        // Advanced so the separator and the next slice start where this slice ended.
        startAngle += sweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setParts has run. Paints and bounds are also only created in
        // onSizeChanged.
        if (parts == null) {
            return;
        }

        // Reset every frame because drawSlice advances it; -90 starts at the top.
        startAngle = -90;
        float alpha = 1f;
        // With 3 parts the step is 0.25, so the alphas are 1, 0.75 and 0.5, and the last part is
        // never fully transparent.
        float alphaStep = 1f / (sweepAngles.length + 1);

        for (float sweepAngle : sweepAngles) {
            // Draw a part
            drawSlice(canvas, sweepAngle, withAlpha(baseColor, alpha));

            // Draw a separator
            canvas.drawArc(arcBounds, startAngle, separatorAngle, false, separatorPaint);
            startAngle += separatorAngle;

            // Set the transparency
            alpha -= alphaStep;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        diameter = Math.min(width, height);
        arcBounds = new RectF();

        // Set paint for drawing arc
        strokeWidth = (int) (diameter * 1f / 8);// get width of a part
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        // Set paint for drawing separator
        separatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        separatorPaint.setColor(0xffffffff);
    }

    /**
     * Set divided parts
     *
     * @param parts Divided parts
     */
    public void setParts(long[] parts) {
        // An empty array is drawn as four equal parts.
        if (parts.length == 0) {
            parts = new long[]{1, 1, 1, 1};
        }

        this.parts = parts;
        sweepAngles = new float[parts.length];

        long sum = 0;
        for (long part : parts) {
            sum += part;
        }

        // Set the sweeping angle of each part
        float angleLeft = 360 - separatorAngle * parts.length;
        for (int i = 0; i < sweepAngles.length; i++) {
            sweepAngles[i] = ((float) parts[i]) * 1f / sum * angleLeft;
        }

        invalidate();
    }
}
