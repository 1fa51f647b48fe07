/*
 * Runs an app's typical use of the community SDK end to end inside Robolectric: it starts
 * CommunityServer on a free port and routes the SDK's HTTP through it as a proxy, logs in through
 * an app-supplied AbsLoginImpl, then posts feeds (one with an uploaded picture), comments, likes,
 * follows a topic and prints the latest feeds with their comments and first image. Every SDK call
 * answers through a listener that stores its response in an AtomicReference, and await pumps the
 * main looper until that reference is filled, so each step waits for the one before it.
 */
package com.umeng.comm.example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImageLoader;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.server.CommunityServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What an app does with the SDK, run under Robolectric against the community server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityExample {

    /** The app's own account system: here every login is the app's user "Ada". */
    static class AppLogin extends AbsLoginImpl {
        @Override
        protected void onLogin(Context context, LoginListener listener) {
            CommUser user = new CommUser();
            user.sourceUid = "app-user-1";
            user.name = "Ada";
            listener.onComplete(200, user);
        }
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port, which getPort then reports.
        CommunityServer server = new CommunityServer().start(0);
        // The standard http.proxyHost and http.proxyPort properties send plain HTTP made through
        // the JDK's URL connections to this local server, whatever host the request names.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Constants.UMENG_APPKEY = "example-app-key";
        Constants.UMENG_SECRET = "example-app-secret";
        Context context = RuntimeEnvironment.getApplication();
        CommunitySDKImpl sdk = CommunitySDKImpl.getInstance();
        LoginSDKManager.getInstance().setCurrentSDK(new AppLogin());
        sdk.initSDK(context);

        // The listener may run on another thread, so the result is handed over through an
        // AtomicReference that await polls.
        final AtomicReference<CommUser> loggedIn = new AtomicReference<CommUser>();
        sdk.login(context, new LoginListener() {
            public void onStart() {
            }

            public void onComplete(int errCode, CommUser user) {
                loggedIn.set(user);
            }
        });
        // await returns only once onComplete has stored a user; a login answered with a null user
        // counts as no answer and ends in an exception after about five seconds.
        System.out.println("logged in as " + await(loggedIn).name + " (" + loggedIn.get().id + ")");

        // The #Hiking# marker in the text pairs with this topic: CommunityServer names a topic it
        // has not seen from such markers, taken in order.
        Topic topic = new Topic("Hiking");
        topic.id = "hiking";
        FeedItem first = new FeedItem();
        first.text = "#Hiking# Up the ridge at dawn";
        first.topics.add(topic);
        // post blocks until the server answers and returns the created feed, whose id the comment
        // and like below refer to.
        FeedItem posted = post(sdk, first);

        // A 64x48 PNG is written to the cache directory for upload; its width of 64 is what
        // awaitBitmap later uses to recognise the loaded image.
        File picture = new File(context.getCacheDir(), "ridge.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        AtomicReference<ImageResponse> image = new AtomicReference<ImageResponse>();
        sdk.uploadImage(picture.getAbsolutePath(), listener(image));
        FeedItem second = new FeedItem();
        second.text = "The view from the top";
        // The upload's result is the image entry attached to the second feed, so that feed can
        // only be posted after the upload has answered.
        second.imageUrls.add(await(image).result);
        post(sdk, second);

        Comment comment = new Comment();
        comment.feedId = posted.id;
        comment.text = "Lovely, which trail?";
        AtomicReference<SimpleResponse> commented = new AtomicReference<SimpleResponse>();
        sdk.postComment(comment, listener(commented));
        // Each write is awaited before the next one starts, so the feed list fetched afterwards
        // already includes this comment and the like.
        await(commented);
        AtomicReference<SimpleResponse> liked = new AtomicReference<SimpleResponse>();
        sdk.postLike(posted.id, listener(liked));
        await(liked);
        AtomicReference<Response> followed = new AtomicReference<Response>();
        sdk.followTopic(topic, listener(followed));
        System.out.println("followed topic " + topic.name + ": err_code " + await(followed).errCode);

        AtomicReference<FeedsResponse> feeds = new AtomicReference<FeedsResponse>();
        // Only the first page of the latest feeds is read; each feed's comments and image are
        // awaited before the next feed is printed.
        sdk.fetchLastestFeeds(listener(feeds));
        for (FeedItem feed : await(feeds).result) {
            AtomicReference<CommentResponse> comments = new AtomicReference<CommentResponse>();
            // The comment fetch starts before the feed line is printed and is awaited after it, so
            // the request runs while printing.
            sdk.fetchFeedComments(feed.id, listener(comments));
            System.out.println("feed " + feed.id + ": \"" + feed.text + "\" by " + feed.creator.name
                    + ", " + feed.likeCount + " like(s), topics " + feed.topics.size()
                    + (feed.topics.isEmpty() ? "" : " (" + feed.topics.get(0).name + ")"));
            for (Comment c : await(comments).result) {
                System.out.println("    comment by " + c.creator.name + ": " + c.text);
            }
            if (!feed.imageUrls.isEmpty()) {
                ImageView view = new ImageView(context);
                // displayImage fills the view asynchronously; awaitBitmap waits until the uploaded
                // picture is shown.
                ImageLoader.getInstance().displayImage(feed.imageUrls.get(0).originImageUrl, view);
                Bitmap shown = awaitBitmap(view);
                System.out.println("    image " + feed.imageUrls.get(0).originImageUrl + ": "
                        + shown.getWidth() + "x" + shown.getHeight());
            }
        }
        // Reached only when every await above got an answer, since an exception from a missing
        // answer skips it.
        server.stop();
    }

    private static FeedItem post(CommunitySDKImpl sdk, FeedItem feed) throws InterruptedException {
        // Posts the feed and waits for the server's copy, which carries the id assigned on the
        // server side.
        AtomicReference<FeedItemResponse> posted = new AtomicReference<FeedItemResponse>();
        sdk.postFeed(feed, listener(posted));
        return await(posted).result;
    }

    private static <T extends Response> SimpleFetchListener<T> listener(final AtomicReference<T> into) {
        // Stores whichever response arrives in the given reference; only onComplete is overridden
        // here.
        return new SimpleFetchListener<T>() {
            @Override
            public void onComplete(T response) {
                into.set(response);
            }
        };
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Polls up to 500 times, each time running the tasks queued on Robolectric's main looper
        // and sleeping 10 ms, so it gives up after at least five seconds.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        if (result.get() == null) {
            throw new IllegalStateException("no answer from the SDK");
        }
        return result.get();
    }

    private static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        AtomicReference<Bitmap> shown = new AtomicReference<Bitmap>();
        // Polls like await, but accepts the drawable only when it is a BitmapDrawable 64 pixels
        // wide, the uploaded picture's width, so any other drawable shown meanwhile is skipped.
        for (int i = 0; i < 500 && shown.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            if (view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 64) {
                shown.set(((BitmapDrawable) view.getDrawable()).getBitmap());
            }
            Thread.sleep(10);
        }
        // When a bitmap was found await returns it at once; otherwise await polls another five
        // seconds on a reference nothing sets, then throws.
        return await(shown);
    }
}
