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

/**
 * Base of the option lists (emoji, fonts, colours, textures): each row is inflated from one
 * layout, and a tap on a row reports its view and position to onItemClick.
 */
abstract class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    private final int rowLayout;

    OptionAdapter(Context context, int rowLayout) {
        this.context = context;
        this.rowLayout = rowLayout;
    }

    /**
     * Fills the row view for the given position.
     */
    abstract void bind(View row, int position);

    /**
     * Called on a tap on a row.
     */
    abstract void onItemClick(View row, int position);

    /**
     * Decodes an image from the assets folder, or returns null when it can't be read.
     */
    Bitmap assetBitmap(String path) {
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
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, position);
    }
}
