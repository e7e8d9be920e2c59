/*
 * Draws the bitmap itself, centre-fitted in the padded area, with the crop frame kept in view
 * pixels in frameRect. resetFrame recomputes imageRect, the fit scale and the largest centred
 * square frame. It runs whenever the bitmap or the view size changes, so any user adjustment is
 * lost then. On ACTION_DOWN, startTouch picks MOVE or RESIZE. Each later move then offsets the
 * frame or resizes it around the fixed opposite corner, and keepInside shifts it back within
 * imageRect. getCroppedBitmap divides the frame's offset and size by the scale to cut the matching
 * square from the bitmap.
 */
package sr.developer.threedphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that shows a bitmap fitted inside the view with a square crop frame over it. The user
 * moves the frame by dragging inside it and resizes it by dragging one of its corners. The frame
 * always stays inside the displayed image, and getCroppedBitmap() returns the part of the image
 * under it at the image's own resolution.
 */
public class CropImageView extends ImageView {

    /**
     * Crop modes. Only the square ratio exists.
     */
    public enum CropMode { RATIO_1_1 }

    /**
     * Rotation steps. Only a quarter turn clockwise exists.
     */
    public enum RotateDegrees { ROTATE_90D }

    // Touch modes
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    // Sizes in dp
    private static final float MIN_FRAME_DP = 48;
    /**
     * A touch within this distance of a corner grabs it for resizing; startTouch caps it at a
     * third of the frame width.
     */
    private static final float CORNER_TOUCH_DP = 24;
    /**
     * Length of each corner handle line; onDraw caps it at half the frame width.
     */
    private static final float HANDLE_LENGTH_DP = 16;

    /**
     * Image being cropped (already rotated by the user).
     */
    private Bitmap bitmap;

    /**
     * Area of the view where the bitmap is drawn.
     */
    private final RectF imageRect = new RectF();

    /**
     * Fit scale from bitmap pixels to view pixels, 0 while there is nothing to show.
     */
    private float scale;

    /**
     * Crop frame, in view coordinates.
     */
    final RectF frameRect = new RectF();

    /**
     * Bitmap filtering smooths the image when it is scaled into imageRect.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Translucent black, so the image outside the frame stays visible but darker.
     */
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp; the *_DP constants are multiplied by it wherever they are used.
     */
    private float density;

    /**
     * Set on ACTION_DOWN and cleared on up, cancel, pointer up and in resetFrame, so a refit
     * mid-drag stops the drag.
     */
    private int touchMode = NONE;
    /**
     * Position of the previous touch event. MOVE mode takes the frame offset from it, and it is
     * updated at the end of every handled event.
     */
    private float lastX, lastY;
    // While resizing: the fixed corner, the direction of the dragged corner from it, and the
    // distance between the dragged corner and the finger
    private float anchorX, anchorY;
    private int dirX, dirY;
    /**
     * Offset from the finger to the grabbed corner, added back on every move so the corner does
     * not jump onto the finger; a finger 10 px left of the right edge gives grabDX = 10.
     */
    private float grabDX, grabDY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors, so the paints are ready however the view is inflated or
     * created.
     */
    private void init() {
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // Stroke widths are given in dp and converted here so they look the same on every screen
        // density.
        borderPaint.setStrokeWidth(1.5f * density);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(4 * density);
        // Square caps make the two handle lines at a corner overlap into a solid right angle.
        handlePaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        // Also given to ImageView so wrap_content measures it; the drawing is done in onDraw.
        super.setImageBitmap(bm);
        // Any new bitmap, including the output of rotateImage, replaces the user's frame with the
        // default one.
        resetFrame();
    }

    /**
     * Sets the crop mode. Only the square mode exists, so this just resets the frame.
     */
    public void setCropMode(CropMode mode) {
        // The mode argument is not read.
        resetFrame();
    }

