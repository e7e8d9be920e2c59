/*
 * Plain holder with a public mutable path field, filled in after the no-argument constructor.
 */
package sr.developer.threedphotoframe.sticker;

/**
 * One emoji offered in the sticker picker. Holds only the asset path of its image, of the form
 * "folder/file", for example "emoji1/x.png".
 */
public class EmojiItem {

    // Path relative to the assets folder
    public String path;

    public EmojiItem() {
    }
}
