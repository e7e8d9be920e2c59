/*
 * Shows image files, given as an array of paths, as a grid of square thumbnails and opens the
 * tapped one full screen. RecyclerView's onCreateViewHolder and onBindViewHolder hand off to
 * createAlbumViewHolder and bindImage, which work on the typed AlbumViewHolder. The array is held
 * by reference, and the click handler sends that whole array plus the tapped index to ViewImage,
 * which reads them back under the keys "filepath" and "position".
 */
package sr.developer.threedphotoframe;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

public class AlbumAdapter extends RecyclerView.Adapter
{

    private Context context;
    private String [] paths;
    public AlbumAdapter(Context context,  String[] paths )
    {
        this.context = context;
        this.paths = paths;
    }


    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.cardalbum_activity,null);
        return new AlbumViewHolder(view);
    }

    /**
     * A null path loads nothing and sets no click listener; it only shows a short "empty" toast.
     */
    public void bindImage(final AlbumViewHolder holder, final int position)
    {

        if(paths[position] == null){
            Toast.makeText(context, "empty", Toast.LENGTH_SHORT).show();
        }else{
        // Decoded off the main thread, at no more than about the cell's size.
        Glide.with(context).load(paths[position]).asBitmap().dontTransform().into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ViewImage.class);
                    // Passing every path, not just the tapped one, lets ViewImage index into the
                    // same array with the position.
                    intent.putExtra("filepath",paths);
                    intent.putExtra("position",position);
                    v.getContext().startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return paths.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindImage((AlbumViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createAlbumViewHolder(parent, viewType);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        private final int itemSize;

        public AlbumViewHolder(View itemView) {

            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            // three square cells per row
            itemSize = (itemView.getResources().getDisplayMetrics().widthPixels - 16) / 3;
            // On a 1080-pixel-wide screen the side is (1080 - 16) / 3 = 354 after integer
            // division, used for both width and height.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

            layoutParams.height = itemSize;

            layoutParams.width = itemSize;

            image.setLayoutParams(layoutParams);
            itemView.setTag(itemView);
        }

    }
}
