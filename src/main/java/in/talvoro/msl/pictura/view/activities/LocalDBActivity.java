package in.talvoro.msl.pictura.view.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.talvoro.msl.pictura.R;

import app.wallpaper.adapter.WallpaperAdapter2;

/**
 * The saved wallpapers that MainActivity hands over: a grid of the "image_url" extra, titled
 * with the "category" extra (the row type).
 */
public class LocalDBActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view);
        setTitle(getIntent().getExtras().getString("category"));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new WallpaperAdapter2(this, getIntent().getExtras().getStringArrayList("image_url")));
    }
}
