/*
 * Lets the user style a piece of text in a preview and saves it as a PNG sticker, returning the
 * file path to the calling activity. Option buttons open one of five panels (font, gradient
 * colour, shadow, text style, texture), each hiding the others first. The current style lives in
 * shared fields (two gradient colours, shadow colour, size, shadow offset and radius, and two mode
 * flags), and each listener rebuilds the preview's paint from them. Colour taps set a gradient
 * shader, shadow-colour taps clear the shader and set a plain colour with a shadow, and texture
 * taps set a tiled bitmap shader. Back returns RESULT_CANCELED, and save renders the text
 * container to a file and returns RESULT_OK with the path under "text_path".
 */
package sr.developer.threedphotoframe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import sr.developer.threedphotoframe.util.ColorAdapter;
import sr.developer.threedphotoframe.util.FontAdapter;
import sr.developer.threedphotoframe.util.ShadowColorAdapter;
import sr.developer.threedphotoframe.util.TextureAdapter;

/**
 * The activity is the shared click listener for the save button, the panel buttons and the style
 * labels; onClick tells them apart by view id.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned by the save branch of onClick just before saveTextImage reads it, so that order
     * must be kept.
     */
    File outputFile;

    /**
     * Filled in onCreate from the FontFamily array; each entry is passed straight to
     * Typeface.createFromAsset, so it must be an asset path.
     */
    ArrayList<String> fontNames = new ArrayList<>();
    /**
     * Filled from the colorArray resource and shared by the gradient and shadow colour lists;
     * entries must be strings Color.parseColor accepts. onCreate reads indices 11, 12 and 20, so
     * the array needs at least 21 entries.
     */
    ArrayList<String> colorValues = new ArrayList<>();

    /**
     * The view drawn into the saved PNG, so everything inside it ends up in the sticker.
     */
    FrameLayout textContainer;
    TextView textPreview;

    LinearLayout addTextLayout;
    LinearLayout fontLayout;
    LinearLayout textColorButton;
    LinearLayout shadowColorButtonLayout;
    LinearLayout textColorOption;

    LinearLayout textBoldNormal;

    /**
     * These five panels are the set that hideAllViews and showView switch between; only one should
     * be left visible.
     */
    LinearLayout fontPanel;
    LinearLayout multiColorPanel;
    LinearLayout shadowColorPanel;
    LinearLayout normalBoldPanel;
    LinearLayout textColorPanel;

    ImageView saveButton;

    ImageView singleColorButton;
    ImageView multiColorButton;

    SeekBar textSizeSeekBar;
    SeekBar opacitySeekBar;
    SeekBar shadowXYSeekBar;
    SeekBar shadowRadiusSeekBar;

    CheckBox colorCheckBox;

    /**
     * Given to the colour checkbox, so a tap only flips its checked state and changes no style.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private RecyclerView fontRecycler;
    private RecyclerView colorRecycler;
    private RecyclerView shadowColorRecycler;
    private RecyclerView textureRecycler;
    private Activity activity;
    private AlertDialog dialog;
    /**
     * The font last picked from the font list; the style buttons derive from the preview's current
     * typeface rather than from this field.
     */
    private Typeface fontTypeface;
    /**
     * The first gradient stop, or the only colour in single-colour mode; it is also used as the
     * plain text colour when a shadow colour is picked.
     */
    private String primaryColor;
    private String secondaryColor;
    /**
     * Parsed again on every shadow change. onCreate sets it before any seek bar gets a listener,
     * so it is not null when the shadow bars first fire.
     */
    private String shadowColor;
    /**
     * Used in two units: TextView.setTextSize takes it as sp, while applyGradient uses it as pixel
     * y positions for the gradient.
     */
    private int textSize = 30;
    private int shadowOffset = 0;
    /**
     * Starts at 0, and a shadow radius of 0 removes the shadow layer, so no shadow shows until the
     * radius bar is moved.
     */
    private int shadowRadius = 0;
    /**
     * Chooses which colour a tap in the colour list overwrites: true writes primaryColor, false
     * writes secondaryColor.
     */
    private boolean primaryColorActive = true;
    /**
     * When true the gradient gets primaryColor at both stops, which draws a solid colour.
     */
    private boolean useSingleGradient = true;

    /**
     * One listener serves all four seek bars and branches on the id of the bar that moved.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            switch (seekBar.getId()) {
                case R.id.seekBarTextSize:
                    textSize = progress;
                    // A progress of 0 sets a text size of 0, which leaves the preview text with
                    // zero size.
                    textPreview.setTextSize(textSize);
                    break;
                case R.id.shadwoXYSeekBar:
                    // Integer division maps progress to a signed offset: 0 gives -10, 50 gives 0,
                    // 73 gives 4, and 100 gives 10. The same value is used for x and y, so the
                    // shadow moves along the diagonal.
                    shadowOffset = (progress / 5) - 10;

                    textPreview.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textPreview.invalidate();
                    break;
                case R.id.shadowRadiosSeekBar:
                    // Integer division again: progress 37 gives radius 7, and progress below 5
                    // gives 0, which removes the shadow.
                    shadowRadius = progress / 5;

                    textPreview.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textPreview.invalidate();
                    break;
                case R.id.textOpacitySeekBar:
                    try {
                        // The cast binds to progress first, so this is float division: 45 becomes
                        // 0.45. Alpha applies to the whole view, shadow included.
                        textPreview.setAlpha((float) progress/100);
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                    }
                    break;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private ArrayList<String> textureList = new ArrayList<>();
    private boolean texturesLoaded = false;

    /**
     * Builds the themed context for the text dialog: the Holo light dialog theme on API 11 and up,
     * and the plain light theme below that.
     */
    public static ContextThemeWrapper createThemedContext(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar) :
                new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
    }

    /**
     * REPEAT in both axes tiles the bitmap across the glyphs. The new shader replaces any gradient
     * set earlier, and a null bitmap leaves the paint unchanged.
     */
    private void applyBitmapTexture(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                textPreview.getPaint().setShader(shader);
                textPreview.invalidate();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the dialog if it is showing, then cancels it and clears the field, so a second
     * call does nothing.
     */
    private void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());

        }
    }

    /**
     * Lists the "textures" asset folder on a background thread and turns each name into an
     * asset-relative path such as "textures/x.png". The list is cleared only after listing
     * succeeds, so if listing throws the previous entries stay.
     */
    private void loadTextures() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String[] files = getAssets().list("textures");
                    textureList.clear();
                    for (String str : files) {
                        textureList.add("textures/" + str);
                    }

                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
                return null;
            }

            // onPostExecute runs on the main thread, which is where the recycler's adapter has to
            // be set.
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showTextures();
            }
        }.execute();
    }

    /**
     * Builds a new adapter over textureList each time it is called. A tap loads that asset through
     * Glide as a bitmap and sets it as the text shader.
     */
    private void showTextures() {
        TextureAdapter textureAdapter = new TextureAdapter(activity, textureList);
        textureRecycler.setAdapter(textureAdapter);
        textureAdapter.setOnItemClickListener(new TextureAdapter.TextureClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                Uri imageUri = Uri.parse("file:///android_asset/" + textureList.get(position));
                Glide.with(getApplicationContext())
                        .load(imageUri)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                applyBitmapTexture(resource);
                            }
                        });

            }
        });
    }

    /**
     * Enables the drawing cache, lays the container out again at its measured size with its origin
     * at 0,0, and grabs the cached bitmap. The container must already have been measured, or the
     * bitmap has zero size.
     */
    private String saveTextImage() {

        textContainer.setDrawingCacheEnabled(true);
        textContainer.layout(0, 0, textContainer.getMeasuredWidth(), textContainer.getMeasuredHeight());
        Bitmap bitmap = textContainer.getDrawingCache(true);

        // Try-with-resources closes the stream even if compress fails. PNG is lossless, so the
        // quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            System.out.println("" + e.toString());

        }
        System.out.println("Sampletext_path:" + outputFile.getAbsolutePath());
        // The path is returned even when writing failed, because the IOException is only printed.
        return outputFile.getAbsolutePath();
    }

    /**
     * Opens a dialog with an EditText prefilled with the current text and stores it in the dialog
     * field. OK copies the entered text into the preview, and Cancel only closes the dialog.
     */
    public void showTextInputDialog(String text) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(createThemedContext(activity));
            builder.setTitle(R.string.enter_text);
            builder.setCancelable(true);

            final EditText editText = new EditText(activity);
            editText.setHint(R.string.enter_your_text);
            // String concatenation turns a null argument into the text "null" instead of throwing.
            editText.setText("" + text);
            // TYPE_CLASS_TEXT without a multi-line flag keeps the input to one line.
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(editText);

            // Positive button applies the entered text
            builder.setPositiveButton(R.string.btn_ok,
                    new DialogInterface.OnClickListener() {
                        // The dialog parameter here hides the activity's dialog field, so only
                        // this dialog instance is dismissed.
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                String txt = editText.getText().toString();
                                textPreview.setText("" + txt);

                            } catch (Exception e) {
                                System.out.println("" + e.toString());
                            }
                        }
                    });

            // Negative button only closes the dialog
            builder.setNegativeButton(R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    System.out.println("" + e.toString());
                                }
                            }

                        }
                    });

            dialog = builder.create();
            dialog.show();

            // AlertDialog creates its buttons during show(), so getButton would return null before
            // the call above and these colour changes must come after it.
            final Button positiveButton = dialog
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(
                    R.color.txt_light_gray));
            final Button negativeButton = dialog
                    .getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(getResources().getColor(
                    R.color.txt_light_gray));
        } catch (Exception e) {
            System.out.println("" + e.toString());

        }

    }

    /**
     * Builds a vertical LinearGradient from y = textSize to y = 2 × textSize in view pixels. CLAMP
     * fills the rows above the start with the first colour and those below the end with the
     * second. With textSize 30, rows above 30 px are primary, rows below 60 px are secondary, and
     * rows in between blend.
     */
    public void applyGradient(String primaryColor, String secondaryColor) {
        try {
            Shader textShader = new LinearGradient(0, textSize, 0, textSize * 2,
                    new int[]{
                            Color.parseColor(primaryColor),
                            Color.parseColor(secondaryColor)
                    }, new float[]{0, 1},
                    Shader.TileMode.CLAMP);

            textPreview.getPaint().setShader(textShader);
            // Stroke width only changes drawing when the paint style includes stroke; this method
            // does not change the style.
            textPreview.getPaint().setStrokeWidth(5);
            textPreview.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Hides every visible option panel except the given one; null hides them all.
    public void hideAllViews(View exceptThis) {

        // Each panel is checked for VISIBLE first, so no fade is started on a panel that is
        // already gone.
        if (exceptThis != null) {
            if (exceptThis != multiColorPanel) {
                if (multiColorPanel.getVisibility() == View.VISIBLE) {
                    hideView(multiColorPanel);
                }
            }
            if (exceptThis != fontPanel) {
                if (fontPanel.getVisibility() == View.VISIBLE) {
                    hideView(fontPanel);
                }
            }
            if (exceptThis != shadowColorPanel) {
                if (shadowColorPanel.getVisibility() == View.VISIBLE) {
                    hideView(shadowColorPanel);
                }
            }
            if (exceptThis != normalBoldPanel) {
                if (normalBoldPanel.getVisibility() == View.VISIBLE) {
                    hideView(normalBoldPanel);
                }
            }
            if (exceptThis != textColorPanel) {
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    hideView(textColorPanel);
                }
            }
        } else {
            if (multiColorPanel.getVisibility() == View.VISIBLE) {
                hideView(multiColorPanel);
            }
            if (fontPanel.getVisibility() == View.VISIBLE) {
                hideView(fontPanel);
            }
            if (shadowColorPanel.getVisibility() == View.VISIBLE) {
                hideView(shadowColorPanel);
            }
            if (normalBoldPanel.getVisibility() == View.VISIBLE) {
                hideView(normalBoldPanel);
            }
            if (textColorPanel.getVisibility() == View.VISIBLE) {
                hideView(textColorPanel);
            }
        }

    }

    /**
     * Fades the view to alpha 0 over 100 ms and sets GONE only when the animation ends. Below API
     * 16 it sets GONE at once without a fade.
     */
    public void hideView(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.animate().alpha(0f).setDuration(100)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(View.GONE);
                        }
                    });
        } else {
            view.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 555 with RESULT_OK. The "edttext_path" extra is put into the
        // preview as its text, and a missing or empty value leaves the text unchanged.
        if (requestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (extras.containsKey("edttext_path")) {
                            String text = data.getStringExtra("edttext_path");
                            if (text != null && text.length() != 0) {
                                try {
                                    textPreview.setText(text);


                                } catch (Exception e) {
                                    System.out.println("" + e.toString());
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller sees a cancel. The
        // toolbar's back arrow also goes through here.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();

    }

    /**
     * The panel buttons share one pattern: hide every other panel, then show the chosen one.
     * Because hideAllViews skips the chosen panel, tapping its button again leaves it open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llAddText:
                refreshText();
                break;

            case R.id.llFont:
                hideAllViews(fontPanel);
                showView(fontPanel);
                break;

            case R.id.btn_textColor:
                hideAllViews(multiColorPanel);
                showView(multiColorPanel);
                break;

            case R.id.btn_singleColor:
                // Returns to solid-colour mode: later colour taps overwrite primaryColor and both
                // gradient stops use it.
                useSingleGradient = true;
                primaryColorActive = true;
                break;

            case R.id.btn_multiColor:
                // The next tapped colour becomes the gradient's second stop.
                useSingleGradient = false;
                // The mode stays until single colour is pressed again, and primaryColor keeps
                // whatever was picked before.
                primaryColorActive = false;
                break;

            case R.id.llShadowColor:
                hideAllViews(shadowColorPanel);
                showView(shadowColorPanel);
                break;

            case R.id.llTextColor:
                try {
                    // Textures are listed only on the first opening of this panel. The flag is set
                    // as soon as the task starts, so a second tap before it finishes does not
                    // start another listing.
                    if (!texturesLoaded) {
                        loadTextures();
                        texturesLoaded = true;
                    }
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
                hideAllViews(textColorPanel);
                showView(textColorPanel);
                break;

            case R.id.tvNormal:
                // Each style button derives from the preview's current typeface, so the chosen
                // font family stays and only its style changes.
                textPreview.setTypeface(Typeface.create(textPreview.getTypeface(), Typeface.NORMAL));
                textPreview.invalidate();
                break;

            case R.id.tvBold:
                textPreview.setTypeface(textPreview.getTypeface(), Typeface.BOLD);
                textPreview.invalidate();
                break;

            case R.id.tvItalic:
                textPreview.setTypeface(textPreview.getTypeface(), Typeface.ITALIC);
                textPreview.invalidate();
                break;

            case R.id.tvBItalic:
                textPreview.setTypeface(textPreview.getTypeface(), Typeface.BOLD_ITALIC);
                textPreview.invalidate();
                break;

            case R.id.llTextBoldNormal:
                hideAllViews(normalBoldPanel);
                showView(normalBoldPanel);
                break;

            case R.id.imgSave:
                // The file name is fixed, so each save overwrites the previous Text_1.png in the
                // app's private files directory.
                outputFile = new File(getFilesDir(), "Text_1.png");
                Intent intent = new Intent();
                // saveTextImage runs here, before setResult and finish, so the file exists when
                // the caller reads the returned path.
                intent.putExtra("text_path", saveTextImage());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textsticker);
        // The transparent background and full-size layout let the sticker editor cover the whole
        // window over what lies behind it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        activity = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        ((TextView) toolbar.findViewById(R.id.txtTitle)).setText("Text Sticker");

        saveButton = toolbar.findViewById(R.id.imgSave);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textContainer = findViewById(R.id.textviewLayout);
        textPreview = findViewById(R.id.textView);
        // Tapping the preview closes any open panel and reopens the text dialog with the current
        // text.
        textPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideAllViews(null);
                    refreshText();
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
            }
        });

        addTextLayout = findViewById(R.id.llAddText);
        fontLayout = findViewById(R.id.llFont);
        textColorButton = findViewById(R.id.btn_textColor);
        shadowColorButtonLayout = findViewById(R.id.llShadowColor);
        textColorOption = findViewById(R.id.llTextColor);

        fontPanel = findViewById(R.id.llFontLayout);
        multiColorPanel = findViewById(R.id.llColorMultiLayout);
        shadowColorPanel = findViewById(R.id.textStyleLayout);
        normalBoldPanel = findViewById(R.id.llNormalBoldLayout);
        textColorPanel = findViewById(R.id.llTextColorLayout);

        textBoldNormal = findViewById(R.id.llTextBoldNormal);

        singleColorButton = findViewById(R.id.btn_singleColor);
        multiColorButton = findViewById(R.id.btn_multiColor);

        addTextLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this);
        textColorButton.setOnClickListener(this);
        shadowColorButtonLayout.setOnClickListener(this);
        textColorOption.setOnClickListener(this);

        textBoldNormal.setOnClickListener(this);

        singleColorButton.setOnClickListener(this);
        multiColorButton.setOnClickListener(this);

        // Both lists are cleared before they are filled, so entries are not duplicated if onCreate
        // runs again on the same instance.
        fontNames.clear();
        Collections.addAll(fontNames, getResources().getStringArray(
                R.array.FontFamily));

        colorValues.clear();
        Collections.addAll(colorValues, getResources().getStringArray(
                R.array.colorArray));

        fontRecycler = findViewById(R.id.recyclerViewFont);
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(this);
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontRecycler.setLayoutManager(fontLayoutManager);
        fontRecycler.setItemAnimator(new DefaultItemAnimator());
        FontAdapter fontAdapter = new FontAdapter(activity, fontNames);
        fontRecycler.setAdapter(fontAdapter);
        fontAdapter
                .setOnItemClickListener(new FontAdapter.FontClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The selected array entry is loaded as a font file from assets and
                        // applied at once; fontTypeface keeps it.
                        fontTypeface = Typeface.createFromAsset(activity.getAssets(),
                                fontNames.get(position));
                        textPreview.setTypeface(fontTypeface);
                    }
                });

        colorRecycler = findViewById(R.id.recyclerViewColorGallery);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setItemAnimator(new DefaultItemAnimator());
        ColorAdapter colorAdapter = new ColorAdapter(activity, colorValues);
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new ColorAdapter.ColorClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Example: after the multi-colour button, taps fill only secondaryColor and
                // primaryColor keeps its earlier value. In single mode each tap sets primaryColor
                // and both stops match.
                if (primaryColorActive) {
                    primaryColor = colorValues.get(position);
                } else {
                    secondaryColor = colorValues.get(position);
                }

                if (useSingleGradient) {
                    applyGradient(primaryColor, primaryColor);
                } else {
                    applyGradient(primaryColor, secondaryColor);
                }
            }
        });
        // These are the default gradient stops used until the user picks a colour; a colour array
        // shorter than 13 entries throws here.
        primaryColor = colorValues.get(11);
        secondaryColor = colorValues.get(12);

        shadowColorRecycler = findViewById(R.id.recyclerViewShadowcolorGallery);
        LinearLayoutManager shadowColorLayoutManager = new LinearLayoutManager(this);
        shadowColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shadowColorRecycler.setLayoutManager(shadowColorLayoutManager);
        shadowColorRecycler.setItemAnimator(new DefaultItemAnimator());
        ShadowColorAdapter shadowColorAdapter = new ShadowColorAdapter(activity, colorValues);
        shadowColorRecycler.setAdapter(shadowColorAdapter);
        shadowColorAdapter.setOnItemClickListener(new ShadowColorAdapter.ShadowColorClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    shadowColor = colorValues.get(position);
                    // Clearing the shader lets setTextColor show as plain primaryColor, which
                    // drops any gradient or texture applied before.
                    textPreview.getPaint().setShader(null);
                    textPreview.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textPreview.setTextColor(Color.parseColor(primaryColor));
                    textPreview.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // This default shadow colour is needed before the shadow seek bars fire, because they
        // parse shadowColor on every change.
        shadowColor = colorValues.get(20);

        // This recycler gets no adapter until loadTextures finishes, which first happens when the
        // text colour panel is opened.
        textureRecycler = findViewById(R.id.recyclerViewTexturnPattern);
        LinearLayoutManager textureLayoutManager = new LinearLayoutManager(this);
        textureLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textureRecycler.setLayoutManager(textureLayoutManager);
        textureRecycler.setItemAnimator(new DefaultItemAnimator());


        textSizeSeekBar = findViewById(R.id.seekBarTextSize);
        textSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        opacitySeekBar = findViewById(R.id.textOpacitySeekBar);
        opacitySeekBar.setOnSeekBarChangeListener(seekBarListener);

        shadowXYSeekBar = findViewById(R.id.shadwoXYSeekBar);
        shadowXYSeekBar.setOnSeekBarChangeListener(seekBarListener);

        shadowRadiusSeekBar = findViewById(R.id.shadowRadiosSeekBar);
        shadowRadiusSeekBar.setOnSeekBarChangeListener(seekBarListener);

        colorCheckBox = findViewById(R.id.colorCheckBox);
        colorCheckBox.setOnClickListener(emptyClickListener);

        // Opens the text dialog as soon as the screen is built. All five panels are found above,
        // so the hideAllViews(null) inside it has no null panel to touch.
        refreshText();

        normalTextView = findViewById(R.id.tvNormal);
        normalTextView.setOnClickListener(this);

        boldTextView = findViewById(R.id.tvBold);
        boldTextView.setOnClickListener(this);

        italicTextView = findViewById(R.id.tvItalic);
        italicTextView.setOnClickListener(this);

        boldItalicTextView = findViewById(R.id.tvBItalic);
        boldItalicTextView.setOnClickListener(this);
    }

    /**
     * Closes every open panel, then opens the input dialog prefilled with the preview's current
     * text.
     */
    public void refreshText() {
        hideAllViews(null);
        showTextInputDialog(textPreview.getText().toString());
    }

    TextView normalTextView;
    TextView boldTextView;
    TextView italicTextView;
    TextView boldItalicTextView;

    /**
     * Animates alpha to 1 over 100 ms and sets VISIBLE only when the animation ends; below API 16
     * it sets VISIBLE at once.
     */
    public void showView(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.animate().alpha(1f).setDuration(100)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            view.setVisibility(View.VISIBLE);
        }

    }
}
