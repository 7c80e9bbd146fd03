/*
 * Renders a view into an ARGB_8888 bitmap of the view's current size and writes it as name.png
 * under the working directory. The written file is returned.
 */
package net.lannovik.enth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a view (normally the window's decor view) into a PNG under target/screenshots/. Needs GraphicsMode NATIVE. */
public final class Screenshots {
    private Screenshots() {}

    public static File save(View view, String name) throws IOException {
        // The view must already be laid out, because Bitmap.createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
