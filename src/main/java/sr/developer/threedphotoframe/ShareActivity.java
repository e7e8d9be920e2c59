/*
 * Reads the saved file's path from the "Urisaved" extra and decodes it into the preview. The same
 * path is passed to ViewImage.shareImage when the share button is tapped. The toolbar arrow acts
 * as back.
 */
package sr.developer.threedphotoframe;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the image that GalleryActivity just saved, whose path comes under "Urisaved", and shares
 * it.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Final so the click listener can capture it; BitmapFactory.decodeFile returns null for a
        // file it cannot decode, which leaves the preview empty.
        final String path = getIntent().getStringExtra("Urisaved");
        ((ImageView) findViewById(R.id.imgShared)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewImage.shareImage(ShareActivity.this, path);
            }
        });
    }
}
