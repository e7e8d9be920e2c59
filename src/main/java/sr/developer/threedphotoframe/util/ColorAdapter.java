/*
 * Shows each colour string as one item_image row whose background is that colour. Row creation and
 * click handling come from OptionAdapter, and setOnItemClickListener accepts only a
 * ColorClickListener, which adds nothing to OnItemClickListener.
 */
package sr.developer.threedphotoframe.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

import sr.developer.threedphotoframe.R;

/**
 * Strip of colour swatches, one for each "#RRGGBB" value.
 */
public class ColorAdapter extends OptionAdapter<String> {

    public ColorAdapter(Context context, List<String> colors) {
        super(context, R.layout.item_image, colors);
    }

    public void setOnItemClickListener(ColorClickListener listener) {
        setListener(listener);
    }

    @Override
    void bind(View row, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so a bad
        // entry fails when its row is bound, not when the list is passed in.
        row.setBackgroundColor(Color.parseColor(color));
    }

    public interface ColorClickListener extends OnItemClickListener {
    }
}
