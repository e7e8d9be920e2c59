package sr.developer.threedphotoframe.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

import sr.developer.threedphotoframe.R;

/**
 * Strip of colour swatches, one for each "#RRGGBB" value.
 */
public class ColorAdapter extends OptionAdapter {

    private final List<String> colors;
    private ColorClickListener listener;

    public ColorAdapter(Context context, List<String> colors) {
        super(context, R.layout.item_image);
        this.colors = colors;
    }

    public void setOnItemClickListener(ColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(View row, int position) {
        row.setBackgroundColor(Color.parseColor(colors.get(position)));
    }

    @Override
    void onItemClick(View row, int position) {
        if (listener != null) {
            listener.onItemClick(row, position);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface ColorClickListener {
        void onItemClick(View view, int position);
    }
}
