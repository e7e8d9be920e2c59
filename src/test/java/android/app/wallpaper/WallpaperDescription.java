package android.app.wallpaper;

/** Missing from android-all 35, but named by Robolectric's ShadowWallpaperManager. */
public class WallpaperDescription {
}
