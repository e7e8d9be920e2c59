package sr.developer.threedphotoframe;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Customizable View that allows the user to move, rotate and resize an image
 * inside a framed area. Moving and rotating can each be enabled through the
 * layout attributes.
 */
public final class FramedImageView extends View implements ScaleGestureDetector.OnScaleGestureListener,
        RotationGestureDetector.OnRotationListener {

    /**
     * Value used to indicate that no pointer is currently performing touch
     * gesture.
     */
    private static final int NO_POINTER = -1;

    /**
     * Active scale gesture detector.
     */
    private ScaleGestureDetector scaleDetector;

    /**
     * Active rotation gesture detector.
     */
    private RotationGestureDetector rotationDetector;

    /**
     * Image displayed behind (moved by the user).
     */
    private Bitmap image;

    /**
     * Image painted above the main image (static).
     */
    private Bitmap frame;

    // Used to keep track of touched position
    private float touchX;
    private float touchY;

    // Size of the whole view
    private int viewWidth;
    private int viewHeight;

    private boolean translateEnabled;
    private boolean rotateEnabled;

    private float minScale = 0.25f;
    private float maxScale = 5f;
    private float scale = 1;

    // User-defined scale (on top of the fit-to-view scale)
    private float userScale = 1;

    // Area available to display the bitmap
    private Rect frameRect = new Rect();

    /**
     * Rotation set by the user, in degrees.
     */
    private float rotation = 0;

    /**
     * Last measured rotation angle on the previous time step, in degrees.
     */
    private float lastRotation = 0;

    /**
     * Pointer ID of the current target.
     */
    private int activePointerId = NO_POINTER;

    /**
     * Offset of the image relative to the top left corner of the frame, in
     * pixels.
     */
    private PointF offset = new PointF();

    /**
     * Center used for the rotation, in pixels.
     */
    private PointF rotationCenter = new PointF();

    /**
     * Main constructor.
     *
     * @see android.view.View#View(android.content.Context)
     */
    public FramedImageView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Main constructor.
     *
     * @see android.view.View#View(android.content.Context,
     * android.util.AttributeSet)
     */
    public FramedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Main constructor.
     *
     * @see android.view.View#View(android.content.Context,
     * android.util.AttributeSet, int)
     */
    public FramedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FramedImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Scale and center the image to perfectly fit into the frame area.
     */
    public void fitToView() {

        // Fit to frame view
        if (null != image) {

            // Example: a 1000x500 view and a 2000x2000 image give ratios 0.5 and 0.25. Scale 0.25
            // draws the image at 500x500, offset (250, 0).
            float ratioWidth = viewWidth / (float) image.getWidth();
            float ratioHeight = viewHeight / (float) image.getHeight();

            // Scale image
            this.scale = Math.min(ratioWidth, ratioHeight);
            // Resets the user zoom and rotation. onMeasure calls this method only until the view
            // has a size; later sizes carry the user's gestures over.
            this.userScale = 1;

            // Offset image
            this.offset.x = (viewWidth - scale * image.getWidth()) / 2f;
            this.offset.y = (viewHeight - scale * image.getHeight()) / 2f;

            this.rotation = 0;
        }
    }

    /**
     * Initialize the view for the specified context. This method is called by
     * each constructor.
     *
     * @param context    Java context
     * @param attributes Optional attribute set, or <code>null</code>
     */
    protected void init(Context context, AttributeSet attributes) {

        // Load the custom attributes
        if (null != attributes) {
            // Obtain a typed array of attributes
            TypedArray arr = context.getTheme().obtainStyledAttributes(attributes,
                    R.styleable.FramedImageView, 0, 0);

            // Image provided in the layout XML
            int imageResourceId = arr.getResourceId(R.styleable.FramedImageView_fiv_image, -1);
            if (-1 != imageResourceId) {
                // Runs before measuring while viewWidth is 0, so scale stays 0 until onMeasure
                // calls fitToView again.
                setImage(imageResourceId);
            }

            // Frame provided in the layout XML
            int frameResourceId = arr.getResourceId(R.styleable.FramedImageView_fiv_frame, -1);
            if (-1 != frameResourceId) {
                setFrame(frameResourceId);
            }

            minScale = arr.getFloat(R.styleable.FramedImageView_fiv_minScale, minScale);
            maxScale = arr.getFloat(R.styleable.FramedImageView_fiv_maxScale, maxScale);
            translateEnabled = arr.getBoolean(R.styleable.FramedImageView_fiv_movable, translateEnabled);
            rotateEnabled = arr.getBoolean(R.styleable.FramedImageView_fiv_rotatable, rotateEnabled);

            // The TypedArray must be recycled once all values are read.
            arr.recycle();
        }

        // Initialize the detector
        scaleDetector = new ScaleGestureDetector(context, this);
        rotationDetector = new RotationGestureDetector(this);
    }

    @Override
    public void onRotation(RotationGestureDetector rotationDetector) {

        if (rotateEnabled) {
            // Increase the rotation value by the last time step
            rotation += rotationDetector.getAngle() - lastRotation;
            lastRotation = rotationDetector.getAngle();

            // Translate the center of rotation
            rotationCenter.x = touchX;
            rotationCenter.y = touchY;

            invalidate();
        }
    }

    /*
     * Getters and Setters
     */

    public PointF getOffset() {
        // Returns fractions of the view size. Before the first measure viewWidth is 0, so the
        // values are NaN or infinite.
        return new PointF(offset.x / viewWidth, offset.y / viewHeight);
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    public PointF getRotationCenter() {
        return new PointF(rotationCenter.x / viewWidth, rotationCenter.y / viewHeight);
    }

    /**
     * Get the current scale of the image. This scale is multiplied by the
     * scale automatically computed to fit the frame view.
     *
     * @return User scale factor
     */
    public float getScale() {
        return userScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the background image
        if (null != image) {
            canvas.save();

            if (rotateEnabled) {
                // Canvas operations apply to the drawing in reverse order: scale first, then
                // translate, then rotate around rotationCenter.
                canvas.rotate(-this.rotation, rotationCenter.x, rotationCenter.y);
            }
            // The offset holds the centering from fitToView, and the user's moves when translation
            // is enabled.
            canvas.translate(offset.x, offset.y);
            canvas.scale(scale, scale);

            canvas.drawBitmap(image, 0, 0, null);
            canvas.restore();
        }

        // Draw the frame
        if (null != frame) {
            // The frame is drawn after restore(), so it is unaffected by the image transform and
            // stretched to frameRect.
            canvas.drawBitmap(frame, null, frameRect, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int oldWidth = viewWidth;
        int oldHeight = viewHeight;
        // The spec size is used whatever the mode. With a frame, UNSPECIFIED falls back to the
        // frame's own size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (null != frame) {

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int frameWidth = frame.getWidth();
            int frameHeight = frame.getHeight();

            // Default case
            if (MeasureSpec.UNSPECIFIED == widthMode) {
                viewWidth = frameWidth;
            }
            if (MeasureSpec.UNSPECIFIED == heightMode) {
                viewHeight = frameHeight;
            }

            // Scale frame max
            float ratioWidth = viewWidth / (float) frameWidth;
            float ratioHeight = viewHeight / (float) frameHeight;
            // Shrinks the view to the frame's aspect ratio. A 1080x1920 spec with a 500x400 frame
            // gives ratio 2.16 and a 1080x864 view.
            float ratio = Math.min(ratioWidth, ratioHeight);

            viewWidth = (int) (ratio * frameWidth);
            viewHeight = (int) (ratio * frameHeight);
        }

        if (null == image || 0 == oldWidth || 0 == oldHeight || 0 == scale) {
            // Runs only after the final size is known, so the image fits the measured area.
            fitToView();
        } else {
            // A new size scales the image, its offset and the rotation center about the view's
            // center by the change of the fit scale, keeping the user's zoom, move and turn.
            float k = Math.min(viewWidth / (float) image.getWidth(), viewHeight / (float) image.getHeight())
                    * userScale / scale;
            scale *= k;
            offset.set(viewWidth / 2f + (offset.x - oldWidth / 2f) * k,
                    viewHeight / 2f + (offset.y - oldHeight / 2f) * k);
            rotationCenter.set(viewWidth / 2f + (rotationCenter.x - oldWidth / 2f) * k,
                    viewHeight / 2f + (rotationCenter.y - oldHeight / 2f) * k);
        }

        // Position frame in view
        frameRect.right = viewWidth;
        frameRect.bottom = viewHeight;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // scale is the fit scale times userScale. Dividing recovers the fit part: fit 0.5 with
        // zoom 2 gives scale 1.0.
        float oldScale = scale / userScale;

        userScale *= scaleFactor;
        // Keeps the user zoom within minScale..maxScale, 0.25 to 5 by default.
        userScale = Math.max(minScale, Math.min(userScale, maxScale));

        scale = oldScale * userScale;

        invalidate();

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        /* ignored */
    }

    /*
     * Inputs management
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before this view handles it.
        scaleDetector.onTouchEvent(event);
        rotationDetector.handleTouchEvent(event);

        // Let the base view class handle the event first
        super.onTouchEvent(event);

        try {

            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {

                    // Target the first pointer on first touch event
                    activePointerId = event.getPointerId(0);

                    touchX = event.getX(activePointerId);
                    touchY = event.getY(activePointerId);

                    return true;
                }

                case MotionEvent.ACTION_MOVE: {

                    // Get new point position
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);

                    // Apply translation only
                    if (translateEnabled) {
                        // Translate the image
                        offset.x += (x - touchX);
                        offset.y += (y - touchY);

                        // Translate the center of rotation
                        rotationCenter.x += (x - touchX);
                        rotationCenter.y += (y - touchY);

                        invalidate();
                    }

                    // Update the position for next time step
                    touchX = x;
                    touchY = y;

                    return true;
                }

                case MotionEvent.ACTION_UP: {

                    activePointerId = NO_POINTER;
                    lastRotation = 0;

                    return true;
                }

                case MotionEvent.ACTION_POINTER_DOWN: {
                    // The rotation detector measures the turn afresh from a new finger
                    lastRotation = 0;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {

                    // Get the index of the pointer going up.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                            MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    // Check if the pointer going up is the important one
                    if (event.getPointerId(pointerIndex) == activePointerId) {

                        // Targeted pointer going up, pick another one
                        int newPointerIndex = 0 == pointerIndex ? 1 : 0;

                        touchX = event.getX(newPointerIndex);
                        touchY = event.getY(newPointerIndex);

                        activePointerId = event.getPointerId(newPointerIndex);
                    }

                    return true;
                }

                // Event not consumed
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            return false;
        }

        // ACTION_POINTER_DOWN and unhandled actions report the event as not consumed.
        return false;
    }

    /*
     * Setters
     */

    public void setFrame(int drawableId) {

        Bitmap frame = BitmapFactory.decodeResource(getResources(),
                drawableId);
        setFrame(frame);
    }

    /**
     * Set the frame view.
     *
     * @param frame Bitmap to scale
     */
    public void setFrame(Bitmap frame) {
        this.frame = frame;

        // The frame determines the measured size, so a new layout is needed. A new image needs
        // only a refit and redraw.
        requestLayout();
    }

    /**
     * Set the background image.
     */
    public void setImage(int drawableId) {
        Bitmap image = BitmapFactory.decodeResource(getResources(),
                drawableId);
        setImage(image);
    }

    public void setImage(Bitmap image) {

        this.image = image;

        fitToView();
        invalidate();
    }
}
