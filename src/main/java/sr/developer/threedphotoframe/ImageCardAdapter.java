/*
 * Lists ImageItem entries as cards whose overlay image is the item's drawable resource.
 * RecyclerView's create and bind calls go through createCardViewHolder and bindItem, and the item
 * count and contents come straight from the caller's list.
 */
package sr.developer.threedphotoframe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageCardAdapter extends RecyclerView.Adapter
{
    List<ImageItem> items = new ArrayList<>();
    Context context;
    public ImageCardAdapter( List<ImageItem> items,Context context)
    {
       // Keeps the caller's list itself, not a copy, so the empty list from the field initializer
       // is dropped.
       this.items = items;
       this.context = context;
    }


    public CardViewHolder createCardViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_card_img,null);
        return new CardViewHolder(view);
    }

    public void bindItem(CardViewHolder holder, int position)
    {
        ImageItem item = items.get(position);
        // Each bind sets the image, so a recycled card never keeps the previous item's picture.
        holder.overlayImage.setImageResource(item.getResId());

    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((CardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCardViewHolder(parent, viewType);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
       ImageView  overlayImage;
        public CardViewHolder(View itemView) {
            super(itemView);
            overlayImage = itemView.findViewById(R.id.overlay_image_view);
        }
    }
}
