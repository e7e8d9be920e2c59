package sr.developer.threedphotoframe.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sr.developer.threedphotoframe.R;

/**
 * Strip of the texture images in the assets folder, by asset path.
 */
public class TextureAdapter extends OptionAdapter {

    private final List<String> paths;
    private TextureClickListener listener;

    public TextureAdapter(Context context, List<String> paths) {
        super(context, R.layout.item_image);
        this.paths = paths;
    }

    public void setOnItemClickListener(TextureClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(View row, int position) {
        ((ImageView) row).setImageBitmap(assetBitmap(paths.get(position)));
    }

    @Override
    void onItemClick(View row, int position) {
        if (listener != null) {
            listener.onItemClick(row, position);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface TextureClickListener {
        void onItemClick(View view, int position);
    }
}
