package sr.developer.threedphotoframe.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import sr.developer.threedphotoframe.R;

/**
 * Strip of font samples: a word in each font, by the font's asset path.
 */
public class FontAdapter extends OptionAdapter {

    private final List<String> fontPaths;
    private FontClickListener listener;

    public FontAdapter(Context context, List<String> fontPaths) {
        super(context, R.layout.item_font);
        this.fontPaths = fontPaths;
    }

    public void setOnItemClickListener(FontClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(View row, int position) {
        ((TextView) row).setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths.get(position)));
    }

    @Override
    void onItemClick(View row, int position) {
        if (listener != null) {
            listener.onItemClick(row, position);
        }
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }

    public interface FontClickListener {
        void onItemClick(View view, int position);
    }
}
