/*
 * Keeps the drawn pattern in three structures that change together: the ordered pattern list, the
 * selected grid and a DotState per dot holding its size and line animation. onTouchEvent drives
 * them. A touch down clears and starts on a hit dot, a move adds each unselected dot through
 * addDot, which fills a skipped middle dot, a lift hands a copy of the list to every listener, and
 * a cancel clears. onDraw rebuilds the path from the list and the dots from the grid on every
 * frame, taking colours from currentColor. Listeners are called in the order they were added, from
 * the view's touch handling.
 */
package ora.lib.applock.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern input of the app lock: the user draws a path through the dots; the listeners get the
 * start, each added dot, a clear and the finished pattern (a list of Dot). View modes: 0 correct,
 * 1 auto-draw, 2 wrong (the path turns red). In stealth mode the path is not drawn.
 */
public class PatternLockViewFixed extends View {
    /**
     * Grid side; dot ids therefore run from 0 to 8.
     */
    public static final int DOT_COUNT = 3;
    public static final int MODE_CORRECT = 0;
    public static final int MODE_AUTO_DRAW = 1;
    public static final int MODE_WRONG = 2;

    /**
     * One cell of the grid (row, column), as it appears in a drawn pattern.
     */
    public static final class Dot {
        public final int row;
        public final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            // Example: row 2, column 1 gives 2 * 3 + 1 = 7.
            return row * DOT_COUNT + column;
        }
    }

    /**
     * Drawing state of one dot: its current size and the end of the line animating into it.
     */
    public static final class DotState {
        public float size;
        /**
         * Float.MIN_VALUE is a marker for "no animated end"; onDraw then draws the line to the dot
         * centre.
         */
        public float lineEndX = Float.MIN_VALUE;
        public float lineEndY = Float.MIN_VALUE;
        /**
         * Kept so that clearPattern can cancel a line animation still running.
         */
        public ValueAnimator lineAnimator;
    }

    public final ArrayList<PatternLockListener> patternListeners = new ArrayList<>();
    /**
     * Order matters here; selected mirrors membership for quick checks, and addSingleDot and
     * clearPattern update both together.
     */
    public final ArrayList<Dot> pattern = new ArrayList<>();
    public final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    public final DotState[][] dotStates = new DotState[DOT_COUNT][DOT_COUNT];
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    /**
     * 10 dp and 20 dp in pixels; at density 2 they are 20 px and 40 px.
     */
    public final float dotNormalSize;
    public final float dotSelectedSize;
    public int viewMode = MODE_CORRECT;
    public boolean inStealthMode;
    public boolean tactileFeedbackEnabled = true;
    /**
     * When false, onTouchEvent returns false for every event, so the drawing on screen stays as it
     * is.
     */
    public boolean inputEnabled = true;
    public boolean patternInProgress;
    /**
     * -1 means no finger position; onDraw extends the path to the finger only when inProgressX is
     * at least 0.
     */
    public float inProgressX = -1;
    public float inProgressY = -1;
    public int normalColor = Color.WHITE;
    public int correctColor = Color.WHITE;
    public int wrongColor = 0xFFF4511E;

    public PatternLockViewFixed(Context context) {
        this(context, null);
    }

    public PatternLockViewFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotNormalSize = 10 * density;
        dotSelectedSize = 20 * density;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                DotState state = new DotState();
                state.size = dotNormalSize;
                dotStates[row][column] = state;
            }
        }
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 3 dp stroke, with round joins and caps so corners at dots look smooth.
        pathPaint.setStrokeWidth(3 * density);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The pattern as a string of dot ids (row * 3 + column), e.g. "0125" for an L through the top row.
     */
    public static String patternToString(PatternLockViewFixed view, List<Dot> pattern) {
        // A null list gives "", and so does an empty one.
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Dot dot : pattern) {
            // Ids are single digits from 0 to 8, so joining them is unambiguous; (1,1) then (2,2)
            // gives "48".
            builder.append(dot.getId());
        }
        return builder.toString();
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        // Redraws so the new mode's colours show at once.
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        // Takes effect from the next added dot; nothing is redrawn.
        tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void clearPattern() {
        pattern.clear();
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                selected[row][column] = false;
                DotState state = dotStates[row][column];
                if (state.lineAnimator != null) {
                    // Cancelled before being dropped, so a running animation stops updating this
                    // dot's line end.
                    state.lineAnimator.cancel();
                    state.lineAnimator = null;
                }
                state.size = dotNormalSize;
                state.lineEndX = Float.MIN_VALUE;
                state.lineEndY = Float.MIN_VALUE;
            }
        }
        // Clearing always returns to the correct mode, then tells every listener through
        // onPatternCleared.
        viewMode = MODE_CORRECT;
        invalidate();
        for (PatternLockListener listener : patternListeners) {
            listener.onPatternCleared();
        }
    }

    public float cellWidth() {
        // Example: width 300 with 15 px padding on each side gives (300 - 30) / 3 = 90.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    public float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    public float centerX(int column) {
        // With that 90 px cell and 15 px left padding, column 1 is centred at 15 + 90 + 45 = 150.
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    public float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square: the smaller side decides.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // When one measured side is 0, the larger side is used instead, so 0 by 400 becomes 400 by
        // 400 rather than nothing.
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    public int currentColor(boolean isSelected) {
        // && binds tighter than ||. Unselected dots, every dot in stealth mode, and selected dots
        // in correct mode with nothing drawn and no drawing under way all get normalColor;
        // otherwise wrong mode gives wrongColor and any other mode correctColor.
        if (!isSelected || inStealthMode || viewMode == MODE_CORRECT && !patternInProgress && pattern.isEmpty()) {
            return normalColor;
        }
        if (viewMode == MODE_WRONG) {
            return wrongColor;
        }
        return correctColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is built only outside stealth mode and only when at least one dot is in the
        // list.
        if (!inStealthMode && !pattern.isEmpty()) {
            pathPaint.setColor(currentColor(true));
            path.rewind();
            Dot first = pattern.get(0);
            path.moveTo(centerX(first.column), centerY(first.row));
            for (int i = 1; i < pattern.size(); i++) {
                Dot dot = pattern.get(i);
                DotState state = dotStates[dot.row][dot.column];
                // A line into a dot that is still animating ends at its animated point; once both
                // markers are back at Float.MIN_VALUE, the centre is used.
                if (state.lineEndX != Float.MIN_VALUE && state.lineEndY != Float.MIN_VALUE) {
                    path.lineTo(state.lineEndX, state.lineEndY);
                } else {
                    path.lineTo(centerX(dot.column), centerY(dot.row));
                }
            }
            // The live segment to the finger is drawn only while a drawing is under way and a
            // position is known.
            if (patternInProgress && inProgressX >= 0) {
                path.lineTo(inProgressX, inProgressY);
            }
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                DotState state = dotStates[row][column];
                dotPaint.setColor(currentColor(selected[row][column]));
                // size is a diameter, so the radius is half of it.
                canvas.drawCircle(centerX(column), centerY(row), state.size / 2f, dotPaint);
            }
        }
    }

    /**
     * The dot under (x, y), or null when the point is not close enough to a dot centre.
     */
    public Dot hitDot(float x, float y) {
        // The hit circle has 35% of the smaller cell side as its radius: a 90 px cell gives 31.5
        // px, so points between dots hit nothing. Dots are tried row by row, and the first match
        // wins.
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                // Squared distances are compared, so no square root is needed.
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    public void addDot(Dot dot) {
        // A dot skipped over on a straight line between the last dot and this one is added first.
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dRow = dot.row - last.row;
            int dColumn = dot.column - last.column;
            // Only steps where each delta is 0 or plus or minus 2 have a dot in between. (0,0) to
            // (0,2) adds (0,1) first, and (0,0) to (2,2) adds (1,1), while (0,0) to (2,1) adds
            // nothing.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int middleRow = last.row + dRow / 2;
                int middleColumn = last.column + dColumn / 2;
                // A middle dot already used is not added again, so a line may pass over it.
                if (!selected[middleRow][middleColumn]) {
                    addSingleDot(new Dot(middleRow, middleColumn));
                }
            }
        }
        addSingleDot(dot);
    }

    public void addSingleDot(Dot dot) {
        selected[dot.row][dot.column] = true;
        // The previous dot is read before the add, so the line animates from the last dot to this
        // one.
        Dot previous = pattern.isEmpty() ? null : pattern.get(pattern.size() - 1);
        pattern.add(dot);
        DotState state = dotStates[dot.row][dot.column];
        // In stealth mode no animation runs, so the dot size stays normal and the line has no
        // animated end.
        if (!inStealthMode) {
            // The dot grows and shrinks back; the line runs from the previous dot into this one.
            ValueAnimator grow = ValueAnimator.ofFloat(dotNormalSize, dotSelectedSize, dotNormalSize);
            grow.setDuration(190);
            grow.addUpdateListener(new DotRadiusUpdateListener(this, state));
            grow.start();
            if (previous != null) {
                ValueAnimator line = ValueAnimator.ofFloat(0f, 1f);
                line.setDuration(100);
                line.setInterpolator(new DecelerateInterpolator());
                line.addUpdateListener(new PathAnimationUpdateListener(this, state,
                        centerX(previous.column), centerX(dot.column), centerY(previous.row), centerY(dot.row)));
                line.addListener(new AnimationEndClearListener(state));
                // Stored so that clearPattern can cancel it.
                state.lineAnimator = line;
                line.start();
            }
        }
        if (tactileFeedbackEnabled) {
            // FLAG_IGNORE_GLOBAL_SETTING makes the feedback play even when system touch feedback
            // is turned off.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        for (PatternLockListener listener : patternListeners) {
            listener.onPatternCellAdded();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views, and no state changes.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Every touch starts by clearing, so an earlier wrong drawing disappears at once
                // and listeners hear onPatternCleared.
                clearPattern();
                Dot dot = hitDot(x, y);
                if (dot != null) {
                    patternInProgress = true;
                    viewMode = MODE_CORRECT;
                    for (PatternLockListener listener : patternListeners) {
                        listener.onPatternStart();
                    }
                    addDot(dot);
                } else {
                    // A touch down off a dot can still start a drawing later, when the move case
                    // first reaches a dot and fires onPatternStart then.
                    patternInProgress = false;
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                Dot dot = hitDot(x, y);
                // Dots already chosen are skipped, so each dot appears at most once and a drawing
                // has at most 9 dots.
                if (dot != null && !selected[dot.row][dot.column]) {
                    if (!patternInProgress) {
                        patternInProgress = true;
                        for (PatternLockListener listener : patternListeners) {
                            listener.onPatternStart();
                        }
                    }
                    addDot(dot);
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Lifting without any dot reports nothing, but the event is still consumed.
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    inProgressX = -1;
                    inProgressY = -1;
                    // A copy is taken so that listeners keep the drawing after a later
                    // clearPattern; all listeners share that one copy.
                    ArrayList<Dot> drawn = new ArrayList<>(pattern);
                    for (PatternLockListener listener : patternListeners) {
                        listener.onPatternDetected(drawn);
                    }
                    // The drawing stays on screen and selected after the lift until something
                    // calls clearPattern.
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                patternInProgress = false;
                // A cancelled gesture is cleared without reporting a drawing.
                clearPattern();
                return true;
            }
            default:
                // Other actions are not consumed.
                return false;
        }
    }
}
