/*
 * Measures how far two fingers have turned since the second one went down and reports each update
 * to an OnRotationListener. handleTouchEvent must receive every event of the gesture in order:
 * down records the first pointer, pointer-down records the second and both start positions, and
 * each move then recomputes angle, which getAngle reads back inside the callback.
 */
package sr.developer.threedphotoframe;

import android.view.MotionEvent;

public class RotationGestureDetector
{
    private static final int INVALID_POINTER_ID = -1;
    private float firstStartX, firstStartY,secondStartX, secondStartY;
    private int firstPointerId, secondPointerId;

    private float angle;

    private OnRotationListener listener;

    public interface OnRotationListener
    {
        void onRotation(RotationGestureDetector rotationDetector);
    }

    public RotationGestureDetector(OnRotationListener listener)
    {
        this.listener = listener;
        firstPointerId = INVALID_POINTER_ID;
        secondPointerId = INVALID_POINTER_ID;
    }

    /**
     * Subtracts the current direction of the line between the points from its start direction, in
     * degrees. Example: start vector (100, 0) and current (0, 100) give 0 - 90 = -90; with screen
     * y pointing down, that is a clockwise turn. Java's % keeps the sign, so the value lies in
     * (-360, 360), and the two checks fold it into [-180, 180], e.g. 340 becomes -20.
     */
    private float computeAngle(float firstStartX,float firstStartY ,float secondStartX,float secondStartY , float firstCurX, float firstCurY, float secondCurX, float secondCurY) {
        float angle = (float)Math.toDegrees((float)Math.atan2(firstStartY - secondStartY, firstStartX - secondStartX) - (float)Math.atan2(firstCurY - secondCurY, firstCurX - secondCurX)) % 360;
        if (angle < -180.0f) angle += 360.0f;
        if (angle > 180.0f) angle -= 360.0f;
        return angle;
    }

    //return the most recently computed angle
    public float getAngle() {
        return angle;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstPointerId = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A further finger landing replaces the second pointer and resets both start
                // positions, so the angle is measured afresh from there.
                secondPointerId = event.getPointerId(event.getActionIndex());

                firstStartX = event.getX(event.findPointerIndex(firstPointerId));
                firstStartY = event.getY(event.findPointerIndex(firstPointerId));

                secondStartX =event.getX(event.findPointerIndex(secondPointerId));
                secondStartY = event.getY(event.findPointerIndex(secondPointerId));

                break;

             case MotionEvent.ACTION_MOVE:
                if(firstPointerId != INVALID_POINTER_ID && secondPointerId != INVALID_POINTER_ID){

                    float firstCurX = event.getX(event.findPointerIndex(firstPointerId));
                    float firstCurY = event.getY(event.findPointerIndex(firstPointerId));

                    float secondCurX = event.getX(event.findPointerIndex(secondPointerId));
                    float secondCurY = event.getY(event.findPointerIndex(secondPointerId));


                    // Both pairs are passed second-first, which flips both vectors; each direction
                    // shifts by 180 degrees, so after folding the angle is the same as
                    // first-first.
                    angle = computeAngle(secondStartX, secondStartY, firstStartX, firstStartY, secondCurX, secondCurY, firstCurX, firstCurY);
                    if (listener != null) {
                        listener.onRotation(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                firstPointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any pointer lifting while others stay down clears the second pointer, and a lifted
                // first pointer hands over to one still down. Moves then stop updating the angle
                // until another finger lands.
                if (event.getPointerId(event.getActionIndex()) == firstPointerId) {
                    firstPointerId = event.getPointerId(0 == event.getActionIndex() ? 1 : 0);
                }
                secondPointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_CANCEL:
                firstPointerId = INVALID_POINTER_ID;
                secondPointerId = INVALID_POINTER_ID;
        }
        // Returns true for every event.
        return true;
    }
}
