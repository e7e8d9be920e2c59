package sr.developer.threedphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter
{
    List<String> paths = new ArrayList<>();
    Context context;
    public ImageListAdapter(List<String> paths, Context context)
    {
        this.context = context;
        this.paths = paths;
    }


    public AssetViewHolder createAssetViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.tatoo_image_list1,null);
        return new AssetViewHolder(view);
    }

    public void bindAssetImage(final AssetViewHolder holder, int position)
    {
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/" + paths.get(position)))
                .asBitmap()
                // Tied to the row's view, so binding the row again cancels the load still running.
                .into(new BitmapImageViewTarget(holder.image) {
                    @Override
                    public void onResourceReady( Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
                        // The decoded bitmap is set directly, so the transition argument is
                        // ignored and no animation runs.
                        holder.image.setImageBitmap(resource);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return  paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindAssetImage((AssetViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createAssetViewHolder(parent, viewType);
    }

    public class AssetViewHolder extends RecyclerView.ViewHolder {
        ImageView  image;
        public AssetViewHolder(View itemView) {
            super(itemView);
            // The row layout tatoo_image_list1 must contain an ImageView with id id1.
            image = itemView.findViewById(R.id.id1);
        }
    }
}
