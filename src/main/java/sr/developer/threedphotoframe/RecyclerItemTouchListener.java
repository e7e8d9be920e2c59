/*
 * Turns taps and long presses on RecyclerView rows into ItemClickListener calls carrying the
 * touched child view and its adapter position. A GestureDetector classifies the motion events;
 * taps are reported from onInterceptTouchEvent and long presses from the detector's onLongPress
 * callback.
 */
package sr.developer.threedphotoframe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.ExecutionException;

//Click Listner of RecyclerView
class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener
{
    private ItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true for the finger-up
                // of a single tap, which is what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the && order, the detector only sees events that land on a child while a
        // listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            try
            {
                listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            } catch (ExecutionException e1) {
                // Exceptions thrown by onItemClick are printed and swallowed, so touch handling
                // goes on.
                e1.printStackTrace();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        // Never intercepting leaves scrolling to the RecyclerView, and onTouchEvent below is never
        // called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
    public interface ItemClickListener
    {
        void onItemClick(View view, int position) throws ExecutionException, InterruptedException;
        void onItemLongClick(View view, int position);
    }
}
