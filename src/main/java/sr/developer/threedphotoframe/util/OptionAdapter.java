/*
 * Shared RecyclerView adapter for the option strips. A subclass supplies the row layout and item
 * list and fills each row in bind; this class inflates rows, counts items and turns row clicks
 * into OnItemClickListener calls. There is one view type with a bare ViewHolder, and bind receives
 * the row view itself. A listener may be set before or after rows exist, since each click reads
 * the current field.
 */
package sr.developer.threedphotoframe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Base of the option lists (emoji, fonts, colours, textures): each item is shown in a row
 * inflated from one layout, and a tap on a row reports its view and position to the listener.
 */
public abstract class OptionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    private final int rowLayout;
    /**
     * Package-private so a subclass can replace the list. getItemCount and onBindViewHolder read
     * it on every call, so a replacement needs a notify call to keep RecyclerView in step.
     */
    List<T> items;
    /**
     * Null until setListener is called; until then, taps do nothing.
     */
    private OnItemClickListener listener;

    OptionAdapter(Context context, int rowLayout, List<T> items) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.items = items;
    }

    /**
     * Fills the row view for the given item.
     */
    abstract void bind(View row, T item);

    void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Decodes an image from the assets folder, or returns null when it can't be read.
     */
    Bitmap assetBitmap(String path) {
        // try-with-resources closes the stream whether or not decoding works.
        // BitmapFactory.decodeStream returns null for data it can't decode, so callers get null
        // both for a missing asset and for a bad image.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time rather than captured here, because a
                // holder is reused for other items. It is NO_POSITION while the holder's item is
                // being removed or the adapter has pending changes, and such taps are dropped.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // items.get throws IndexOutOfBoundsException if the list shrank without a notify call.
        bind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
