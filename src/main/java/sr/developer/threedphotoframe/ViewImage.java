/*
 * Shows one image full screen from a path array and index passed in the intent, with buttons to
 * delete it, share it, or set it as wallpaper. onCreate loads the banner ad, toolbar and bitmap,
 * then wires the buttons; delete and share act on filePaths[position], while the wallpaper action
 * uses the bitmap currently shown in the ImageView. Deleting removes the file, then its MediaStore
 * row, and opens AlbumActivity; back and the toolbar arrow also open AlbumActivity.
 */
package sr.developer.threedphotoframe;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.IOException;

public class ViewImage extends AppCompatActivity {
    ImageView imageView;
    RelativeLayout deleteButton,shareButton,wallpaperButton;
    /**
     * Full-size decode of the file at position, set once in onCreate.
     */
    Bitmap currentBitmap;
    AlbumAdapter albumAdapter;
    Toolbar toolbar;
    BitmapDrawable wallpaperDrawable;
    String[] filePaths;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ViewImage.this,AlbumActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Only when File.delete reports success does it open AlbumActivity, toast, and clear the
     * MediaStore entry; a failed delete just shows a toast and leaves everything in place.
     */
    public void deleteImage(String filePath){
        //Get File Object
        File imageFile = new File(filePath);
        //check file deleted or not
        if(imageFile.delete()){
            imageFile.delete();
            Intent intent = new Intent(ViewImage.this,AlbumActivity.class);
            startActivity(intent);
            Toast.makeText(this, "File deleted succesfully", Toast.LENGTH_SHORT).show();
            deleteFromMediaStore(getContentResolver(), imageFile);
        }else {
            Toast.makeText(this, "File not deleted..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the external-volume Files row whose DATA column equals the file's path, so media
     * listings drop it. The canonical path is tried first, falling back to the absolute path if
     * canonicalisation throws; when no row matched and the absolute path differs, e.g.
     * /sdcard/a.jpg against /storage/emulated/0/a.jpg, it retries with the absolute one.
     */
    public static void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }
    /**
     * Offers the image file to other apps through a chooser. ShareActivity shares the same way.
     */
    static void shareImage(Activity activity, String filePath) {
        // The authority string has to match the one a FileProvider is registered under, or
        // getUriForFile throws IllegalArgumentException; the result is a content URI, not a file
        // path.
        Uri uri = FileProvider.getUriForFile(activity, "sr.developer.threedphotoframe.provider",new File(filePath));
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        // The read grant lets the receiving app open the content URI without storage permission of
        // its own.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Sends the app name and a store listing address built from this package's name as text
        // alongside the image.
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name) +" Create By : https://play.google.com/store/apps/details?id="+ activity.getPackageName());
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(sendIntent, "Share Image using"));
    }

    /**
     * Index into filePaths, read from the intent in onCreate and used by the delete and share
     * buttons.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        AdView bannerAd = new AdView(ViewImage.this,getResources().getString(R.string.BANNER_FB_AD), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The ad view is added to banner_container before loadAd is called; its placement id comes
        // from the BANNER_FB_AD string resource.
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewImage.this,AlbumActivity.class);
                startActivity(intent);
            }
        });
        imageView = findViewById(R.id.imageView2);
        deleteButton = findViewById(R.id.delbtn);
        shareButton = findViewById(R.id.sharebtn);
        wallpaperButton = findViewById(R.id.wallbtn);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        //get selected position and all image paths
        position = bundle.getInt("position");
        // Keys match the extras AlbumAdapter puts when a thumbnail is tapped.
        filePaths = intent.getStringArrayExtra("filepath");
        //create Bitmap from Path
        currentBitmap = BitmapFactory.decodeFile(filePaths[position]);
        // decodeFile reads the whole image at full resolution with no sampling, and yields null if
        // the file cannot be decoded, leaving the view empty.
        imageView.setImageBitmap(currentBitmap);
        //for delete image
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewImage.this);
                // Add the buttons
                builder.setMessage("Are You Sure You Want To Delete Image?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirmed deletion acts on the path at the index this screen was opened
                        // with.
                        deleteImage(filePaths[position]);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                });
                // Create the AlertDialog
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(ViewImage.this, filePaths[position]);
            }
        });
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewImage.this);
                // Add the buttons
                builder.setMessage("Are You Sure You Want To SetImage As Wallpaper?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setImageBitmap wraps the bitmap in a BitmapDrawable, which makes this
                        // cast hold; the wallpaper gets the decoded bitmap, not the file.
                        wallpaperDrawable = (BitmapDrawable) imageView.getDrawable();
                        Bitmap bitmap = wallpaperDrawable.getBitmap();
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // Screen size in pixels, used only as the suggested wallpaper dimensions
                        // after the bitmap is set.
                        int height = displayMetrics.heightPixels;
                        int width = displayMetrics.widthPixels;
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        try {
                            wallpaperManager.setBitmap(bitmap);
                            // An IOException from setBitmap skips this line and shows the failure
                            // toast instead.
                            wallpaperManager.suggestDesiredDimensions(width, height);
                            Toast.makeText(getApplicationContext(), "Wallpaper Set", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Wallpaper not set", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                });
                // Create the AlertDialog
               AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });
    }
}
