/*
 * Draws a horizontal hue bar with a triangular marker above it and lets the user pick one of 359
 * fully saturated hues by touch or with the left and right D-pad keys. Every pick goes through
 * setColor, which stores the color, moves the marker, redraws and notifies the listener. The
 * marker can be placed only after onSizeChanged has built the bar and set colorStep. Until then
 * setColor just stores the color, and the first size change places the marker for it.
 */
package com.cyvalio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cyvalio.utils.AttrRes;
import com.cyvalio.utils.DimenRes;
import com.cyvalio.utils.ShareUtils;

import kotlin.collections.ArraysKt;

public final class ColorPickerView extends View {
    private Paint paint;
    private Bitmap colorBarBitmap;
    private final float indicatorTop;
    private final float indicatorSize;
    private Bitmap indicatorBitmap;
    private final float indicatorRadius;
    private final int barOffset;
    /**
     * Pixel offset of the marker's left edge from barOffset, not a palette index.
     */
    private int indicatorIndex;
    private int[] hueColors;
    /**
     * Bar width in pixels for each hue; it stays 0 until the first layout, and updateIndicator
     * treats 0 as not ready.
     */
    private float colorStep;
    private int color;
    private ColorChangeListener onChangeListener;

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
        this.indicatorTop = getResources().getDimensionPixelSize(DimenRes.pickerIndicatorTop);
        this.indicatorSize = getResources().getDimensionPixelSize(DimenRes.pickerIndicatorSize);
        this.indicatorBitmap = Bitmap.createBitmap((int)this.indicatorSize, (int)this.indicatorSize, Bitmap.Config.ARGB_8888);
        this.indicatorRadius = this.indicatorSize / 2.0f;
        this.barOffset = (int)this.indicatorRadius;
        this.indicatorIndex = -1;
        // Hues from 0 through 358 degrees, one entry per degree.
        this.hueColors = new int[359];

        this.setFocusable(true);
        // The palette must be filled before readAttributes, whose default color is hueColors[35].
        this.buildHueColors();
        this.buildIndicatorBitmap();
        this.readAttributes(attrs, defStyle);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Maps a color to the marker's left edge. With colorStep 2, index 100 and indicatorRadius 10,
     * the result is 190, so the triangle's center sits on the start of that hue's stripe. Only an
     * exact palette match is found; any other color gives 35.
     */
    private final int positionOfColor(int targetColor) {
        int index = ArraysKt.indexOf(this.hueColors, targetColor);
        if (index == -1) {
            return 35;
        }
        return (int)(index * this.colorStep - this.indicatorRadius);
    }

    private final void buildHueColors() {
        // Saturation 1 and value 0.9 stay fixed; only the hue changes for each entry.
        float[] mutableHsv = new float[]{ 0.0f, 1.0f, 0.9f };
        for (int idx = 0; idx < this.hueColors.length; ++idx) {
            mutableHsv[0] = idx;
            this.hueColors[idx] = Color.HSVToColor(mutableHsv);
        }
    }

    private final void readAttributes(AttributeSet attrs, int defStyle) {
        Context context = this.getContext();
        final TypedArray attrsArr = context.getTheme().obtainStyledAttributes(attrs, AttrRes.ColorPickerView, defStyle, 0);
        try {
            this.setColor(attrsArr.getColor(AttrRes.ColorPickerView_colorPickerColor, this.hueColors[35]));
        } finally {
            attrsArr.recycle();
        }
    }

    private final void buildIndicatorBitmap() {
        Bitmap result = this.indicatorBitmap;
        Path triangle = new Path();
        triangle.moveTo(0.0f, 0.0f);
        triangle.lineTo(this.indicatorSize, 0.0f);
        // The third point is at the bottom center, so the triangle points down toward the bar.
        triangle.lineTo(this.indicatorRadius, this.indicatorSize);
        triangle.lineTo(0.0f, 0.0f);
        Canvas canvas = new Canvas(result);
        Paint fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        canvas.drawPath(triangle, fillPaint);
        Paint strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(this.getResources().getDimensionPixelSize(DimenRes.pickerIndicatorStroke));
        canvas.drawPath(triangle, strokePaint);
    }

