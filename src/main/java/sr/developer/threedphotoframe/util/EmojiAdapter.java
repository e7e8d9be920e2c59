/*
 * Shows emoji images from the assets folder in item_image rows, and setItems can swap the
 * EmojiItem list after construction. setOnEmojiClickListener wraps OptionAdapter's row listener,
 * so callers get onEmojiClick with the tapped view and its adapter position, a position in
 * whichever list is current.
 */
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
public class EmojiAdapter extends OptionAdapter<EmojiItem> {

    public EmojiAdapter(Context context, List<EmojiItem> items) {
        super(context, R.layout.item_image, items);
    }

    public void setItems(List<EmojiItem> items) {
        // The list is held, not copied, so the caller's later changes to it show on the next bind.
        // notifyDataSetChanged makes RecyclerView ask getItemCount again and rebind every row;
        // without it, rows from the old list would stay.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnEmojiClickListener(final OnEmojiClickListener listener) {
        // The wrapper is never null, so the base class's null check always passes. The given
        // listener must therefore not be null, or a tap throws NullPointerException.
        setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onEmojiClick(view, position);
            }
        });
    }

    /**
     * assetBitmap returns null when the asset can't be read, which leaves the row with no image
     * instead of failing.
     */
    @Override
    void bind(View row, EmojiItem item) {
        ((ImageView) row).setImageBitmap(assetBitmap(item.path));
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(View view, int position);
    }
}
