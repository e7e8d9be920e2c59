/*
 * Runs the editing screen: the cropped photo from CropActivity sits in a framed view under one
 * selectable overlay image, and movable sticker views are stacked on top before the whole layout
 * is saved as a PNG. onCreate wires the toolbar, the overlay and frame strips, the emoji and text
 * buttons, and starts a background task that lists the emoji asset folders into per-category
 * lists. Stickers arrive two ways, an emoji picked in the dialog and loaded from assets by Glide,
 * or a text image whose file path comes back from TextActivity, and both end in addSticker.
 * editingSticker is the shared state that selectSticker, deselectSticker and each sticker's
 * callbacks switch between views. The done button deselects, hides the strips, renders mainLayout
 * to a file and opens ShareActivity with its path.
 */
package sr.developer.threedphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import sr.developer.threedphotoframe.sticker.EmojiItem;
import sr.developer.threedphotoframe.sticker.StickerView;
import sr.developer.threedphotoframe.util.EmojiAdapter;
import sr.developer.threedphotoframe.util.SpaceItemDecoration;

/**
 * Acts as its own click listener only for the emoji button; onCreate registers it on emojiLayout
 * alone, and onClick returns at once for any other view id.
 */
public class GalleryActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Appended directly to the external storage root path in saveCompositeImage, so the leading
     * slash makes this a folder right under that root.
     */
    static final String SAVE_FOLDER = "/3D Photo";
    FramedImageView framedImage;
    LinearLayout lanceLayout;
    LinearLayout frameShapeLayout;
    ImageView overlayImage,extraImage;
    /**
     * Replaced with a fresh list in onCreate; the strip's click handler reads it by adapter
     * position, so its order must match the list given to its ImageCardAdapter.
     */
    List<ImageItem> overlayItems=new ArrayList<>();
    /**
     * Read by position in the frame strip's click handler, so it must keep the same order as the
     * list handed to the frame adapter.
     */
    List<ImageItem> frameItems=new ArrayList<>();
    RecyclerView overlayRecycler,frameRecycler;
    ImageCardAdapter overlayAdapter;
    RelativeLayout mainLayout;
    public Activity activity;
    /**
     * Copied from the static CropActivity.croppedBitmap in onCreate, so the photo shown depends on
     * CropActivity having set that field before this screen starts.
     */
    public Bitmap cropBitmap;
    Toolbar toolbar;
    ImageView doneButton;
    LinearLayout textStickerLayout,emojiLayout,bottomLayout;
    private ImageView previewImage;
    private RecyclerView previewRecycler;
    /**
     * Last emoji asset URI built in the dialog; it keeps its previous value when emojiCategory is
     * outside 1 to 5.
     */
    Uri imageUri;
    /**
     * Sticker currently in edit mode, or null until the first sticker is added; deselectSticker
     * clears its edit flag but keeps this reference.
     */
    private StickerView editingSticker;
    /**
     * At most one emoji dialog is kept here; showEmojiDialog dismisses and replaces any earlier
     * one.
     */
    private Dialog stickerDialog;
    private String[] folderNames;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * One list per asset folder emoji1 to emoji5, filled by loadEmojis; the dialog reads the list
     * matching emojiCategory at the tapped adapter position.
     */
    ArrayList<EmojiItem> emoji1Items = new ArrayList<>();
    ArrayList<EmojiItem> emoji2Items = new ArrayList<>();
    ArrayList<EmojiItem> emoji3Items = new ArrayList<>();
    ArrayList<EmojiItem> emoji4Items = new ArrayList<>();
    ArrayList<EmojiItem> emoji5Items = new ArrayList<>();

    /**
     * List handed to the EmojiAdapter constructor; loadEmojis fills it with the same emoji5 paths
     * as emoji5Items, and showEmojiDialog switches the adapter to emoji1Items before the dialog
     * appears.
     */
    ArrayList<EmojiItem> emojiItems= new ArrayList<>();
    ArrayList<EmojiItem> unusedEmojiItems = new ArrayList<>();

    boolean stickerAdded = false;
    /**
     * Active category tab in the emoji dialog, 1 to 5; reset to 1 whenever the dialog opens so it
     * matches the adapter starting on emoji1Items.
     */
    int emojiCategory = 1;

    /**
     * Every StickerView currently in mainLayout, in the order added; a sticker's delete callback
     * removes it from both this list and the layout.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    private InterstitialAd interstitialAd;
    /**
     * Set only after the loaded interstitial has been shown.
     */
    private boolean interstitialLoaded;

    private final String TAG = GalleryActivity.class.getSimpleName();

    /**
     * Moves edit mode to the given sticker, taking the previous one out of edit first so this path
     * leaves a single sticker in edit. Exceptions are only printed, so a failure midway can leave
     * the previous sticker deselected with no new one marked.
     */
    private void selectSticker(StickerView stickerView) {
        try {
            if (this.editingSticker != null) {
                this.editingSticker.setInEdit(false);
            }
            this.editingSticker = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }



    private void loadEmojis() {
        new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected Void doInBackground(Void... voids) {
                try {
                    // All folder listings happen here, before any list is cleared, so an
                    // IOException from one of them leaves every list exactly as it was.
                    String[] imagesPath1 = GalleryActivity.this.getAssets().list("emoji1");
                    String[] imagesPath2 = GalleryActivity.this.getAssets().list("emoji2");
                    String[] imagesPath3 = GalleryActivity.this.getAssets().list("emoji3");
                    String[] imagesPath4 = GalleryActivity.this.getAssets().list("emoji4");
                    String[] imagesPath5 = GalleryActivity.this.getAssets().list("emoji5");
                    // The emoji6 listing result is not kept, so that folder adds no items to any
                    // list.
                    GalleryActivity.this.getAssets().list("emoji6");

                    GalleryActivity.this.emoji1Items.clear();

                    for (String icon : imagesPath1) {
                        EmojiItem emojiItem = new EmojiItem();
                        emojiItem.path = "emoji1/" + icon;
                        GalleryActivity.this.emoji1Items.add(emojiItem);
                    }

                    GalleryActivity.this.emoji2Items.clear();

                    for (String icon : imagesPath2) {
                        EmojiItem emojiItem = new EmojiItem();
                        emojiItem.path = "emoji2/" + icon;
                        GalleryActivity.this.emoji2Items.add(emojiItem);
                    }

                    GalleryActivity.this.emoji3Items.clear();

                    for (String icon : imagesPath3) {
                        EmojiItem emojiItem = new EmojiItem();
                        emojiItem.path = "emoji3/" + icon;
                        GalleryActivity.this.emoji3Items.add(emojiItem);
                    }

                    GalleryActivity.this.emoji4Items.clear();

                    for (String icon : imagesPath4) {
                        EmojiItem emojiItem = new EmojiItem();
                        emojiItem.path = "emoji4/" + icon;
                        GalleryActivity.this.emoji4Items.add(emojiItem);
                    }

                    GalleryActivity.this.emoji5Items.clear();

                    for (String icon : imagesPath5) {
                        EmojiItem emojiItem = new EmojiItem();
                        emojiItem.path = "emoji5/" + icon;
                        GalleryActivity.this.emoji5Items.add(emojiItem);
                    }

                    GalleryActivity.this.emojiItems.clear();

                    // Built from imagesPath5, so emojiItems ends with the same entries as
                    // emoji5Items.
                    for (String icon : imagesPath5) {
                        EmojiItem emojiItem = new EmojiItem();
                        emojiItem.path = "emoji5/" + icon;
                        GalleryActivity.this.emojiItems.add(emojiItem);
                    }


                } catch (IOException e) {
                    // Listing errors are only printed; the task still returns normally and nothing
                    // tells the UI that lists are empty.
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(Void dummyResult) {
                super.onPostExecute(dummyResult);
            }
        }.execute();
    }




    /**
     * Create the instance of the ad to load
     */
    private void loadInterstitialAd() {
        // A new InterstitialAd is built on each call and replaces the one held in interstitialAd;
        // the placement id comes from a string resource.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.INTRESTITIAL_FB_AD));

        // onAdLoaded shows the ad as soon as it arrives, so a call to loadInterstitialAd both
        // fetches and displays it; load errors are only logged and nothing is shown.
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onAdLoaded(Ad ad) {
                Log.d(GalleryActivity.this.TAG, "Interstitial ad is loaded and ready to be displayed!");
                GalleryActivity.this.interstitialAd.show();
                GalleryActivity.this.interstitialLoaded = true;
            }

            public void onError(Ad ad, AdError adError) {
                Log.e(GalleryActivity.this.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            public void onAdClicked(Ad ad) {
                Log.d(GalleryActivity.this.TAG, "Interstitial ad clicked!");
            }

            public void onInterstitialDisplayed(Ad ad) {
                Log.e(GalleryActivity.this.TAG, "Interstitial ad displayed.");
            }

            public void onInterstitialDismissed(Ad ad) {
                Log.e(GalleryActivity.this.TAG, "Interstitial ad dismissed.");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d(GalleryActivity.this.TAG, "Interstitial ad impression logged!");
            }
        });
        // Loading is asynchronous, so the caller continues at once and the listener above reacts
        // when it completes.
        this.interstitialAd.loadAd();
    }


    /**
     * Builds a fresh full-screen dialog on every call, dismissing any previous one first. Category
     * tabs swap the adapter's list and set emojiCategory to match, and a tapped position is looked
     * up in that same category's list to build an asset URI. Glide decodes the asset to a bitmap
     * asynchronously, and only when it is ready is the sticker added and the dialog closed.
     */
    public void showEmojiDialog(final Context context) {
        if (stickerDialog != null) {
            stickerDialog.dismiss();
            stickerDialog = null;
        }
        stickerDialog = new Dialog(context);
        Window window = stickerDialog.getWindow();
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.dialog_sticker);
        // The transparent background with match-parent size lets the dialog layout fill the screen
        // without the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerDialog.setCanceledOnTouchOutside(false);
        emojiCategory = 1;

        RecyclerView recyclerViewEmoji = window.findViewById(R.id.recyclerViewEmojie);

        // Four columns; the activity field set in onCreate is the context, so this must not run
        // before onCreate.
        recyclerViewEmoji.setLayoutManager(new GridLayoutManager(activity, 4));

        // The same inline_padding value is used for item spacing and, halved, as left and right
        // padding of the list; for example 16 px gives 8 px on each side.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.inline_padding);
        recyclerViewEmoji.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        recyclerViewEmoji.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0, getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0);


        // Each open builds a new adapter and a new item decoration on a new dialog, so decorations
        // never accumulate across opens.
        EmojiAdapter emojiAdapter = new EmojiAdapter(activity, emojiItems);

        recyclerViewEmoji.setAdapter(emojiAdapter);


        emojiAdapter.setOnEmojiClickListener(new EmojiAdapter.OnEmojiClickListener() {

            @Override
            public void onEmojiClick(View view, int position) {

                // emojiCategory picks the list the adapter position is read from, so it must match
                // the list last passed to setItems; after tapping the third tab, position 0 maps
                // to the first entry of emoji3Items.
                if (emojiCategory == 1) {
                    imageUri = Uri.parse("file:///android_asset/" + emoji1Items.get(position).path);
                } else if (emojiCategory == 2) {
                    imageUri = Uri.parse("file:///android_asset/" + emoji2Items.get(position).path);
                } else if (emojiCategory == 3) {
                    imageUri = Uri.parse("file:///android_asset/" + emoji3Items.get(position).path);
                } else if (emojiCategory == 4) {
                    imageUri = Uri.parse("file:///android_asset/" + emoji4Items.get(position).path);
                } else if (emojiCategory == 5) {
                    imageUri = Uri.parse("file:///android_asset/" + emoji5Items.get(position).path);
                }


                Glide.with(getApplicationContext())
                        .load(imageUri)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                                GalleryActivity.this.addSticker(bitmap);
                                // The dialog closes only after the bitmap is ready, so a load that
                                // never finishes leaves the picker open.
                                stickerDialog.dismiss();
                            }
                        });
            }
        });

        // The back icon only dismisses; no sticker is added and the category state is reset on the
        // next open.
        window.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stickerDialog.dismiss();
            }
        });

        RelativeLayout emoji1 = window.findViewById(R.id.rlEmoji1);
        RelativeLayout emoji2 = window.findViewById(R.id.rlEmoji2);
        RelativeLayout emoji3 = window.findViewById(R.id.rlEmoji3);
        RelativeLayout emoji4 = window.findViewById(R.id.rlEmoji4);
        RelativeLayout emoji5 = window.findViewById(R.id.rlEmoji5);

        // Starts the adapter on the first category to agree with emojiCategory being reset to 1
        // above.
        emojiAdapter.setItems(emoji1Items);

        emoji1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tab both swaps the adapter's list and sets emojiCategory; changing one
                // without the other would make taps read the wrong list.
                emojiAdapter.setItems(emoji1Items);
                emojiCategory = 1;
            }
        });

        emoji2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                emojiCategory = 2;
                emojiAdapter.setItems(emoji2Items);
            }
        });


        emoji3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                emojiCategory = 3;
                emojiAdapter.setItems(emoji3Items);
            }
        });

        emoji4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                emojiCategory = 4;
                emojiAdapter.setItems(emoji4Items);
            }
        });
        emoji5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                emojiCategory = 5;
                emojiAdapter.setItems(emoji5Items);
            }
        });
        // Shown last, after every listener is attached.
        stickerDialog.show();
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles results from the TextActivity request (code 444) that came back with
        // RESULT_OK.
        if (requestCode == 444 && resultCode == RESULT_OK && data != null) {
            // Both the extras bundle and the text_path key are checked before the string is read.
            if ((data.getExtras() != null && data.getExtras().containsKey("text_path")) ) {
                String textPath = data.getStringExtra("text_path");

                // textPath is a file path. A missing or empty path, or a file that fails to
                // decode, adds nothing.
                if (textPath != null && textPath.length() != 0) {
                    try {
                        // Any exception while decoding or adding is swallowed, so nothing is added
                        // and nothing is reported to the user.
                        Bitmap imageBitmap = BitmapFactory.decodeFile(textPath);

                        if (imageBitmap != null) {
                            System.out.println("abcdecodeFile getHeight is " + imageBitmap.getHeight());
                            System.out.println("abcdecodeFile getWidth is " + imageBitmap.getWidth());

                            // The text image goes through the same addSticker path as emojis,
                            // becoming the sticker in edit.
                            addSticker(imageBitmap);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Wraps the bitmap in a new StickerView that fills and centres in mainLayout, records it in
     * stickerViews and puts it into edit. A null bitmap adds nothing. The listener keeps
     * stickerViews and the layout in step on delete and moves edit mode to the tapped sticker on
     * select.
     */
    public void addSticker(Bitmap stickerBitmap) {

        if (stickerBitmap != null) {

            try {
                this.stickerAdded = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(stickerBitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    public void onDelete() {
                        // Removal from both the list and the layout keeps stickerViews matching
                        // what mainLayout shows.
                        GalleryActivity.this.stickerViews.remove(stickerView);
                        GalleryActivity.this.mainLayout.removeView(stickerView);
                    }

                    public void onSelect(StickerView view) {
                        // Takes the current sticker out of edit before marking the tapped one, the
                        // same switch selectSticker makes.
                        GalleryActivity.this.editingSticker.setInEdit(false);
                        GalleryActivity.this.editingSticker = view;
                        GalleryActivity.this.stickerAdded = true;
                        GalleryActivity.this.editingSticker.setInEdit(true);
                    }
                });
                // Match-parent size with CENTER_IN_PARENT places each new sticker view over the
                // whole layout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Adding to mainLayout makes the sticker part of what saveCompositeImage renders;
                // views added later draw above earlier ones.
                this.mainLayout.addView(stickerView, params);
                this.stickerViews.add(stickerView);
                // The new sticker takes edit mode from whichever sticker had it.
                selectSticker(stickerView);
            } catch (Exception e) {
                System.out.println("" + e.toString());
            }
        }
    }

    /**
     * requests to finish activity
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opening the emoji picker also takes any sticker out of edit and hides both picker strips, so
     * the screen returns to a plain view under the dialog.
     */
    public void onClick(View view) {
        if (view.getId() != R.id.emoji) {
            return;
        }
        emojiLayout.setSelected(true);
        showEmojiDialog(activity);
        deselectSticker();
        overlayRecycler.setVisibility(View.INVISIBLE);
        frameRecycler.setVisibility(View.INVISIBLE);

    }

    /**
     * Static, so it is shared by every instance and replaced with an empty Vector on each
     * onCreate.
     */
    static Vector vectorCache;
    /**
     * Sets up the screen in order: banner ad, toolbar and views, the overlay and frame strips with
     * their item lists, then the emoji and text buttons, and finally the emoji listing task. The
     * strips' lists must be filled before any tap arrives since the handlers index them by
     * position.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vectorCache=new Vector();
        setContentView(R.layout.activity_gallery);
        // The banner is created in code, attached to banner_container and loaded asynchronously,
        // so layout setup is not delayed by it.
        AdView adView = new AdView(this, getResources().getString(R.string.BANNER_FB_AD), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        activity = this;

        // Read once here; later changes to CropActivity.croppedBitmap do not reach this screen.
        cropBitmap=CropActivity.croppedBitmap ;
        toolbar = findViewById(R.id.tool_bar_save);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onBackPressed finishes the activity, and deselectSticker still runs in
                        // the same call.
                        onBackPressed();
                        deselectSticker();
                    }
                });
        framedImage = findViewById(R.id.gallery_image);
            lanceLayout = findViewById(R.id.lance);
        frameShapeLayout = findViewById(R.id.frame_shape);
        mainLayout=findViewById(R.id.mRelativeLayoutMain);

        overlayRecycler=findViewById(R.id.recycler_view_overlay);
        overlayImage =findViewById(R.id.gallery_image_overlay);
        frameRecycler=findViewById(R.id.recycler_view_frame);
        textStickerLayout =  findViewById(R.id.text_sticker);
        emojiLayout =  findViewById(R.id.emoji);
        framedImage.setImage(cropBitmap);
        // The first overlay of the list is shown by default before any pick.
        overlayImage.setImageResource(R.drawable.a1);


        // Tapping the background or the photo takes the current sticker out of edit.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectSticker();

            }
        });
        framedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectSticker();

            }
        });

        doneButton =  findViewById(R.id.imgDone);

        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad load is asynchronous, so saving does not wait for it; deselecting and
                // hiding the strips before saveCompositeImage keeps the sticker out of edit state
                // when mainLayout is captured.
                loadInterstitialAd();

                deselectSticker();
                overlayRecycler.setVisibility(View.INVISIBLE);
                frameRecycler.setVisibility(View.INVISIBLE);

                saveCompositeImage();
            }
        });



        lanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the overlay strip and always hides the frame strip, so at most one strip
                // is visible after a tap.
                if (overlayRecycler.getVisibility()==View.VISIBLE){
                    overlayRecycler.setVisibility(View.INVISIBLE);
                }
                else {
                    overlayRecycler.setVisibility(View.VISIBLE);
                }
                frameRecycler.setVisibility(View.INVISIBLE);

            }
        });
        // The order here is both the order shown in the strip and the order the click handler
        // indexes; the first entry matches the default overlay set above.
        overlayItems=new ArrayList<>();
        overlayItems.add(new ImageItem(R.drawable.a1));
        overlayItems.add(new ImageItem(R.drawable.a2));
        overlayItems.add(new ImageItem(R.drawable.a3));
        overlayItems.add(new ImageItem(R.drawable.a5));
        overlayItems.add(new ImageItem(R.drawable.a6));
        overlayItems.add(new ImageItem(R.drawable.a8));
        overlayItems.add(new ImageItem(R.drawable.a09));
        overlayItems.add(new ImageItem(R.drawable.a014));
        overlayItems.add(new ImageItem(R.drawable.a12));
        overlayItems.add(new ImageItem(R.drawable.a13));
        overlayItems.add(new ImageItem(R.drawable.a14));
        overlayItems.add(new ImageItem(R.drawable.a16));
        overlayItems.add(new ImageItem(R.drawable.a18));
        overlayItems.add(new ImageItem(R.drawable.a019));
        overlayItems.add(new ImageItem(R.drawable.a20));
        overlayItems.add(new ImageItem(R.drawable.a21));
        overlayItems.add(new ImageItem(R.drawable.a24));
        overlayItems.add(new ImageItem(R.drawable.a25));
        overlayItems.add(new ImageItem(R.drawable.a26));
        overlayItems.add(new ImageItem(R.drawable.a28));
        overlayItems.add(new ImageItem(R.drawable.a29));
        overlayItems.add(new ImageItem(R.drawable.a32));
        overlayItems.add(new ImageItem(R.drawable.a33));
        overlayItems.add(new ImageItem(R.drawable.a34));
        overlayItems.add(new ImageItem(R.drawable.a37));
        overlayItems.add(new ImageItem(R.drawable.a41));
        overlayItems.add(new ImageItem(R.drawable.a42));
        overlayItems.add(new ImageItem(R.drawable.a45));
        overlayItems.add(new ImageItem(R.drawable.a46));
        overlayItems.add(new ImageItem(R.drawable.a48));
        overlayItems.add(new ImageItem(R.drawable.a50));
        overlayItems.add(new ImageItem(R.drawable.a51));
        overlayItems.add(new ImageItem(R.drawable.a53));
        overlayItems.add(new ImageItem(R.drawable.a55));
        overlayItems.add(new ImageItem(R.drawable.a56));
        // Looks up the same view already found above.
        overlayRecycler=findViewById(R.id.recycler_view_overlay);
        overlayRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        overlayAdapter=new ImageCardAdapter(overlayItems,getApplicationContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        overlayRecycler.setLayoutManager(layoutManager);
        overlayRecycler.setAdapter(overlayAdapter);
        // RecyclerItemTouchListener reports taps as adapter positions; Glide loads the drawable id
        // into overlayImage with disk and memory caching turned off, so each pick is decoded anew.
        overlayRecycler.addOnItemTouchListener(
                new RecyclerItemTouchListener(this, overlayRecycler, new RecyclerItemTouchListener.ItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        ImageItem item = overlayItems.get(position);
                        Glide.with(GalleryActivity.this).load(Integer.valueOf(item.getResId())).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(overlayImage);
                        deselectSticker();


                    }

                    @Override public void onItemLongClick(View view, int position) {
                    }
                })
        );

        // Same position contract as overlayItems: the frame strip's click handler reads this list
        // by position.
        frameItems=new ArrayList<>();
        frameItems.add(new ImageItem(R.drawable.c3));
        frameItems.add(new ImageItem(R.drawable.c4));
        frameItems.add(new ImageItem(R.drawable.c5));
        frameItems.add(new ImageItem(R.drawable.c6));
        frameItems.add(new ImageItem(R.drawable.c8));
        frameItems.add(new ImageItem(R.drawable.c9));
        frameItems.add(new ImageItem(R.drawable.c10));
        frameItems.add(new ImageItem(R.drawable.c12));
        frameItems.add(new ImageItem(R.drawable.d1));
        frameItems.add(new ImageItem(R.drawable.d3));
        frameItems.add(new ImageItem(R.drawable.d4));
        frameItems.add(new ImageItem(R.drawable.d5));
        frameItems.add(new ImageItem(R.drawable.d6));
        frameItems.add(new ImageItem(R.drawable.d7));
        frameItems.add(new ImageItem(R.drawable.d8));
        frameItems.add(new ImageItem(R.drawable.d10));
        frameItems.add(new ImageItem(R.drawable.d11));
        frameItems.add(new ImageItem(R.drawable.d13));
        frameItems.add(new ImageItem(R.drawable.d15));
        frameItems.add(new ImageItem(R.drawable.d16));
        frameItems.add(new ImageItem(R.drawable.d17));
        frameItems.add(new ImageItem(R.drawable.d22));
        frameItems.add(new ImageItem(R.drawable.d23));
        frameItems.add(new ImageItem(R.drawable.d24));
        frameItems.add(new ImageItem(R.drawable.d25));
        frameItems.add(new ImageItem(R.drawable.d28));
        frameItems.add(new ImageItem(R.drawable.d29));
        frameItems.add(new ImageItem(R.drawable.d30));
        frameItems.add(new ImageItem(R.drawable.d32));
        frameItems.add(new ImageItem(R.drawable.d34));
        frameItems.add(new ImageItem(R.drawable.d36));
        frameItems.add(new ImageItem(R.drawable.d38));
        frameItems.add(new ImageItem(R.drawable.d40));
        frameItems.add(new ImageItem(R.drawable.d42));
        frameItems.add(new ImageItem(R.drawable.d43));
        frameItems.add(new ImageItem(R.drawable.d44));
        frameItems.add(new ImageItem(R.drawable.d47));
        frameItems.add(new ImageItem(R.drawable.d48));
        frameItems.add(new ImageItem(R.drawable.d49));
        frameItems.add(new ImageItem(R.drawable.d50));
        frameItems.add(new ImageItem(R.drawable.d51));
        frameItems.add(new ImageItem(R.drawable.d54));
        frameItems.add(new ImageItem(R.drawable.d56));
        frameItems.add(new ImageItem(R.drawable.d58));

        // Mirror of the overlay toggle: flips the frame strip and always hides the overlay strip.
        frameShapeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frameRecycler.getVisibility()==View.VISIBLE){
                    frameRecycler.setVisibility(View.INVISIBLE);
                }
                else {
                    frameRecycler.setVisibility(View.VISIBLE);
                }

                overlayRecycler.setVisibility(View.INVISIBLE);

            }
        });

        frameRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        ImageCardAdapter frameAdapter=new ImageCardAdapter(frameItems,getApplicationContext());
        final LinearLayoutManager frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameRecycler.setLayoutManager(frameLayoutManager);
        frameRecycler.setAdapter(frameAdapter);

        layoutParams=new RelativeLayout.LayoutParams(-20,-20);
        frameRecycler.addOnItemTouchListener(
                new RecyclerItemTouchListener(getApplicationContext(), frameRecycler, new RecyclerItemTouchListener.ItemClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override public void onItemClick(View view, int position) {

                        // A frame pick also goes into overlayImage, replacing whatever overlay was
                        // chosen; overlays and frames share that single image view.
                        overlayImage.setImageResource(frameItems.get(position).getResId());



                    }

                    @Override public void onItemLongClick(View view, int position) {
                    }
                })
        );
        // The activity itself handles this click through onClick, which checks the emoji id.
        emojiLayout.setOnClickListener(this);

        // Started after all views are set up; the emoji dialog reads the lists this task fills.
        loadEmojis();

        textStickerLayout.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Starts an interstitial load and opens TextActivity
                                                     // with request code 444, the code onActivityResult
                                                     // checks before adding the returned text image.
                                                     loadInterstitialAd();
                                                     Intent intent = new Intent(GalleryActivity.this, TextActivity.class);
                                                     startActivityForResult(intent, 444);
                                                     deselectSticker();
                                                     overlayRecycler.setVisibility(View.INVISIBLE);
                                                     frameRecycler.setVisibility(View.INVISIBLE);
                                                 }

                                             }
        );



    }


    /**
     * Renders the main layout to a bitmap, saves it in the photo folder on
     * external storage and opens the share screen.
     */
    public String saveCompositeImage() {
        // Destroying the old cache before building a new one makes the snapshot show the current
        // layout rather than an earlier capture.
        mainLayout.setDrawingCacheEnabled(true);
        mainLayout.destroyDrawingCache();
        mainLayout.buildDrawingCache();
        Bitmap bm = mainLayout.getDrawingCache();
        // The folder is created with any missing parents; mkdirs' result is not checked, so a
        // failure shows up when the file is created and is handled by the catch below.
        File folder = new File(Environment.getExternalStorageDirectory() + SAVE_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            Calendar cal = Calendar.getInstance();
            // The file name is the current time in milliseconds, for example "1500000000000.png",
            // so each save normally gets a new file.
            File imageFile = new File(folder, cal.getTimeInMillis()+".png");
            imageFile.createNewFile();
            out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Both scanFile and the scan broadcast below ask the media store to index the new file
            // so it appears in gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getPath()}, new String[]{"image/png"}, null);
            Log.d("Tagpath",folder.toString());
            out.flush();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imageFile);
            intent.setData(contentUri);
            this.sendBroadcast(intent);
            out.close();
            Toast.makeText(this, "Image saved.", Toast.LENGTH_SHORT).show();
            // ShareActivity receives the absolute file path as a string under the Urisaved key,
            // not a content URI.
            Intent shareIntent=new Intent(this,ShareActivity.class);
            shareIntent.putExtra("Urisaved", imageFile.toString());
            startActivity(shareIntent);
        } catch (Exception e) {
            // Any failure shows a toast, closes the stream if it was opened and skips the share
            // screen.
            e.printStackTrace();
            Toast.makeText(this, "Image not saved.", Toast.LENGTH_SHORT).show();
            try {
                if (out != null) out.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
        // Returns a single space on both success and failure; the done button ignores the result.
        return " ";
    }

    /**
     * Clears edit mode on the current sticker but keeps editingSticker pointing at it, so the next
     * selection still takes it out of edit first; it does nothing before any sticker exists.
     */
    public void deselectSticker() {
        if (this.editingSticker != null) {
            this.editingSticker.setInEdit(false);
        }
    }



}
