/*
 * Lists every file in the folder GalleryActivity saves to on external storage and sorts their
 * absolute paths. The paths go to AlbumAdapter, which is shown in a three-column grid. The
 * toolbar's back arrow behaves like the system back button.
 */
package sr.developer.threedphotoframe;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.io.File;
import java.util.Arrays;

/**
 * Album: the images saved in the photo folder, in a grid of three columns.
 */
public class AlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.label_album);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through the normal back handling, so both ways out
                // behave the same.
                onBackPressed();
            }
        });

        // The folder GalleryActivity saves to; with no folder the grid is empty.
        File[] files = new File(Environment.getExternalStorageDirectory() + GalleryActivity.SAVE_FOLDER).listFiles();
        // File.listFiles returns null when the path is not a readable directory, so the length
        // falls back to 0 and the adapter gets an empty array rather than null.
        String[] paths = new String[files == null ? 0 : files.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        // The file names are save times, so this is the order they were saved in.
        Arrays.sort(paths);

        RecyclerView recyclerView = findViewById(R.id.recycler_album);
        // The 3 is the number of grid columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new AlbumAdapter(this, paths));
    }
}
