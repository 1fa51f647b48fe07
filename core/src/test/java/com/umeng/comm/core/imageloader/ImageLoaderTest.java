/*
 * Drives ImageLoader end to end against a small local HTTP server that serves one blue PNG and
 * counts every request it receives. Each test makes ImageViews, asks the loader to display a URL
 * or a file path in them, and then polls by idling the main looper until the expected centre pixel
 * colour appears. Those polled colours and the hit count are what prove caching, EXIF rotation,
 * the failed placeholder, pause/resume and queue trimming. The loader and caches are singletons
 * that outlive each test. Tests therefore add a nanoTime query to their URLs, so a result cached
 * by an earlier test cannot satisfy a later one.
 */
package com.umeng.comm.core.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.umeng.comm.core.R;
import com.umeng.comm.core.imageloader.cache.ImageCache;
import com.umeng.comm.core.imageloader.utils.Md5Helper;
import com.umeng.comm.core.utils.ResFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private Application app;
    private HttpServer server;
    /**
     * Incremented on the server's thread for every request, including 404s, so it shows how many
     * downloads the loader really attempted.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile boolean outage;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // what initSDK readies
        ResFinder.initContext(app);
        // These three init calls must come before any displayImage call, since the loader relies
        // on the placeholders, resources and caches they set up.
        ImgDisplayOption.initDefaultOption();
        ImageCache.initCache(app);

        // Encoded once and served as the body of every successful response.
        final byte[] png = png(Color.BLUE);
        // Port 0 lets the system choose a free loopback port; base() reads the chosen port back
        // from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // getPath drops the query string, so any URL of the form /blue.png?<anything> is
            // served while still being a distinct cache key.
            boolean found = !outage && exchange.getRequestURI().getPath().equals("/blue.png");
            // A length of -1 tells HttpServer that the 404 has no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void urlDownloadsOnceFillsBothCachesAndShowsBitmap() throws Exception {
        // The unique query keeps this URL out of both caches, so the first display has to go to
        // the network.
        String url = base() + "/blue.png?" + System.nanoTime();
        final ImageView first = new ImageView(app);
        final ImageView second = new ImageView(app);
        ImageLoader.getInstance().displayImage(url, first);
        ImageLoader.getInstance().displayImage(url, second);
        awaitColor(first, Color.BLUE);
        awaitColor(second, Color.BLUE);

        // Two displays of the same URL cost one request, so the second was served from the cache
        // or joined the first download.
        assertEquals(1, hits.get());
        // The cache key is the MD5 of the full URL, query included.
        String key = Md5Helper.toMD5(url);
        ImageCache cache = ImageCache.getInstance();
        assertNotNull(cache.getFromMemory(key));
        assertNotNull(cache.getDiskLruCache().get(key));

        // a local file path is decoded without the network
        File file = new File(app.getCacheDir(), "green.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png(Color.GREEN));
        }
        ImageView local = new ImageView(app);
        ImageLoader.getInstance().displayImage(file.getAbsolutePath(), local);
        awaitColor(local, Color.GREEN);
        // The count is still 1, so the file was decoded locally and nothing went to the server.
        assertEquals(1, hits.get());
    }

    @Test
    public void localJpegIsTurnedByItsExifOrientation() throws Exception {
        File file = new File(app.getCacheDir(), "turned.jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        ImageView view = new ImageView(app);
        ImageLoader.getInstance().displayImage(file.getAbsolutePath(), view);
        // The test waits for any bitmap here rather than a colour, because only the size after
        // rotation is checked.
        await(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // ORIENTATION_ROTATE_90 swaps the sides: the 120 x 40 source is expected as 40 x 120.
        assertEquals(40, shown.getWidth());
        assertEquals(120, shown.getHeight());
    }

    @Test
    public void emptyNullAndFailedDownloadShowFailedPlaceholder() throws Exception {
        ImgDisplayOption option = ImgDisplayOption.getCommonDisplayOption();
        // The expected placeholder is the centre pixel of the not-found drawable, decoded the same
        // way the view's bitmap is read.
        int failed = pixel(BitmapFactory.decodeResource(app.getResources(), R.drawable.umeng_comm_not_found));

        for (String url : new String[] { "", "null" }) {
            ImageView view = new ImageView(app);
            ImageLoader.getInstance().displayImage(url, view, option);
            // Checked without waiting, so for an empty URL and the literal string "null" the
            // placeholder must be set before displayImage returns.
            assertEquals(failed, color(view));
        }

        // a download that fails in an outage shows the failed placeholder, and is tried again later
        String url = base() + "/blue.png?" + System.nanoTime();
        outage = true;
        ImageView view = new ImageView(app);
        ImageLoader.getInstance().displayImage(url, view, option);
        // The condition is met once the single failed request has reached the server and the
        // request has left pendingTasks, which means the loader has finished with it.
        await(() -> hits.get() == 1 && ImageLoader.pendingTasks.stream().noneMatch(r -> url.equals(r.getUrl())));
        assertEquals(failed, color(view));
        // the aborted download leaves nothing on disk or in memory
        assertNull(ImageCache.getInstance().getDiskLruCache().get(Md5Helper.toMD5(url)));
        assertNull(ImageCache.getInstance().getFromMemory(Md5Helper.toMD5(url)));
        outage = false;
        ImageView again = new ImageView(app);
        ImageLoader.getInstance().displayImage(url, again, option);
        awaitColor(again, Color.BLUE);
        // A second hit shows that the failure was not remembered, and that the same URL is fetched
        // again once the server answers.
        assertEquals(2, hits.get());
    }

    @Test
    public void pauseHoldsRequestsUntilResume() throws Exception {
        ImageView view = new ImageView(app);
        ImageLoader loader = ImageLoader.getInstance();
        loader.pause();
        loader.displayImage(base() + "/blue.png?" + System.nanoTime(), view);
        // Around 300 ms of idling gives a request that was wrongly let through time to reach the
        // server before the checks below.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals(0, hits.get());
        assertNull(view.getDrawable());

        loader.resume();
        awaitColor(view, Color.BLUE);
        assertEquals(1, hits.get());
    }

    @Test
    public void fullQueueDropsItsEarliestRequests() {
        ImageLoader loader = ImageLoader.getInstance();
        // the loader outlives each test, and a request that an earlier test left would count too
        loader.reset();
        loader.pause();
        try {
            List<String> expected = new ArrayList<String>();
            // The 51 requests p0 to p50 are queued while the loader is paused. The assertion
            // expects the 41 newest, p10 to p50, left in arrival order, so the ten earliest must
            // have been dropped.
            for (int i = 0; i <= 50; i++) {
                loader.displayImage(base() + "/p" + i, new ImageView(app));
                if (i >= 10) {
                    expected.add(base() + "/p" + i);
                }
            }
            List<String> queued = new ArrayList<String>();
            for (ImageRequest request : ImageLoader.pendingTasks) {
                queued.add(request.getUrl());
            }
            assertEquals(expected, queued);
        } finally {
            // Reset comes before resume in the finally block, so the 41 queued requests are
            // discarded rather than sent once the loader runs again.
            loader.reset();
            loader.resume();
        }
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * A solid 40 x 30 bitmap makes any pixel, and the centre in particular, equal the requested
     * colour.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int pixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * A view with no bitmap gives 0, transparent black, which never equals the colours the tests
     * wait for.
     */
    private static int color(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                ? pixel(((BitmapDrawable) view.getDrawable()).getBitmap()) : 0;
    }

    private static void awaitColor(ImageView view, int color) throws Exception {
        await(() -> color(view) == color);
    }

    /**
     * Loader results are posted to the main looper, so each round idles it before checking again;
     * the test fails after 10 seconds.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