    /**
     * Turns the image a quarter clockwise and resets the frame.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Rotating with a matrix produces a new bitmap with width and height swapped, so a 400x300
        // image becomes 300x400; setImageBitmap then refits it and resets the frame.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true));
    }

    /**
     * Returns the square part of the image under the frame, at the image's resolution, or null
     * when there is no image.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int x, y, side;
        if (scale <= 0 || frameRect.isEmpty()) {
            // Not laid out yet: use the largest centred square
            side = Math.min(bw, bh);
            x = (bw - side) / 2;
            y = (bh - side) / 2;
        } else {
            // Map the frame back to bitmap pixels and clamp it to the bitmap
            x = Math.max(0, Math.min(Math.round((frameRect.left - imageRect.left) / scale), bw - 1));
            y = Math.max(0, Math.min(Math.round((frameRect.top - imageRect.top) / scale), bh - 1));
            side = Math.round(frameRect.width() / scale);
            // Rounding can push the square a pixel past the bitmap, so the side is limited to what
            // remains right of x and below y, and kept at least 1 for createBitmap; with bw = 400,
            // x = 399 and side 2, the side becomes 1.
            side = Math.max(1, Math.min(side, Math.min(bw - x, bh - y)));
        }
        return Bitmap.createBitmap(bitmap, x, y, side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // imageRect, scale and frameRect are all in view pixels, so any size change needs a refit.
        resetFrame();
    }

    /**
     * Fits the bitmap (centre-inside) in the view and sets the frame to the largest centred
     * square inside it.
     */
    private void resetFrame() {
        imageRect.setEmpty();
        frameRect.setEmpty();
        scale = 0;
        // Everything is cleared first, so without a bitmap or a size the view draws nothing, and
        // onTouchEvent ignores touches because the frame is empty.
        touchMode = NONE;
        // Content size inside the padding; a view smaller than its padding gives zero or less and
        // skips the fit.
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap != null && w > 0 && h > 0) {
            // Example: a 1000x800 content area with a 400x200 bitmap gives scale min(2.5, 4) =
            // 2.5, a 1000x500 image at top 150, and a 500-pixel frame at left 250.
            scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float dw = bitmap.getWidth() * scale;
            float dh = bitmap.getHeight() * scale;
            float left = getPaddingLeft() + (w - dw) / 2f;
            float top = getPaddingTop() + (h - dh) / 2f;
            imageRect.set(left, top, left + dw, top + dh);
            float side = Math.min(dw, dh);
            left += (dw - side) / 2f;
            top += (dh - side) / 2f;
            frameRect.set(left, top, left + side, top + side);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ImageView's own drawing is skipped: the bitmap is drawn fitted here.
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        // A null source rectangle means the whole bitmap, stretched into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);

        // Dim the image outside the frame
        RectF f = frameRect;
        // The strips above and below span the full image width, while the left and right strips
        // only span the frame's height, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, f.top, dimPaint);
        canvas.drawRect(imageRect.left, f.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, imageRect.right, f.bottom, dimPaint);
        canvas.drawRect(f, borderPaint);

        // Corner handles: short thick lines along both edges of each corner
        float len = Math.min(HANDLE_LENGTH_DP * density, f.width() / 2f);
        // The signs of dx and dy point each handle inward along the frame's two edges from its
        // corner.
        drawHandle(canvas, f.left, f.top, len, len);
        drawHandle(canvas, f.right, f.top, -len, len);
        drawHandle(canvas, f.left, f.bottom, len, -len);
        drawHandle(canvas, f.right, f.bottom, -len, -len);
    }

