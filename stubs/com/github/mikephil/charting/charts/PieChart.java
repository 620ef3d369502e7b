/* Stand-in for the MPAndroidChart chart library, which no registry here serves: only what DashboardFragment calls. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Draws one slice per entry in proportion to its share of the total, starting at the rotation
 * angle and going clockwise. A tap selects the slice under it, a drag turns the pie.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues;
    private String description = "";
    private float descriptionTextSize = 12f;
    private float holeRadius = 50f;
    private boolean drawHole = true;
    private float dragDecelerationFrictionCoef;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float rotationAngle;
    private boolean rotationEnabled = true;
    private int selected = -1;
    private float phase = 1f;
    private float downAngle, downRotation, downX, downY;
    private boolean dragging;

    /**
     * The library also offers a constructor taking only a Context; this stub has only the layout
     * constructor, so the chart cannot be built in code here.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** In sp. */
    public void setDescriptionTextSize(float size) {
        descriptionTextSize = size;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Kept only: a drag turns the pie, but no fling goes on after it. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In degrees clockwise from three o'clock. */
    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Selects the slice of the first highlight; null or none clears the selection. */
    public void highlightValues(Highlight[] highlights) {
        // The library highlights every slice in the array; this stub uses only the first.
        selected = highlights == null || highlights.length == 0 ? -1 : highlights[0].getXIndex();
        invalidate();
    }

    /** Grows the slices from nothing to whole over the given time. */
    public void animateY(int millis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(millis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float px(int unit, float size) {
        return TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
    }

    private float total() {
        float total = 0;
        for (Entry e : data.getDataSet().getYVals()) {
            total += e.getVal();
        }
        return total;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - px(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    /** Degrees of the point from the centre, clockwise from three o'clock, in [0, 360). */
    private float angleOf(float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) ((degrees + 360) % 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        // With no data the library draws its no-data text instead; this stub still draws the
        // description.
        if (data != null && r > 0) {
            drawSlices(canvas, cx, cy, r);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize));
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - px(TypedValue.COMPLEX_UNIT_DIP, 8),
                getHeight() - px(TypedValue.COMPLEX_UNIT_DIP, 8), paint);
    }

    private void drawSlices(Canvas canvas, float cx, float cy, float r) {
        List<Entry> entries = data.getDataSet().getYVals();
        float total = total(), space = data.getDataSet().getSliceSpace();
        float shift = px(TypedValue.COMPLEX_UNIT_DIP, data.getDataSet().getSelectionShift());
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            float out = i == selected ? shift : 0;
            box.set(cx - r, cy - r, cx + r, cy + r);
            box.offset((float) Math.cos(mid) * out, (float) Math.sin(mid) * out);
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(box, angle + space / 2, Math.max(0, sweep - space), true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * Math.min(100, holeRadius + 5) / 100, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100, paint);
        }
        if (!data.isDrawValuesEnabled() || phase < 1f) {
            return;
        }
        float textSize = px(TypedValue.COMPLEX_UNIT_SP, data.getValueTextSize());
        float labelRadius = drawHole ? r * (100 + holeRadius) / 200 : r * 0.6f;
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float val = entries.get(i).getVal(), sweep = val / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(mid) * labelRadius, y = cy + (float) Math.sin(mid) * labelRadius;
            canvas.drawText(data.format(usePercentValues ? val / total * 100 : val), x, y, paint);
            if (entries.get(i).getXIndex() < data.getXVals().size()) {
                canvas.drawText(data.getXVals().get(entries.get(i).getXIndex()), x, y + textSize, paint);
            }
            angle += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downAngle = angle;
                downRotation = rotationAngle;
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > slop;
                if (dragging && rotationEnabled) {
                    rotationAngle = (downRotation + angle - downAngle + 360) % 360;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tap(event.getX(), event.getY(), angle);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Selects the slice under the point; the hole or a point off the pie selects nothing. */
    private void tap(float x, float y, float angle) {
        double distance = Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f);
        int index = -1;
        if (data != null && distance <= radius() && !(drawHole && distance < radius() * holeRadius / 100)) {
            List<Entry> entries = data.getDataSet().getYVals();
            float along = ((angle - rotationAngle) % 360 + 360) % 360, end = 0, total = total();
            for (int i = 0; i < entries.size() && index < 0; i++) {
                end += entries.get(i).getVal() / total * 360f;
                if (along < end) {
                    index = i;
                }
            }
        }
        selected = index;
        invalidate();
        if (listener == null) {
            return;
        }
        if (index < 0) {
            listener.onNothingSelected();
        } else {
            Entry e = data.getDataSet().getYVals().get(index);
            listener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
        }
    }
}
