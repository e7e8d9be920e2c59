/*
 * All placement lives in one Matrix from bitmap pixels to view pixels. Drawing, the corner
 * positions from corners() and the hit test in isOnBitmap are all derived from it. fitIfReady sets
 * the first placement once both the bitmap and the view size exist, and setBitmap clears fitted to
 * force a new fit. On ACTION_DOWN the view chooses delete (onDelete), resize and rotate
 * (startTransform takes a snapshot), or drag (onSelect). Later moves either translate the matrix
 * or rebuild it from the snapshot. Only the owner changes edit mode, through setInEdit.
 */
package sr.developer.threedphotoframe.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-size overlay view that draws one sticker bitmap through a matrix. The sticker can be
 * dragged, and in edit mode it shows a border, a delete control at its top-left corner and a
 * resize/rotate control at its bottom-right corner. Touches that miss the sticker and its
 * controls are not consumed, so views underneath receive them.
 */
public class StickerView extends View {

    /**
     * Callbacks for the sticker's owner.
     */
    public interface OperationListener {
        /**
         * Sent when the delete control is tapped in edit mode; the view neither removes itself nor
         * clears its bitmap.
         */
        void onDelete();

        /**
         * Sent when a drag starts on the sticker body, with this view as the argument.
         */
        void onSelect(StickerView view);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_TRANSFORM = 2;

    // Sizes in dp, converted to pixels in init
    private static final float CONTROL_RADIUS_DP = 12f;
    private static final float MIN_SIZE_DP = 40f;
    private static final float STROKE_DP = 2f;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Scratch matrix refilled on every isOnBitmap call.
     */
    private final Matrix inverse = new Matrix();
    private boolean inEdit;
    /**
     * True once fitIfReady has placed the bitmap, so later size changes keep the user's transform.
     */
    private boolean fitted;
    private OperationListener listener;

    private Paint bitmapPaint, borderPaint, deletePaint, resizePaint, linePaint;
    /**
     * Pixel values derived from the dp constants in init.
     */
    private float controlRadius, minSize;

    // Gesture state
    private int mode = MODE_NONE;
    private float lastX, lastY;
    /**
     * Snapshot taken by startTransform; transform rebuilds the matrix from it on every move.
     */
    private final Matrix startMatrix = new Matrix();
    private float centerX, centerY, startDistance, startAngle, startSize;

    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        controlRadius = CONTROL_RADIUS_DP * density;
        minSize = MIN_SIZE_DP * density;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(STROKE_DP * density);
        borderPaint.setColor(Color.WHITE);
        deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deletePaint.setColor(0xFFE53935);
        resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        resizePaint.setColor(0xFF1E88E5);
        // A copy of the border paint (white stroke, same width) with round caps, used for the X
        // and the ring on the controls.
        linePaint = new Paint(borderPaint);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Cleared so the new bitmap is centred and sized afresh.
        fitted = false;
        // Does nothing until the view has a size; onSizeChanged calls it again then.
        fitIfReady();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitIfReady();
    }

