/*
 * Same swatch strip as ColorAdapter, here for the text shadow's colours; ShadowColorClickListener
 * is a ColorClickListener, so it can be passed to the inherited setOnItemClickListener.
 */
package sr.developer.threedphotoframe.util;

import android.content.Context;

import java.util.List;

/**
 * The colour swatches, for the text's shadow.
 */
public class ShadowColorAdapter extends ColorAdapter {

    public ShadowColorAdapter(Context context, List<String> colors) {
        super(context, colors);
    }

    public interface ShadowColorClickListener extends ColorClickListener {
    }
}
