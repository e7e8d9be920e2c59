/*
 * Spaces RecyclerView items by giving each one the same offset on all four sides, which the layout
 * manager reads when it places the item.
 */
package sr.developer.threedphotoframe.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half the given space on each side of every item, so neighbours stand the whole space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division rounds down: a space of 9 gives 4 per side, so neighbours stand 8 apart
        // and the end items also keep 4 from the list's edge.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
