/*
 * Three buttons lead to three paths. Pick from the gallery with ACTION_PICK, or capture with
 * ACTION_IMAGE_CAPTURE; both go through startActivityForResult with their own request codes.
 * onActivityResult forwards the picked URI as a string under "UriImage", or the camera bitmap
 * under "BitmapImage", to CropActivity. The album button opens AlbumActivity directly. Storage and
 * camera permissions are requested on start when either is missing.
 */
package sr.developer.threedphotoframe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start screen: pick a photo or take one, both go to CropActivity, or open the album.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These request codes tell the two results apart in onActivityResult; only they lead to
     * CropActivity.
     */
    private static final int PICK_IMAGE = 1;
    private static final int TAKE_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnPickPhoto).setOnClickListener(this);
        findViewById(R.id.btnTakePhoto).setOnClickListener(this);
        findViewById(R.id.btnAlbum).setOnClickListener(this);

        // Saving to the photo folder and the camera both need the user's grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together whenever either one is missing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button id starts a different screen; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.btnPickPhoto:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                break;
            case R.id.btnTakePhoto:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                break;
            case R.id.btnAlbum:
                startActivity(new Intent(this, AlbumActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture starts nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent intent = new Intent(this, CropActivity.class);
        // The URI is passed as a string extra, and a result with no URI falls through to the final
        // else.
        if (requestCode == PICK_IMAGE && data.getData() != null) {
            intent.putExtra("UriImage", data.getData().toString());
        } else if (requestCode == TAKE_PHOTO && data.getExtras() != null) {
            // The camera returns a small bitmap under "data".
            intent.putExtra("BitmapImage", (Bitmap) data.getExtras().get("data"));
        } else {
            // Any other case, such as an unknown request code or a result without the expected
            // payload, starts nothing.
            return;
        }
        startActivity(intent);
    }
}
