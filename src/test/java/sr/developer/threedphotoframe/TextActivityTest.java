/*
 * Robolectric tests that work TextActivity only through its views: the text prompt, font and
 * style, colours and gradient, shadow, size and opacity sliders, texture patterns, and saving a
 * text picture that GalleryActivity turns into a sticker. JUnit builds the class anew per test, so
 * each test gets a fresh activity in a and its preview TextView in t. The helpers answer the
 * prompt dialog, run queued main-looper tasks, open an option panel to reach a list row and read
 * the first and last opaque colours of a render.
 */
package sr.developer.threedphotoframe;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import sr.developer.threedphotoframe.sticker.StickerView;

/** The text sticker screen through its views, and its result in the editor. */
@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    TextActivity a = Robolectric.buildActivity(TextActivity.class).setup().get();
    TextView t = a.findViewById(R.id.textView);

    /**
     * Depth-first search for the first EditText under v; null when there is none. A view that is
     * not a group ends the loop at once.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /**
     * Answers the latest prompt: sets s, presses the button, then runs the main looper so the
     * dismissal takes effect. Returns the text the field held before, so callers can check its
     * prefill.
     */
    static String enter(String s, int button) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        EditText e = edit(d.getWindow().getDecorView());
        String old = e.getText().toString();
        e.setText(s);
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        return old;
    }

    static void idle() {
        // Advances the paused main looper by 300 ms, running everything posted to run within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    View row(int option, int list, int pos) {
        a.findViewById(option).performClick();
        idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws if the panel did not open.
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Colours of the first opaque pixel from the top and from the bottom. */
    static int[] ends(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return ends(b);
    }

    static int[] ends(Bitmap b) {
        // 0 marks not found: a fully opaque pixel is never 0, since its alpha byte is 255. Row by
        // row, c[0] keeps the first match and c[1] the last; with none, both stay 0.
        int[] c = {0, 0};
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                if (Color.alpha(p) == 255) {
                    if (c[0] == 0) c[0] = p;
                    c[1] = p;
                }
            }
        return c;
    }

    @Test
    public void prompt() {
        // The prompt opens when the activity starts, prefilled with the default text; cancelling
        // keeps the old text, and an empty answer is accepted.
        assertEquals("Your text", enter("Hello", BUTTON_POSITIVE));
        assertEquals("Hello", t.getText().toString());
        a.findViewById(R.id.llAddText).performClick();
        assertEquals("Hello", enter("Bye", BUTTON_NEGATIVE));
        assertEquals("Hello", t.getText().toString());
        t.performClick();
        enter("", BUTTON_POSITIVE);
        assertEquals("", t.getText().toString());
    }

    @Test
    public void fontAndStyle() {
        View r = row(R.id.llFont, R.id.recyclerViewFont, 2);
        Typeface mono = Typeface.createFromAsset(a.getAssets(), "fonts/DejaVuSansMono.ttf");
        assertSame(mono, ((TextView) r).getTypeface());
        r.performClick();
        assertSame(mono, t.getTypeface());
        a.findViewById(R.id.llTextBoldNormal).performClick();
        int[] ids = {R.id.tvBold, R.id.tvItalic, R.id.tvBItalic, R.id.tvNormal};
        // Clicks bold, italic, bold-italic, normal; Typeface styles are BOLD 1, ITALIC 2,
        // BOLD_ITALIC 3 and NORMAL 0, so (i + 1) % 4 gives 1, 2, 3, 0.
        for (int i = 0; i < 4; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals((i + 1) % 4, t.getTypeface().getStyle());
        }
        // Equal widths for i and m show the monospace font survived the style changes.
        assertEquals(t.getPaint().measureText("i"), t.getPaint().measureText("m"), 0);
    }

    /** At a phone's density the gradient band (textSize to 2 * textSize px) lies on the glyphs. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void colours() {
        View r = row(R.id.btn_textColor, R.id.recyclerViewColorGallery, 4);
        assertEquals(0xff795548, ((ColorDrawable) r.getBackground()).getColor());
        r.performClick();
        assertArrayEquals(new int[]{0xff795548, 0xff795548}, ends(t));
        a.findViewById(R.id.btn_multiColor).performClick();
        row(R.id.btn_textColor, R.id.recyclerViewColorGallery, 1).performClick();
        // With multi-colour on, the top of the glyphs must read with red under 0xb0 while the
        // bottom reads pure white, so the gradient spans the text.
        int[] e = ends(t);
        assertTrue(Integer.toHexString(e[0]), Color.red(e[0]) < 0xb0);
        assertEquals(Color.WHITE, e[1]);
        a.findViewById(R.id.btn_singleColor).performClick();
        row(R.id.btn_textColor, R.id.recyclerViewColorGallery, 3).performClick();
        assertArrayEquals(new int[]{0xff607d8b, 0xff607d8b}, ends(t));
    }

    @Test
    public void shadowSizeOpacity() {
        row(R.id.llShadowColor, R.id.recyclerViewShadowcolorGallery, 3).performClick();
        ((SeekBar) a.findViewById(R.id.shadwoXYSeekBar)).setProgress(7);
        ((SeekBar) a.findViewById(R.id.shadowRadiosSeekBar)).setProgress(23);
        assertEquals(-9, t.getShadowDx(), 0);
        assertEquals(-9, t.getShadowDy(), 0);
        assertEquals(4, t.getShadowRadius(), 0);
        assertEquals(0xff607d8b, t.getShadowColor());
        ((SeekBar) a.findViewById(R.id.seekBarTextSize)).setProgress(40);
        ((SeekBar) a.findViewById(R.id.textOpacitySeekBar)).setProgress(50);
        assertEquals(40, t.getTextSize(), 0);
        assertEquals(0.5f, t.getAlpha(), 0);
    }

    @Test
    public void texture() throws Exception {
        a.findViewById(R.id.llTextColor).performClick();
        RecyclerView rv = a.findViewById(R.id.recyclerViewTexturnPattern);
        // The pattern list may not be filled right after the click, so the test waits for three
        // patterns before reading row 0.
        Await.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        View r = row(R.id.llTextColor, R.id.recyclerViewTexturnPattern, 0);
        assertNotNull(((ImageView) r).getDrawable());
        r.performClick();
        // The chosen pattern may not be applied when the click returns, so this waits for a
        // BitmapShader on the paint.
        Await.until(() -> t.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void saveToEditor() {
        CropActivity.croppedBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        g.findViewById(R.id.text_sticker).performClick();
        ShadowActivity.IntentForResult r = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(444, r.requestCode);
        TextActivity x = Robolectric.buildActivity(TextActivity.class, r.intent).setup().get();
        enter("Hi", BUTTON_POSITIVE);
        x.findViewById(R.id.imgSave).performClick();
        ShadowActivity s = shadowOf(x);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        // The saved picture's path comes back as the "text_path" extra and lies in the app's files
        // directory; the picture is as wide as the text layout and its last opaque pixel is black.
        File f = new File(s.getResultIntent().getStringExtra("text_path"));
        assertEquals(x.getFilesDir(), f.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(f.getPath());
        assertEquals(x.findViewById(R.id.textviewLayout).getWidth(), png.getWidth());
        assertEquals(Color.BLACK, ends(png)[1]);
        ViewGroup main = g.findViewById(R.id.mRelativeLayoutMain);
        int n = main.getChildCount();
        // An OK result adds one StickerView as the layout's new last child.
        shadowOf(g).receiveResult(r.intent, Activity.RESULT_OK, s.getResultIntent());
        assertTrue(main.getChildAt(n) instanceof StickerView);
        // Back on the other TextActivity instance cancels it; passing that cancelled result to the
        // gallery must add nothing.
        a.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        shadowOf(g).receiveResult(r.intent, Activity.RESULT_CANCELED, shadowOf(a).getResultIntent());
        assertEquals(n + 1, main.getChildCount());
    }
}
