/*
 * Shows a sample word in each font, one item_font row per font asset path. Clicks reach a
 * FontClickListener, which adds nothing to OnItemClickListener, through OptionAdapter's row
 * listener.
 */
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
public class FontAdapter extends OptionAdapter<String> {

    public FontAdapter(Context context, List<String> fontPaths) {
        super(context, R.layout.item_font, fontPaths);
    }

    public void setOnItemClickListener(FontClickListener listener) {
        setListener(listener);
    }

    /**
     * A new Typeface is made from the asset on every bind, including each time a recycled row
     * scrolls back in. Typeface.createFromAsset throws a RuntimeException when the font can't be
     * made, so every path must name a readable font asset.
     */
    @Override
    void bind(View row, String fontPath) {
        ((TextView) row).setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
    }

    public interface FontClickListener extends OnItemClickListener {
    }
}