    private void drawHandle(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, handlePaint);
        canvas.drawLine(x, y, x, y + dy, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || frameRect.isEmpty()) {
            // Returning false here lets the touches pass to other views while no frame exists.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = startTouch(x, y);
                if (touchMode == NONE) {
                    // A down that is not consumed means the rest of the gesture is not delivered
                    // to this view.
                    return false;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    frameRect.offset(x - lastX, y - lastY);
                } else if (touchMode == RESIZE) {
                    // The finger position plus the grab offset gives where the dragged corner
                    // should be.
                    resizeFrame(x + grabDX, y + grabDY);
                }
                // Applied after moves as well as resizes, so dragging the frame past an image edge
                // stops it at that edge.
                keepInside();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A second finger lifting would make pointer 0 jump, so the drag ends here too
                touchMode = NONE;
                break;
            default:
                break;
        }
        // Stored after every event, ACTION_DOWN included, so the first MOVE delta is measured from
        // the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Picks the touch mode for a finger going down: resize near a corner, move inside the frame.
     */
    private int startTouch(float x, float y) {
        // Capping at a third of the width keeps the four corner zones from overlapping, and the
        // frame centre, about 0.71 widths from each corner, stays free for moving.
        float radius = Math.min(CORNER_TOUCH_DP * density, frameRect.width() / 3f);
        // Squared distances avoid a square root; starting at radius squared accepts only corners
        // within reach, and lowering best on each hit makes the nearest corner win.
        float best = radius * radius;
        boolean corner = false;
        for (int i = 0; i < 4; i++) {
            // Bit 0 of i picks left or right and bit 1 picks top or bottom, so i = 0, 1, 2, 3 are
            // top-left, top-right, bottom-left and bottom-right.
            float cx = (i & 1) == 0 ? frameRect.left : frameRect.right;
            float cy = (i & 2) == 0 ? frameRect.top : frameRect.bottom;
            float d = (cx - x) * (cx - x) + (cy - y) * (cy - y);
            if (d <= best) {
                best = d;
                corner = true;
                // The opposite corner stays fixed
                anchorX = (i & 1) == 0 ? frameRect.right : frameRect.left;
                anchorY = (i & 2) == 0 ? frameRect.bottom : frameRect.top;
                // The sign of the direction from the anchor to the dragged corner, per axis.
                dirX = (i & 1) == 0 ? -1 : 1;
                dirY = (i & 2) == 0 ? -1 : 1;
                grabDX = cx - x;
                grabDY = cy - y;
            }
        }
        if (corner) {
            return RESIZE;
        }
        // A touch away from the corners and outside the frame is not used.
        return frameRect.contains(x, y) ? MOVE : NONE;
    }

    /**
     * Resizes the frame around the anchor so its dragged corner follows (px, py), keeping it
     * square, no smaller than the minimum and inside the image.
     */
    private void resizeFrame(float px, float py) {
        // The larger projected distance wins, so the square follows whichever axis the finger
        // moved further; with anchor (100, 100), direction (1, 1) and target (250, 180), the side
        // is 150. A target past the anchor gives a negative value, which the minimum clamp raises.
        float side = Math.max(dirX * (px - anchorX), dirY * (py - anchorY));
        // Room from the anchor to the image edges in the drag direction on each axis.
        float maxSide = Math.min(dirX > 0 ? imageRect.right - anchorX : anchorX - imageRect.left,
                dirY > 0 ? imageRect.bottom - anchorY : anchorY - imageRect.top);
        // The minimum never exceeds the image's smaller side.
        float minSide = Math.min(MIN_FRAME_DP * density,
                Math.min(imageRect.width(), imageRect.height()));
        // maxSide is applied last, so near an edge it wins over minSide and the frame stays inside
        // the image even below the minimum.
        side = Math.min(Math.max(side, minSide), maxSide);
        // When dragging toward negative x or y, the frame extends from the anchor in that
        // direction.
        float left = dirX > 0 ? anchorX : anchorX - side;
        float top = dirY > 0 ? anchorY : anchorY - side;
        frameRect.set(left, top, left + side, top + side);
    }

    /**
     * Shifts the frame back inside the image if it went past an edge.
     */
    private void keepInside() {
        // Shifts the frame without resizing it. Each axis checks the low edge first; for example,
        // a frame left at 10 with the image left at 20 gives dx = 10.
        float dx = 0;
        float dy = 0;
        if (frameRect.left < imageRect.left) {
            dx = imageRect.left - frameRect.left;
        } else if (frameRect.right > imageRect.right) {
            dx = imageRect.right - frameRect.right;
        }
        if (frameRect.top < imageRect.top) {
            dy = imageRect.top - frameRect.top;
        } else if (frameRect.bottom > imageRect.bottom) {
            dy = imageRect.bottom - frameRect.bottom;
        }
        frameRect.offset(dx, dy);
    }
}
