/*
 * Drives the album grid and ViewImage under Robolectric over PNGs written into the save folder of
 * each test's external storage. put writes two images of different widths, so any decoded result
 * shows which file it came from. grid and view start the two activities, answer presses a dialog
 * button and runs what it posted, and album checks that the album was started next. Grid cells
 * load through Glide, so the tests wait for a drawable with Await.until before reading pixels.
 */
package sr.developer.threedphotoframe;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** The album and ViewImage over PNG files in the save folder. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * File paths written by put, in order; view passes the whole array to ViewImage together with
     * a position into it.
     */
    String[] paths = new String[2];

    void put() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory() + GalleryActivity.SAVE_FOLDER);
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            // Widths are 10 and 11, so a decoded image of width 11 is always the blue second file.
            Bitmap b = Bitmap.createBitmap(10 + i, 20, Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            // The files are named 100.png and 101.png; the grid test expects the second cell to
            // show the blue one.
            paths[i] = new File(dir, "10" + i + ".png").getPath();
            try (FileOutputStream out = new FileOutputStream(paths[i])) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Builds and resumes a new AlbumActivity and returns its grid; a null intent is accepted, as
     * in the empty-folder check.
     */
    static RecyclerView grid(Intent i) {
        return Robolectric.buildActivity(AlbumActivity.class, i).setup().get().findViewById(R.id.recycler_album);
    }

    static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    ViewImage view(int pos) {
        Intent i = new Intent().putExtra("filepath", paths).putExtra("position", pos);
        return Robolectric.buildActivity(ViewImage.class, i).setup().get();
    }

    /**
     * Clicks the given button of the latest AlertDialog, then idles the main looper so that work
     * posted by the click runs before the test goes on.
     */
    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks a different start.
     */
    static Intent album(ViewImage v) {
        Intent i = shadowOf(v).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void gridOpensImage() throws Exception {
        // Before put, the folder holds no PNGs, so the grid has no items.
        assertEquals(0, grid(null).getAdapter().getItemCount());
        put();
        RecyclerView g = grid(null);
        assertEquals(2, g.getChildCount());
        assertEquals(3, ((GridLayoutManager) g.getLayoutManager()).getSpanCount());
        // The second cell shows the blue file; Glide loads it off the main thread, hence the wait.
        ImageView cell = g.getChildAt(1).findViewById(R.id.imageView);
        Await.until(() -> cell.getDrawable() != null);
        assertEquals(Color.BLUE, shown(cell).getPixel(5, 5));
        // Clicking the cell must open ViewImage with all the paths and the cell's position.
        cell.performClick();
        Intent i = shadowOf((Activity) g.getContext()).getNextStartedActivity();
        assertEquals(ViewImage.class.getName(), i.getComponent().getClassName());
        assertArrayEquals(paths, i.getStringArrayExtra("filepath"));
        assertEquals(1, i.getIntExtra("position", -1));
        Bitmap b = shown((ImageView) Robolectric.buildActivity(ViewImage.class, i).setup().get().findViewById(R.id.imageView2));
        // A width of 11 shows that ViewImage picked the file at position 1 and decoded it at full
        // size.
        assertEquals(11, b.getWidth());
        assertEquals(Color.BLUE, b.getPixel(5, 5));
    }

    /** A photo far larger than a cell is decoded at about the cell's size. */
    @Test
    public void bigPhotoShrunk() throws Exception {
        // Only this 1600×1200 file is written, so it is the grid's only cell.
        paths[0] = Environment.getExternalStorageDirectory() + GalleryActivity.SAVE_FOLDER + "/200.png";
        new File(paths[0]).getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(paths[0])) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView cell = grid(null).getChildAt(0).findViewById(R.id.imageView);
        Await.until(() -> cell.getDrawable() != null);
        // Any width under 400 passes, since the decoded size follows the cell's size.
        assertTrue(shown(cell).getWidth() < 400);
        assertEquals(Color.GREEN, shown(cell).getPixel(5, 5));
    }

    @Test
    public void delete() throws Exception {
        put();
        // Robolectric's fake media provider throws when no row matches; with none the delete is only recorded.
        ShadowContentResolver.registerProviderInternal("media", null);
        ViewImage v = view(0);
        v.findViewById(R.id.delbtn).performClick();
        // Declining keeps the file and starts nothing.
        answer(BUTTON_NEGATIVE);
        assertTrue(new File(paths[0]).exists());
        assertNull(shadowOf(v).getNextStartedActivity());
        v.findViewById(R.id.delbtn).performClick();
        answer(BUTTON_POSITIVE);
        assertFalse(new File(paths[0]).exists());
        // The media store delete is matched on the file's canonical path, recorded as the
        // statement's first selection argument.
        assertEquals(new File(paths[0]).getCanonicalPath(),
                shadowOf(v.getContentResolver()).getDeleteStatements().get(0).getSelectionArgs()[0]);
        // After the delete, ViewImage opens the album, which now holds only the 11-wide blue file.
        RecyclerView g = grid(album(v));
        assertEquals(1, g.getChildCount());
        ImageView cell = g.getChildAt(0).findViewById(R.id.imageView);
        Await.until(() -> cell.getDrawable() != null);
        assertEquals(11, shown(cell).getWidth());
        // Deleting again, with the file at position 0 already gone, must show a toast and start
        // nothing.
        v.findViewById(R.id.delbtn).performClick();
        answer(BUTTON_POSITIVE);
        assertEquals("File not deleted..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(v).getNextStartedActivity());
    }

    @Test
    public void share() throws Exception {
        // Clears FileProvider's cached roots so that the shared URI resolves against this test's
        // storage folder.
        Provider.forget();
        put();
        ViewImage v = view(1);
        v.findViewById(R.id.sharebtn).performClick();
        Intent c = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        Uri u = s.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("sr.developer.threedphotoframe.provider", u.getAuthority());
        // Reading the URI through the content resolver must give back the 11-wide file at position
        // 1.
        Bitmap b = BitmapFactory.decodeStream(v.getContentResolver().openInputStream(u));
        assertEquals(11, b.getWidth());
    }

    @Test
    public void wallpaper() throws Exception {
        put();
        ViewImage v = view(1);
        WallpaperManager m = WallpaperManager.getInstance(v);
        v.findViewById(R.id.wallbtn).performClick();
        // Declining must leave no system wallpaper set.
        answer(BUTTON_NEGATIVE);
        assertNull(shadowOf(m).getBitmap(WallpaperManager.FLAG_SYSTEM));
        v.findViewById(R.id.wallbtn).performClick();
        answer(BUTTON_POSITIVE);
        Bitmap b = shadowOf(m).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(11, b.getWidth());
        assertEquals(Color.BLUE, b.getPixel(5, 5));
    }

    @Test
    public void back() throws Exception {
        put();
        ViewImage v = view(0);
        // Back must start the album and finish ViewImage.
        v.onBackPressed();
        album(v);
        assertTrue(v.isFinishing());
        ViewGroup bar = v.findViewById(R.id.tool_bar);
        // Every ImageButton in the tool bar is clicked; the second album call checks only the
        // first start that follows.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        album(v);
    }

    @Test
    public void assetList() throws Exception {
        // A bare activity hosts a RecyclerView with an ImageListAdapter over two asset paths,
        // outside the album.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = Arrays.asList("textures/checks_blue.png", "emoji1/e1_1.png");
        RecyclerView g = new RecyclerView(a);
        g.setLayoutManager(new LinearLayoutManager(a));
        g.setAdapter(new ImageListAdapter(names, a));
        a.setContentView(g);
        // Idling lets the attached RecyclerView lay out its two rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, g.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView v = g.getChildAt(i).findViewById(R.id.id1);
            Await.until(() -> v.getDrawable() != null);
            // Each row's image must match, pixel for pixel, the same asset decoded directly.
            assertTrue(BitmapFactory.decodeStream(a.getAssets().open(names.get(i))).sameAs(shown(v)));
        }
    }
}
