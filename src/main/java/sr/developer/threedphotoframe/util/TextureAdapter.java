/*
 * Shows texture images from the assets folder, one item_image row per asset path. Clicks reach a
 * TextureClickListener, which adds nothing to OnItemClickListener, through OptionAdapter's row
 * listener.
 */
package sr.developer.threedphotoframe.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sr.developer.threedphotoframe.R;

/**
 * Strip of the texture images in the assets folder, by asset path.
 */
public class TextureAdapter extends OptionAdapter<String> {

    public TextureAdapter(Context context, List<String> paths) {
        super(context, R.layout.item_image, paths);
    }

    public void setOnItemClickListener(TextureClickListener listener) {
        setListener(listener);
    }

    /**
     * The bitmap is decoded again on every bind, on the main thread; an unreadable asset gives
     * null and an empty row.
     */
    @Override
    void bind(View row, String path) {
        ((ImageView) row).setImageBitmap(assetBitmap(path));
    }

    public interface TextureClickListener extends OnItemClickListener {
    }
}
