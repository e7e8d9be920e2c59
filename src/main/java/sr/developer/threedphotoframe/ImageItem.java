/*
 * Mutable holder for one drawable resource id; ImageCardAdapter shows it as a card's image.
 */
package sr.developer.threedphotoframe;

public class ImageItem
{
    int resId;

    public ImageItem(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
