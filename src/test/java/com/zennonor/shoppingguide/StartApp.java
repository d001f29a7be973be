/*
 * Starts IndexActivity and saves a PNG of each of the six tabs to target/screenshots, named by
 * index and tab name. Native graphics mode and a fixed 360x640dp xhdpi screen give the decor view
 * a real size and real pixels to draw.
 */
package com.zennonor.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens IndexActivity against the stub API server and writes a screenshot of each tab
 * to target/screenshots (see README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends TestSupport {

    /**
     * The order must match the children of linear_index_tabs, since tab(i) clicks child i and the
     * file takes TABS[i] as its name.
     */
    private static final String[] TABS = {"home", "category", "nine", "ddq", "editor", "personal"};

    @Test
    public void run() throws Exception {
        start();
        File folder = new File("target/screenshots");
        folder.mkdirs();
        for (int i = 0; i < TABS.length; i++) {
            tab(i);
            View root = activity.getWindow().getDecorView();
            // At xhdpi (2 px per dp) the screen is 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(folder, i + "-" + TABS[i] + ".png"))) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
