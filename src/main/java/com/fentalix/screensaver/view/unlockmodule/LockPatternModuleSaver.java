/*
 * Touches drive two records of the pattern, the ordered list pattern and the 3x3 selected flags,
 * which add keeps in step so each dot joins once. pointAt maps a touch to a dot by dividing the
 * square into thirds and testing a circle around each centre. onDraw reads both records: lines
 * between successive list entries, and dots coloured by their flags. The listener hears
 * onPatternCleared then onPatternStart on each ACTION_DOWN that lands on a dot, and
 * onPatternDetected with a copy of the list on lift.
 */
package com.fentalix.screensaver.view.unlockmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A square 3x3 grid of dots. A touch on a dot starts a pattern, the dots the finger crosses join
 * it once each, and lifting the finger reports it.
 */
public class LockPatternModuleSaver extends View {
    private final List<UnlockPoint> pattern = new ArrayList<UnlockPoint>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * True from an ACTION_DOWN on a dot until ACTION_UP; moves and lifts outside that span are
     * ignored.
     */
    private boolean inProgress = false;

    public LockPatternModuleSaver(Context context) {
        super(context);
    }

    public LockPatternModuleSaver(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnlockListener(OnPatternListener onPatternListener) {
        listener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is set to the width, so the grid stays square and pointAt's single cell size
        // fits both axes; the height spec is ignored.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        UnlockPoint hit = pointAt(event.getX(), event.getY());
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Returning false on a miss declines the gesture, so the following moves and lift are
            // not delivered here and no pattern starts.
            if (hit == null) {
                return false;
            }
            pattern.clear();
            for (boolean[] row : selected) {
                Arrays.fill(row, false);
            }
            // Each new attempt starts in Correct colouring, dropping any Wrong mode left from the
            // last one.
            displayMode = DisplayMode.Correct;
            if (listener != null) {
                listener.onPatternCleared();
                listener.onPatternStart();
            }
            inProgress = true;
            add(hit);
            break;
        case MotionEvent.ACTION_MOVE:
            if (inProgress && hit != null) {
                add(hit);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (inProgress) {
                inProgress = false;
                if (listener != null) {
                    // The listener gets its own list, so the next ACTION_DOWN clearing pattern
                    // leaves it intact.
                    listener.onPatternDetected(new ArrayList<UnlockPoint>(pattern));
                }
            }
            break;
        default:
            break;
        }
        invalidate();
        return true;
    }

    private void add(UnlockPoint point) {
        if (!selected[point.getRow()][point.getColumn()]) {
            selected[point.getRow()][point.getColumn()] = true;
            pattern.add(point);
        }
    }

    // The dot whose circle holds (x, y), or null.
    private UnlockPoint pointAt(float x, float y) {
        // Before layout the width is 0, so cell is 0 and no dot can be hit.
        float cell = getWidth() / 3f;
        if (cell <= 0) {
            return null;
        }
        // The cast truncates toward zero, so x = -0.1 cell still gives column 0; the circle test
        // below rejects it, as dx = -0.6 cell squares to 0.36, over 0.16.
        int column = (int) (x / cell);
        int row = (int) (y / cell);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - (column + 0.5f) * cell;
        float dy = y - (row + 0.5f) * cell;
        // 0.16 is 0.4 squared, so the hit radius is 0.4 cell: with a 300 px width, cell is 100 and
        // a touch must fall within 40 px of a centre, while dots are drawn 12.5 px wide in radius.
        return dx * dx + dy * dy <= cell * cell * 0.16f ? new UnlockPoint(row, column) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 3f;
        int lineColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
        // Stroke width follows the grid size: a 100 px cell gives strokes of about 8.3 px.
        paint.setStrokeWidth(cell / 12);
        paint.setColor(lineColor);
        // Lines are drawn first so the dots painted afterwards sit on top of them.
        for (int i = 1; i < pattern.size(); i++) {
            UnlockPoint from = pattern.get(i - 1);
            UnlockPoint to = pattern.get(i);
            canvas.drawLine((from.getColumn() + 0.5f) * cell, (from.getRow() + 0.5f) * cell,
                    (to.getColumn() + 0.5f) * cell, (to.getRow() + 0.5f) * cell, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(selected[row][column] ? lineColor : Color.LTGRAY);
                canvas.drawCircle((column + 0.5f) * cell, (row + 0.5f) * cell, cell / 8, paint);
            }
        }
    }
}
