/*
 * Renders the activity's decor view into a bitmap the size of the laid-out window and saves it as
 * a PNG. It then walks the view tree depth-first, printing the text of each visible TextView. The
 * drawing relies on the sizes that setup()'s layout pass gave the window.
 */
package biz.talronix.imageconverter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: creates MainActivity through its lifecycle under Robolectric, writes its
 * window to target/start.png and prints the texts on screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist; FileOutputStream does not create it and throws
        // FileNotFoundException when it is missing.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png; its texts:");
        printTexts(window);
    }

    private static void printTexts(View view) {
        // isShown() skips text views that are hidden themselves or sit under a hidden ancestor;
        // Buttons and EditTexts are printed too, since they extend TextView.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
