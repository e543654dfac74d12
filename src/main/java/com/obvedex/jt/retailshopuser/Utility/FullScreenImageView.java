package com.obvedex.jt.retailshopuser.Utility;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.obvedex.jt.retailshopuser.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class FullScreenImageView extends AppCompatActivity {
    String url;

    GestureImageView gestureImageView;
    ProgressBar progress;
    private static final long PROGRESS_DELAY = 300;
    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreenimageview);
        initToolbar();
        // Callers must pass the image address under the "url" extra.
        url=getIntent().getStringExtra("url");
        progress=findViewById(R.id.photo_full_progress);
        // The spinner fades in only after 300 ms, so a load that finishes sooner never shows it.
        progress.animate()
                .setStartDelay(PROGRESS_DELAY)
                .alpha(1);
        gestureImageView=findViewById(R.id.gestureimageview) ;
        // Rotation is disabled, so the restrict-rotation setting only matters if rotation is
        // turned on.
        gestureImageView.getController().getSettings()
                // Zoom in/out up to 400%
                .setMaxZoom(4f)
                // Enable pan gestures
                .setPanEnabled(true)
                // Enable zoom gestures (pinch or double-tap)
                .setZoomEnabled(true)
                // Enable double tap
                .setDoubleTapEnabled(true)
                // Disable rotation gestures
                .setRotationEnabled(false)
                // Rotate image in a "free" mode by any degree.
                // Rotation gestures are NOT restricted to 90 degrees.
                .setRestrictRotation(false)
                // Disable overscroll effect when image is panned to the bounds
                .setOverscrollDistance(0f, 0f)
                // Overzoom factor for pinch and double-tap gestures
                .setOverzoomFactor(4f)
                // Enable or disable fill viewport mode
                .setFillViewport(false)
                // Fit the image inside the view
                .setFitMethod(Settings.Fit.INSIDE)
                // Gravity is used to force position of image
                .setGravity(Gravity.CENTER);
        // Picasso loads asynchronously; the callback hides the spinner whether the load succeeds
        // or fails.
        Picasso.with(FullScreenImageView.this).load(url).into(gestureImageView,
                new Callback() {
                    @Override
                    public void onSuccess() {
                        // Cancel the pending delayed fade-in first so it cannot bring the spinner
                        // back after this fade-out.
                        progress.animate().cancel();
                        progress.animate().alpha(0);
                    }

                    @Override
                    public void onError() {
                        progress.animate().alpha(0);
                    }
                });
    }

    private void initToolbar() {
        setTitle(null);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The action bar is not null here because the toolbar was just installed as the support
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.fullscreenimage_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like back and closes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
