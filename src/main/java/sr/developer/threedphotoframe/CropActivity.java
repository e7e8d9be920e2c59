/*
 * Lets the user crop a photo and pass the result on. onCreate shows a banner ad, loads the photo
 * from one of two intent extras into the crop view, and wires up the save and rotate buttons.
 * Saving stores the crop in a static field, opens the gallery screen and then loads an
 * interstitial ad that shows itself once ready. The static bitmap fields hold the images at class
 * level rather than in one activity instance.
 */
package sr.developer.threedphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;

public class CropActivity extends AppCompatActivity {

    CropImageView cropImageView;
    /**
     * Static, so both bitmaps stay reachable after this activity finishes: sourceBitmap is the
     * loaded photo and croppedBitmap the saved crop.
     */
    public static Bitmap sourceBitmap, croppedBitmap;
    ImageView saveButton, rotateButton;
    Toolbar toolbar;
    private InterstitialAd interstitialAd;
    private final String tag = CropActivity.class.getSimpleName();
    private boolean interstitialLoaded;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // The banner is added to the container before loadAd() is called on it.
        AdView adView = new AdView(this, getResources().getString(R.string.BANNER_FB_AD),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow goes through onBackPressed, so it acts like the system
                // back key.
                onBackPressed();
            }
        });

        cropImageView = findViewById(R.id.crop_imageview);
        saveButton = findViewById(R.id.imgSave);
        rotateButton = findViewById(R.id.imgRotate);

        Bundle bundle = getIntent().getExtras();
        // BitmapImage is checked first, so it wins when both extras are present.
        if (bundle.containsKey("BitmapImage")) {
            sourceBitmap = getIntent().getParcelableExtra("BitmapImage");

        } else if (bundle.containsKey("UriImage")) {
            // UriImage holds the URI as a string, which is parsed and then decoded through the
            // content resolver.
            Uri selectedImage = Uri.parse(bundle.getString("UriImage"));
            try {
                // On IOException sourceBitmap is cleared, so the static field shows no photo from
                // an earlier start.
                sourceBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
                sourceBitmap = null;
            }
        }

        cropImageView.setImageBitmap(sourceBitmap);
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only marks the activity to close after this handler returns, so the
                // crop view can still be read on the next line, and startActivity and the ad load
                // still run.
                finish();
                croppedBitmap = cropImageView.getCroppedBitmap();
                Intent intent = new Intent(CropActivity.this, GalleryActivity.class);
                startActivity(intent);
                // The interstitial is requested only here, on save, with this already finishing
                // activity as its context.
                loadInterstitialAd();
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the image by a further 90 degrees.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });

    }

    private void loadInterstitialAd() {
        // Every call creates a new InterstitialAd and replaces the field, so each save requests
        // its own ad.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.INTRESTITIAL_FB_AD));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // show() is called inside onAdLoaded itself, so the ad appears as soon as it
                // loads, with no separate trigger.
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
                interstitialLoaded = true;
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // A load failure is only logged; no ad appears and no state changes.
                Log.e(tag, "Interstitial ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }

        });
        // The listener is attached before loadAd() is called, so every callback reaches it.
        interstitialAd.loadAd();
    }

}
