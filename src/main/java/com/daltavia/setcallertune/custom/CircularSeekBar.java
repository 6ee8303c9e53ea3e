/*
 * Draws a plain accent-colored ring that fills the view; the paint is set up once in the
 * constructor and reused on each draw.
 */
package com.daltavia.setcallertune.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.daltavia.setcallertune.R;

/**
 * The circular track drawn around the player's album art.
 */
public class CircularSeekBar extends View {

    private static final float STROKE_WIDTH = 12f;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(STROKE_WIDTH);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centered on its path, so the oval is pulled in by half its width to stay
        // inside the view: a 200 px view gets an oval from 6 to 194.
        float inset = STROKE_WIDTH / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mBounds, mTrackPaint);
    }
}