    /**
     * Centres the bitmap once both it and the view size are known. Its larger side becomes half
     * of the view's smaller side. Later size changes keep the user's placement.
     */
    private void fitIfReady() {
        if (fitted || bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Example: a 1080x1920 view and a 200x100 bitmap give scale 1080 / 2 / 200 = 2.7, drawn
        // 540x270 and translated to (270, 825).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bw, bh);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
        fitted = true;
    }

    /**
     * Returns the bitmap corners in view coordinates: top-left, top-right, bottom-right,
     * bottom-left, as x/y pairs.
     */
    private float[] corners() {
        // Mapping through the matrix includes rotation, so the corners need not form an
        // axis-aligned rectangle.
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] p = corners();
        for (int i = 0; i < 4; i++) {
            // j wraps from 3 back to 0 so the last line closes the outline.
            int j = (i + 1) % 4;
            canvas.drawLine(p[i * 2], p[i * 2 + 1], p[j * 2], p[j * 2 + 1], borderPaint);
        }
        // Delete control at the top-left corner: red circle with a white X
        float d = controlRadius * 0.45f;
        canvas.drawCircle(p[0], p[1], controlRadius, deletePaint);
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, linePaint);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, linePaint);
        // Resize/rotate control at the bottom-right corner: blue circle with a white ring
        canvas.drawCircle(p[4], p[5], controlRadius, resizePaint);
        canvas.drawCircle(p[4], p[5], controlRadius * 0.5f, linePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = corners();
                // Delete is tested before resize, so it wins where the two touch zones overlap on
                // a small sticker.
                if (inEdit && isNear(x, y, p[0], p[1])) {
                    // Cleared so the remaining moves of this gesture do nothing.
                    mode = MODE_NONE;
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (inEdit && isNear(x, y, p[4], p[5])) {
                    startTransform(x, y);
                    return true;
                }
                if (!isOnBitmap(x, y)) {
                    // Not ours: let the views below handle the gesture
                    return false;
                }
                // Only a down on the bitmap itself starts a drag and selects the sticker.
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onSelect(this);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // The translation is applied after the current transform, in view coordinates,
                    // so the sticker follows the finger whatever its rotation.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_TRANSFORM) {
                    transform(x, y);
                    invalidate();
                }
                // Moves are consumed even with no mode, for example after a delete tap.
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any finger lifting ends the gesture, so the sticker never jumps to another finger
                mode = MODE_NONE;
                return true;
            default:
                // Other actions, such as a second finger going down, are consumed and ignored.
                return true;
        }
    }

    /**
     * Remembers the state at the start of a resize/rotate drag. Every move is applied to this
     * saved matrix, so clamping at the minimum size does not make the sticker drift.
     */
    private void startTransform(float x, float y) {
        // The bitmap centre mapped to view coordinates; it is the fixed pivot for both scaling and
        // rotation.
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        centerX = c[0];
        centerY = c[1];
        startMatrix.set(matrix);
        // The finger's distance and angle from the centre at the start; transform compares every
        // later position with these.
        startDistance = (float) Math.hypot(x - centerX, y - centerY);
        startAngle = (float) Math.atan2(y - centerY, x - centerX);
        // Current length of the larger bitmap side on screen
        float[] p = corners();
        // Side lengths are measured with hypot, so they are correct for a turned sticker.
        float widthOnScreen = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
        float heightOnScreen = (float) Math.hypot(p[6] - p[0], p[7] - p[1]);
        startSize = Math.max(widthOnScreen, heightOnScreen);
        mode = MODE_TRANSFORM;
    }

    private void transform(float x, float y) {
        // Avoids dividing by zero when the drag starts exactly on the centre or the sticker has no
        // size.
        if (startDistance <= 0f || startSize <= 0f) {
            return;
        }
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        // Scale by the distance ratio, but keep the larger side at least minSize. A sticker that
        // already starts below minSize may not shrink further, and does not jump up either.
        float minScale = Math.min(1f, minSize / startSize);
        float scale = Math.max(distance / startDistance, minScale);
        float angle = (float) Math.atan2(y - centerY, x - centerX);
        // Where atan2 wraps past plus or minus 180 degrees the difference jumps by 360, which
        // gives the same rotation.
        float degrees = (float) Math.toDegrees(angle - startAngle);
        // Starting from the snapshot each time keeps rounding and clamping from building up over
        // many moves.
        matrix.set(startMatrix);
        // Scale and rotation share the pivot, so the centre stays in place while the corner
        // follows the finger.
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(degrees, centerX, centerY);
    }

    // Touch slop around a control is half its radius again
    private boolean isNear(float x, float y, float cx, float cy) {
        // With the 12 dp radius, this reaches 18 dp from the control's centre.
        return Math.hypot(x - cx, y - cy) <= controlRadius * 1.5f;
    }

    /**
     * Maps the touch point back into bitmap coordinates, which works for a turned sticker too.
     */
    private boolean isOnBitmap(float x, float y) {
        // A matrix that cannot be inverted, such as one scaled to zero, is treated as a miss.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        // The bounds are inclusive, so a touch exactly on the edge counts as on the sticker.
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }
}
