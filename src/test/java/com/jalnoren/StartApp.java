/*
 * Robolectric test that builds the launcher activity through its full lifecycle, then drains the
 * main looper before reading App and PluginManager state. It walks the visible view tree and
 * renders the decor into a bitmap under native graphics mode.
 */
package com.jalnoren;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches App and the launcher activity under Robolectric, prints the
 * registered plugins and the views on screen, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup before the state below is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("App " + App.get().packName + " " + App.get().versionName + " channel " + App.get().channel);
        System.out.println("Plugins: " + PluginManager.get().getPlugins().keySet());
        View decor = activity.getWindow().getDecorView();
        printViews(decor, "");

        // Measures and lays out exactly 1280x720 so the decor fills the bitmap created next,
        // whatever size the test window had.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // This is a relative path, so the file goes under the working directory; if target/ does
        // not exist, FileOutputStream throws.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    private static void printViews(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that has no resource entry.
                name += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // views without a resource name keep just their class
            }
        }
        // Subclasses such as Button and EditText are TextViews too, so their text is printed as
        // well.
        if (view instanceof android.widget.TextView) {
            name += " \"" + ((android.widget.TextView) view).getText() + "\"";
        }
        System.out.println(indent + name);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
