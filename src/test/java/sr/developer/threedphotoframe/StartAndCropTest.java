/*
 * Robolectric tests that press the start screen's pick and camera buttons, feed results back and
 * check that only an OK result opens CropActivity, whose crop view must then draw the photo.
 * photo() gives a 200x100 picture with a red left half and a blue right half, so the colour at a
 * point tells which half a frame, render or crop covers. The same photo also goes straight into
 * CropActivity to test rotate-and-save, whose output is read from the static
 * CropActivity.croppedBitmap, and dragging of the crop frame.
 */
package sr.developer.threedphotoframe;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Start screen's pick and camera results into the crop screen, and the crop rules. */
@RunWith(RobolectricTestRunner.class)
public class StartAndCropTest {

    /** 200x100: left half red, right half blue. */
    static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        int[] blue = new int[100 * 100];
        Arrays.fill(blue, Color.BLUE);
        // Stride 100, origin (100, 0), size 100x100: the blue block covers columns 100 to 199, the
        // right half.
        b.setPixels(blue, 0, 100, 100, 0, 100, 100);
        return b;
    }

    /** Taps a start button, cancels its request (nothing starts), then answers it with data. */
    static Intent answer(int button, String action, Intent data) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(button).performClick();
        ShadowActivity s = shadowOf(m);
        Intent asked = s.getNextStartedActivityForResult().intent;
        assertEquals(action, asked.getAction());
        // Emptied so that the null check below sees only what the cancelled result started.
        s.clearNextStartedActivities();
        s.receiveResult(asked, RESULT_CANCELED, data);
        assertNull(s.getNextStartedActivity());
        // The same data with RESULT_OK must now start CropActivity.
        s.receiveResult(asked, RESULT_OK, data);
        Intent started = s.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    static CropActivity crop(Intent i) {
        return Robolectric.buildActivity(CropActivity.class, i).setup().get();
    }

    /** Checks the crop view draws the photo: red left of the frame's middle, blue right of it. */
    static void shows(CropActivity a) {
        CropImageView v = a.cropImageView;
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        RectF f = v.frameRect;
        int y = (int) f.centerY();
        // Samples a quarter of the frame's width in from each side on its middle row; a frame from
        // 0 to 400 reads x 100 (red) and x 300 (blue), so the frame must start centred on the
        // photo's split.
        assertEquals(Color.RED, shot.getPixel((int) (f.left + f.width() / 4), y));
        assertEquals(Color.BLUE, shot.getPixel((int) (f.right - f.width() / 4), y));
    }

    /** Robolectric's getBitmap gives a blank bitmap; this runs the real one, which reads the file. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri u) throws IOException {
            // @Direct bypasses this shadow and calls the framework's own static method, so the
            // call does not loop back into this one.
            return reflector(Media.class).getBitmap(cr, u);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Media {
            @Static
            @Direct
            Bitmap getBitmap(ContentResolver cr, Uri u) throws IOException;
        }
    }

    @Test
    @Config(shadows = RealMedia.class)
    public void pickReachesCrop() throws Exception {
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so each pixel keeps its exact colour for the equality checks.
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);
        Intent i = answer(R.id.btnPickPhoto, Intent.ACTION_PICK, new Intent().setData(uri));
        assertEquals(uri.toString(), i.getStringExtra("UriImage"));
        shows(crop(i));
    }

    @Test
    public void cameraReachesCrop() {
        Bitmap p = photo();
        Intent i = answer(R.id.btnTakePhoto, MediaStore.ACTION_IMAGE_CAPTURE,
                new Intent().putExtra("data", p));
        assertEquals(p, i.getParcelableExtra("BitmapImage"));
        shows(crop(i));
    }

    @Test
    public void rotateThenCropGoesToGallery() {
        CropActivity a = crop(new Intent().putExtra("BitmapImage", photo()));
        // After the quarter turn the halves lie one above the other; the asserts below show red on
        // top, so the centred 100x100 square has red at its top-right and blue at its bottom-left.
        a.rotateButton.performClick();
        a.saveButton.performClick();
        Bitmap c = CropActivity.croppedBitmap;
        assertEquals(100, c.getWidth());
        assertEquals(100, c.getHeight());
        assertEquals(Color.RED, c.getPixel(90, 10));
        assertEquals(Color.BLUE, c.getPixel(10, 90));
        assertTrue(a.isFinishing());
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static void drag(CropImageView v, float x, float y, float dx, float dy) {
        // One gesture: DOWN at (x, y), then MOVE and UP both at (x + dx, y + dy), all with one
        // timestamp, so the view gets the whole distance in a single move.
        long t = SystemClock.uptimeMillis();
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 3; k++) {
            float d = k == 0 ? 0 : 1;
            MotionEvent e = MotionEvent.obtain(t, t, acts[k], x + d * dx, y + d * dy, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Cropped square's side and its colour at the top-left and bottom-right. */
    static void cropIs(CropImageView v, int side, int colour) {
        Bitmap c = v.getCroppedBitmap();
        assertEquals(side, c.getWidth());
        assertEquals(side, c.getHeight());
        assertEquals(colour, c.getPixel(1, 1));
        assertEquals(colour, c.getPixel(side - 2, side - 2));
    }

    @Test
    public void frameStaysInsideImage() {
        CropImageView v = crop(new Intent().putExtra("BitmapImage", photo())).cropImageView;
        // frameRect is the view's own RectF, so f follows every drag and each new drag starts from
        // the frame's current middle or corner.
        RectF f = v.frameRect;
        drag(v, f.centerX(), f.centerY(), 2000, 2000);
        // A 2000 px push ends clamped at the image's bottom-right, so the crop is all blue; the
        // reverse push clamps at the top-left, all red.
        cropIs(v, 100, Color.BLUE);
        drag(v, f.centerX(), f.centerY(), -2000, -2000);
        cropIs(v, 100, Color.RED);
        // Shrink from the bottom-right corner, then pull it far past the image's edge
        float s = f.width() / 100;
        drag(v, f.right, f.bottom, -40 * s, -40 * s);
        cropIs(v, 60, Color.RED);
        drag(v, f.right, f.bottom, 2000, 2000);
        // The side grows back only to 100 image px, the photo's height, however far the corner is
        // pulled.
        assertEquals(100 * s, f.width(), 0.5);
        cropIs(v, 100, Color.RED);
    }
}