    private final void buildColorBar() {
        // The bar is one marker width narrower than the view, which leaves half a marker of room
        // on each side so the marker can sit over either end.
        float width = this.getWidth() - this.indicatorSize;
        float height = this.getHeight();
        // E.g. a 738 px view with a 20 px marker gives 718 / 359 = 2.0 px per hue.
        this.colorStep = width / this.hueColors.length;
        Bitmap result = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint rectPaint = new Paint();
        float left = 0.0f;
        for (int color : this.hueColors) {
            rectPaint.setColor(color);
            // Stripes start at y = indicatorSize, which leaves a clear strip at the top of the
            // bitmap behind the marker.
            canvas.drawRect(left, this.indicatorSize, left + this.colorStep, height, rectPaint);
            left += this.colorStep;
        }
        this.colorBarBitmap = result;
    }

    private final void updateIndicator() {
        // Skipped before layout; once past this check, the listener is called even when the new
        // color equals the old one.
        if (this.colorStep != 0.0f) {
            this.indicatorIndex = this.positionOfColor(this.color);
            this.invalidate();
            ColorChangeListener listener = this.onChangeListener;
            if (listener != null) {
                listener.onColorChanged(this);
            }
        }
    }

    public final int getColor() {
        return this.color;
    }

    public final ColorChangeListener getOnChangeListener() {
        return this.onChangeListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.colorBarBitmap, this.barOffset, 0.0f, this.paint);
        canvas.drawBitmap(this.indicatorBitmap, this.barOffset + this.indicatorIndex, this.indicatorTop, this.paint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the left and right D-pad keys are handled. At either end of the palette the key is
        // still consumed but the color stays the same. A color outside the palette gives index -1,
        // so right jumps to the first hue and left does nothing.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                return false;
            } else {
                int idx = ArraysKt.indexOf(this.hueColors, this.color);
                if (idx >= this.hueColors.length - 1) {
                    return true;
                }
                this.setColor(this.hueColors[idx + 1]);
                return true;
            }
        } else {
            int idx = ArraysKt.indexOf(this.hueColors, this.color);
            if (idx <= 0) {
                return true;
            }
            this.setColor(this.hueColors[idx - 1]);
            return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The desired height is the marker's top offset plus three marker heights, then resolved
        // against the parent's spec.
        int height = (int)(this.indicatorTop + this.indicatorSize * 3);
        height = View.resolveSize(height, heightMeasureSpec);
        height = ShareUtils.resolveSize(height, heightMeasureSpec);
        this.setMeasuredDimension(this.getMeasuredWidth(), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar must be rebuilt first so that updateIndicator sees the new colorStep.
        this.buildColorBar();
        this.updateIndicator();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Touch x is shifted into bar coordinates and clamped. E.g. x 101 with colorStep 2
            // selects index 50, and the later clamp stops an x at the right edge from indexing
            // past 358.
            float x = event.getX() - this.barOffset;

            Bitmap colorBar = this.colorBarBitmap;
            if (x < 0.0f) {
                x = 0.0f;
            } else if (x > colorBar.getWidth()) {
                x = colorBar.getWidth() - 1.0f;
            }

            int idx = (int) (x / this.colorStep);
            if (idx >= this.hueColors.length) {
                idx = this.hueColors.length - 1;
            }

            this.setColor(this.hueColors[idx]);
            return true;
        } else {
            return false;
        }

    }

    public final void setColor(int value) {
        this.color = value;
        this.updateIndicator();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Alpha 30 dims both the bar and the marker, because onDraw uses this one paint for both.
        this.paint.setAlpha(enabled ? 255 : 30);
        super.setEnabled(enabled);
    }

    public final void setOnChangeListener(ColorChangeListener value) {
        this.onChangeListener = value;
    }

    public interface ColorChangeListener {
        void onColorChanged(ColorPickerView picker);
    }
}
