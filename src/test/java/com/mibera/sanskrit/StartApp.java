/*
 * Launches the app under Robolectric on a 360 by 640 dp screen, prints the screen title and each
 * row label, then draws the whole window into a bitmap and writes it as a PNG. Native graphics
 * mode lets draw produce real pixels instead of an empty bitmap.
 */
package com.mibera.sanskrit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, the Android stand-in: runs the launcher activity, prints the
 * rows that its screen shows and saves the screen as target/screen.png. Run by the README's
 * start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = AppHost.launch();
        System.out.println(activity.getTitle());
        ListView list = activity.findViewById(android.R.id.list);
        // getChildCount counts only the rows the list has laid out on screen, not every adapter
        // item.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must contain a TextView with id rowLabel, or the cast or getText call
            // fails.
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.rowLabel)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, or
        // FileNotFoundException is thrown.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
