/*
 * Checks that ImagePreviewUtils.getPreview turns a real PNG, given as a file URI string, into a
 * smaller bitmap, and gives null for a file whose bytes are not an image.
 */
package com.melvevel.ulwp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvevel.ulwp.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Decodes as Android does, so that a file that is no image is told apart. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewUtilsTest extends AppTestBase {

    @Test
    public void previewIsScaledDownAndNullForAFileThatIsNoImage() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(image)) {
            // A 600x300 image must come back as 150x75: each side is a quarter of the original and
            // the 2:1 ratio is kept.
            Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap preview = ImagePreviewUtils.getPreview(context, image.toURI().toString());
        assertEquals(150, preview.getWidth());
        assertEquals(75, preview.getHeight());

        // The ".png" name is kept so that only the content, not the file extension, shows that
        // this is no image.
        File text = new File(context.getCacheDir(), "notes.png");
        try (OutputStream out = new FileOutputStream(text)) {
            out.write("no image".getBytes("UTF-8"));
        }
        assertNull(ImagePreviewUtils.getPreview(context, text.toURI().toString()));
    }
}
