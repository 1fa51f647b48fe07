/*
 * Checks that FileImageCompressor takes an image file path and returns JPEG bytes that are
 * downsampled toward the target size and fit under the byte limit, and that it returns null for a
 * path with no file. The target and limit are global static Constants that the test shrinks before
 * compressing. Each test instance captures the original values when it is created, and the @After
 * method writes them back so later tests see the defaults again.
 */
package com.umeng.comm.core.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.umeng.comm.core.constants.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileImageCompressorTest {

    /**
     * Read when JUnit builds the test instance, which happens before the test body changes these
     * shared statics.
     */
    private final int width = Constants.BITMAP_WIDTH, height = Constants.BITMAP_HEIGHT;
    private final float limit = Constants.BITMAP_BYTES_LIMIT;

    /**
     * Runs even when an assertion fails, so the small limits set below never leak into other test
     * classes.
     */
    @After
    public void restoreLimits() {
        Constants.BITMAP_WIDTH = width;
        Constants.BITMAP_HEIGHT = height;
        Constants.BITMAP_BYTES_LIMIT = limit;
    }

    @Test
    public void pictureFileBecomesScaledJpegWithinLimit() throws Exception {
        // a noisy picture, so a JPEG of it at full quality is larger than the limit
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the noise, and so the compressed sizes, the same on every run.
        Random random = new Random(7);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                picture.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG keeps every noisy pixel, so the compressor starts from a large source and has to
            // work to fit the limit.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The limits are lowered only after the source file is written, so writing it is
        // unaffected. The 20 here is checked below against 20 * 1024 bytes, so the limit is
        // counted in kilobytes.
        Constants.BITMAP_WIDTH = 100;
        Constants.BITMAP_HEIGHT = 100;
        Constants.BITMAP_BYTES_LIMIT = 20;

        // The same compressor is given a plain path, not a Bitmap, so reading and decoding the
        // file is part of what is tested.
        byte[] data = new FileImageCompressor().compress(file.getAbsolutePath());

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The output is JPEG even though the input was PNG; outMimeType is filled while the bytes
        // are decoded.
        assertEquals("image/jpeg", options.outMimeType);
        // sampled by 2: 200 x 150 still covers 100 x 100, 100 x 75 would not
        assertEquals(200, decoded.getWidth());
        assertEquals(150, decoded.getHeight());
        assertTrue(data.length <= 20 * 1024);

        // A path in the same folder that was never written yields null rather than an exception.
        assertNull(new FileImageCompressor().compress(new File(file.getParent(), "none.png").getAbsolutePath()));
    }
}
