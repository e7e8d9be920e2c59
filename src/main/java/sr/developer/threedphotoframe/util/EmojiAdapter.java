package sr.developer.threedphotoframe.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sr.developer.threedphotoframe.R;
import sr.developer.threedphotoframe.sticker.EmojiItem;

/**
 * Grid of emoji images from the assets folder. setItems switches to another category.
 */
public class EmojiAdapter extends OptionAdapter {

    private List<EmojiItem> items;
    private OnEmojiClickListener listener;

    public EmojiAdapter(Context context, List<EmojiItem> items) {
        super(context, R.layout.item_image);
        this.items = items;
    }

    public void setItems(List<EmojiItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(View row, int position) {
        ((ImageView) row).setImageBitmap(assetBitmap(items.get(position).path));
    }

    @Override
    void onItemClick(View row, int position) {
        if (listener != null) {
            listener.onEmojiClick(row, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(View view, int position);
    }
}
