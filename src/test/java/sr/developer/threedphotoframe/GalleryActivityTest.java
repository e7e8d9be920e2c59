/*
 * Runs GalleryActivity under Robolectric on a 100-pixel photo whose left half is blue and right
 * half green, and checks each editing job by reading pixels. px renders a view into a bitmap,
 * touch builds a multi-pointer MotionEvent and dispatches it to a view, and drag, turn and tap
 * combine touches. open() records the editing area's size and centre, plus a square half its
 * shorter side centred there, which is where the tests expect a new sticker and its corner
 * controls. Colour constants are ARGB ints compared with getPixel results.
 */
package sr.developer.threedphotoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The editor's jobs through its real screen: photo gestures, overlays, frames, stickers, save and share. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * RED is expected both for a sticker's delete control and for the first emoji of the rlEmoji2
     * tab.
     */
    static final int B = 0xFF0000FF, G = 0xFF00FF00, Y = 0xFFFFFF00, RED = 0xFFE53935;
    GalleryActivity a;
    ViewGroup main;
    FramedImageView photo;
    /**
     * w and h are the editing area's size and cx, cy its centre. s is half its shorter side, and
     * l, t are the top-left of an s-sized square centred there. For a 480×800 area: s = 240, l =
     * 120, t = 280.
     */
    float w, h, cx, cy, s, l, t;

    /** Opens the editor on a photo, blue on the left half and green on the right. */
    @Before
    public void open() {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(G);
        for (int x = 0; x < 50; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, B);
        // GalleryActivity reads its photo from this static field, so the field must be set before
        // the activity is built.
        CropActivity.croppedBitmap = b;
        a = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        main = a.findViewById(R.id.mRelativeLayoutMain);
        photo = a.findViewById(R.id.gallery_image);
        // Sizes are read after setup(), once layout has run.
        w = main.getWidth();
        h = main.getHeight();
        cx = w / 2;
        cy = h / 2;
        s = Math.min(w, h) / 2;
        l = cx - s / 2;
        t = cy - s / 2;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Coordinates are in the view's own space; a point outside the view makes getPixel throw
     * IllegalArgumentException.
     */
    static int px(View v, float x, float y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }

    /**
     * xy holds x, y pairs, one per pointer. Pointer ids equal their index, and action is passed to
     * MotionEvent.obtain unchanged, pointer-index bits included.
     */
    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0. dispatchTouchEvent lets the view route the event to
        // its children and listeners as it would a real touch.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0x1002, 0));
    }

    /**
     * One finger: an event at (x, y), then two at (x2, y2), all sent to the editing area.
     */
    void drag(float x, float y, float x2, float y2) {
        touch(main, 0, x, y);
        touch(main, 2, x2, y2);
        touch(main, 1, x2, y2);
    }

    /** Turns the photo a quarter clockwise with two fingers, both left down. */
    void turn() {
        touch(main, 0, cx, cy);
        touch(main, 0x105, cx, cy, cx + 60, cy);
        touch(main, 2, cx, cy, cx, cy + 60);
    }

    /**
     * Points 20 px inside child i's top-left corner, in r's coordinates, and sends the events to r
     * so that its own item touch handling sees them.
     */
    static void tap(RecyclerView r, int i) {
        View c = r.getChildAt(i);
        float x = c.getX() + 20, y = c.getY() + 20;
        touch(r, 0, x, y);
        touch(r, 1, x, y);
    }

    /**
     * Opens the emoji dialog, picks the tab, checks the row's colour at (28, 28) and taps the row,
     * then waits for main to gain a child. After checking that the dialog closed and the centre
     * shows the colour, it returns that child, the new sticker.
     */
    View emoji(int tab, int row, int color) throws Exception {
        a.findViewById(R.id.emoji).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(tab).performClick();
        idle();
        View r = ((RecyclerView) d.findViewById(R.id.recyclerViewEmojie)).getChildAt(row);
        assertEquals(color, px(r, 28, 28));
        r.performClick();
        int n = main.getChildCount();
        Await.until(() -> main.getChildCount() > n);
        assertFalse(d.isShowing());
        assertEquals(color, px(main, cx, cy));
        return main.getChildAt(n);
    }

    @Test
    public void photoFollowsFingers() {
        // Before any gesture, blue lies left of the centre and green right of it.
        assertEquals(B, px(photo, cx - 20, cy));
        assertEquals(G, px(photo, cx + 20, cy));
        turn();
        touch(main, 6, cx, cy, cx, cy + 60);
        touch(main, 1, cx, cy);
        // The quarter turn reads as -90 and puts the blue half above the centre.
        assertEquals(-90, photo.getRotation(), 0.5);
        assertEquals(B, px(photo, cx, cy - 20));
        assertEquals(G, px(photo, cx, cy + 20));
        // Moving by (30, 10) carries the turned photo's halves with it.
        drag(cx, cy, cx + 30, cy + 10);
        assertEquals(B, px(photo, cx + 30, cy - 10));
        assertEquals(G, px(photo, cx + 30, cy + 30));
        // a pinch needs a span of 170 px, and 32 px of change to start
        touch(main, 0, cx - 90, cy);
        touch(main, 0x105, cx - 90, cy, cx + 90, cy);
        touch(main, 2, cx - 90, cy, cx + 130, cy);
        touch(main, 2, cx - 90, cy, cx + 350, cy);
        assertEquals(2, photo.getScale(), 0.01);
    }

    @Test
    public void overlayStrip() throws Exception {
        View lance = a.findViewById(R.id.lance);
        RecyclerView o = a.findViewById(R.id.recycler_view_overlay);
        // The lance control toggles the overlay strip between visible and invisible.
        lance.performClick();
        assertEquals(View.VISIBLE, o.getVisibility());
        lance.performClick();
        assertEquals(View.INVISIBLE, o.getVisibility());
        lance.performClick();
        tap(o, 1);
        // Picking the second overlay sets the expected bottom-middle pixel; it loads
        // asynchronously, hence the wait, and the photo's blue still shows near the top.
        Await.until(() -> px(main, cx, h - 3) == 0xFF2B5ED9);
        assertEquals(B, px(main, cx - 20, 3));
    }

    @Test
    public void frameStrip() {
        View frame = a.findViewById(R.id.frame_shape);
        RecyclerView f = a.findViewById(R.id.recycler_view_frame);
        // Opening the overlay strip first lets the test check that the frame control hides it.
        a.findViewById(R.id.lance).performClick();
        frame.performClick();
        assertEquals(View.VISIBLE, f.getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.recycler_view_overlay).getVisibility());
        frame.performClick();
        assertEquals(View.INVISIBLE, f.getVisibility());
        frame.performClick();
        tap(f, 1);
        // The second frame colours the left edge, while blue still shows left of the centre.
        assertEquals(0xFFBF3966, px(main, 3, cy));
        assertEquals(B, px(main, cx - 20, cy));
    }

    /** The delete control is red, at the sticker's top-left corner while in edit mode. */
    @Test
    public void emojiStickers() throws Exception {
        // Emoji categories load in the background; three must be present before the dialog's tabs
        // are used.
        Await.until(() -> a.emojiItems.size() == 3);
        View s1 = emoji(R.id.rlEmoji2, 0, RED);
        // Red at (l - 6, t) is the delete control of the sticker in edit mode.
        assertEquals(RED, px(s1, l - 6, t));
        View s2 = emoji(R.id.rlEmoji1, 1, 0xFFFBC02D);
        assertEquals(RED, px(s2, l - 6, t));
        // Adding a second sticker takes the first out of edit mode, so only the newest shows its
        // control.
        assertEquals(0, px(s1, l - 6, t));
        // A touch on the second sticker's control removes it from main, and the first sticker
        // shows at the centre again.
        touch(main, 0, l, t);
        assertNull(s2.getParent());
        assertEquals(RED, px(main, cx, cy));
    }

    @Test
    public void doneSavesAndShares() throws Exception {
        // Each test has its own storage folder, so FileProvider's cached roots are cleared before
        // sharing.
        Provider.forget();
        // The photo is moved 30 px right, then a yellow sticker is added and the result saved.
        drag(cx, cy, cx + 30, cy);
        idle();
        a.addSticker(solid());
        idle();
        a.findViewById(R.id.imgDone).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), i.getComponent().getClassName());
        String path = i.getStringExtra("Urisaved");
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/3D Photo/"));
        Bitmap f = BitmapFactory.decodeFile(path);
        // The saved image must show the expected top-middle colour, yellow at the centre from the
        // sticker and green just outside the sticker. Near the bottom, blue must show at cx + 20
        // and green at cx + 40, because the blue half now ends at cx + 30.
        assertEquals(0xFFD92B2B, f.getPixel((int) cx, 3));
        assertEquals(Y, f.getPixel((int) cx, (int) cy));
        assertEquals(G, f.getPixel((int) (l + s + 6), (int) (t + s)));
        assertEquals(B, f.getPixel((int) cx + 20, (int) h - 20));
        assertEquals(G, f.getPixel((int) cx + 40, (int) h - 20));
        ShareActivity sh = Robolectric.buildActivity(ShareActivity.class, i).setup().get();
        ImageView shown = sh.findViewById(R.id.imgShared);
        // The share screen must show the saved file, and its share button must send a content URI
        // that reads back the same image.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(f));
        sh.findViewById(R.id.btnShare).performClick();
        Intent c = shadowOf(sh).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent send = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri u = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("sr.developer.threedphotoframe.provider", u.getAuthority());
        assertTrue(BitmapFactory.decodeStream(sh.getContentResolver().openInputStream(u)).sameAs(f));
    }

    /**
     * A 96×96 opaque yellow bitmap, used both as a sticker and as a photo.
     */
    static Bitmap solid() {
        Bitmap b = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        b.eraseColor(Y);
        return b;
    }

    /** Lifting and putting back the second finger keeps the turn made so far. */
    @Test
    public void turnKeptWhenFingerReplaced() {
        turn();
        // After the second finger lifts and comes back at the same spot, a 1 px move must leave
        // the turn within 1 degree of -90.
        touch(main, 0x106, cx, cy, cx, cy + 60);
        touch(main, 2, cx, cy);
        touch(main, 0x105, cx, cy, cx, cy + 60);
        touch(main, 2, cx, cy, cx, cy + 61);
        assertEquals(-90, photo.getRotation(), 1);
    }

    /** After the first finger lifts, the finger left and a new one still turn the photo. */
    @Test
    public void turnAfterFirstFingerLifts() {
        touch(main, 0, cx, cy);
        touch(main, 0x105, cx, cy, cx + 60, cy);
        touch(main, 6, cx, cy, cx + 60, cy);
        touch(main, 5, cx, cy, cx + 60, cy);
        touch(main, 2, cx, cy, cx, cy + 60);
        assertEquals(-90, photo.getRotation(), 1);
    }

    /** A smaller editing area keeps the photo's turn and move, scaled with the area. */
    @Test
    public void editsKeptWhenResized() {
        turn();
        touch(main, 6, cx, cy, cx, cy + 60);
        touch(main, 1, cx, cy);
        drag(cx, cy, cx, cy + 20);
        ((ViewGroup) a.findViewById(R.id.banner_container)).addView(new View(a), ViewGroup.LayoutParams.MATCH_PARENT, 100);
        idle();
        // k scales the 20 px move with the shorter side. For an area 800 wide going from 700 to
        // 600 high, k = 600 / 700 ≈ 0.86, so the move becomes about 17 px.
        float h2 = photo.getHeight(), k = Math.min(w, h2) / Math.min(w, h);
        assertTrue(h2 < h);
        assertEquals(-90, photo.getRotation(), 0.5);
        // Blue 8 px above and green 8 px below the moved, scaled centre show that both the turn
        // and the move survive.
        assertEquals(B, px(photo, cx, h2 / 2 + 20 * k - 8));
        assertEquals(G, px(photo, cx, h2 / 2 + 20 * k + 8));
    }

    /** A photo that can't be moved is still drawn centred. */
    @Test
    public void fixedPhotoCentred() {
        // A standalone view, not in the activity, measured and laid out by hand at 200×100.
        FramedImageView v = new FramedImageView(a);
        v.setImage(solid());
        v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 200, 100);
        // At y = 50, x = 20 lies outside the drawn image and x = 140 inside it.
        assertEquals(0, px(v, 20, 50));
        assertEquals(Y, px(v, 140, 50));
    }

    /** Touches outside a sticker reach the photo; a sticker drags, and its corner control resizes and turns it. */
    @Test
    public void stickerTouches() {
        a.addSticker(solid());
        idle();
        // The sticker is main's third child, after the two present from the start.
        View st = main.getChildAt(2);
        assertEquals(RED, px(st, l - 6, t));
        // A drag that starts at x = 40, outside the sticker, moves the photo instead: blue now
        // reaches cx + 20.
        drag(40, cy, 70, cy);
        assertEquals(B, px(photo, cx + 20, h - 20));
        // A touch that doesn't move, also outside the sticker, ends edit mode and hides the
        // control.
        drag(40, cy, 40, cy);
        idle();
        assertEquals(0, px(st, l - 6, t));
        // A drag by (20, 10) starting inside the sticker moves it, control included. The control
        // goes from (l - 6, t) to (l + 14, t + 10), and the sticker's centre to (cx + 20, cy +
        // 10), which is x, y below.
        drag(l + 1, t + 1, l + 21, t + 11);
        assertEquals(RED, px(st, l + 14, t + 10));
        float x = cx + 20, y = cy + 10;
        // Dragging the corner control from (x + s/2, y + s/2) to (x - s/4, y + s/4) turns its
        // offset from the centre a quarter clockwise and halves it. The top-left corner at (-s/2,
        // -s/2) therefore maps to (s/4, -s/4).
        touch(main, 0, x + s / 2, y + s / 2);
        touch(main, 2, x - s / 4, y + s / 4);
        assertEquals(RED, px(st, x + s / 4 - 6, y - s / 4));
        // Moving the control almost onto the centre must still leave the delete control drawn at
        // (x + 14, y - 20).
        touch(main, 2, x - 1, y + 1);
        assertEquals(RED, px(st, x + 14, y - 20));
    }
}
