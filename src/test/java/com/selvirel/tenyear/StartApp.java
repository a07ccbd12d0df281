package com.selvirel.tenyear;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvirel.tenyear.activity.FirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start (README): plays the host's part only. It starts the backend stand-in, launches the manifest's
 * launcher activity, starts each activity the app asks for and taps the last splash page, until the main screen
 * shows the stand-in's data; each screen is written to target/screen-N-Name.png. Run with
 * {@code mvn test -Dtest=StartApp}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
    private int shots;

    @Test
    public void start() throws IOException {
        Activity screen = launch(FirstActivity.class);
        screen = next(screen);
        screenshot(screen);
        ViewPager splash = screen.findViewById(R.id.splash_pager);
        if (splash != null) {
            splash.setCurrentItem(splash.getAdapter().getCount() - 1, false);
            screenshot(screen);
            splash.getChildAt(splash.getChildCount() - 1).performClick();
        }
        Activity main = next(screen);
        waitFor("the home page's data", () -> {
            RecyclerView stars = main.findViewById(R.id.star_list);
            return stars.getAdapter().getItemCount() > 0;
        });
        screenshot(main);
    }

    private void screenshot(Activity activity) throws IOException {
        Robolectric.flushForegroundThreadScheduler();
        View root = activity.getWindow().getDecorView();
        // lays out what changed since the last frame (the pager's new page), as the next frame would
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
