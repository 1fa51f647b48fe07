/*
 * Runs CommunitySDKImpl against a local CommunityServer that is installed as the HTTP proxy, so
 * the SDK's real network code answers to a server the test controls. AppLogin plays the host app's
 * own account system and hands a fixed user to the SDK's login. The SDK then exchanges that user
 * with the server for a community id and access token. The tests cover keeping and forgetting that
 * login across restarts of the SDK, refreshing an expired token, and clicks that require a login.
 * Results arrive on the main looper, so waitFor idles it while polling, and tearDown logs out so
 * no signed-in state carries into the next test.
 */
package com.umeng.comm.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.server.CommunityServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommunitySDKImplTest {

    /** The app's own account system: it signs in a fixed user with the code it is given. */
    static class AppLogin extends AbsLoginImpl {
        /**
         * The code handed to the SDK's listener; the tests switch it to 500 to make the app's
         * login fail.
         */
        int code = 200;
        /**
         * Counts how often the SDK asked the app to sign a user in.
         */
        int calls;

        @Override
        protected void onLogin(Context context, LoginListener listener) {
            calls++;
            CommUser user = new CommUser();
            user.name = "tester";
            user.sourceUid = "app-user-1";
            user.source = Source.QQ;
            listener.onComplete(code, user);
        }
    }

    /** Runs the main looper until the condition holds (async results are posted to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of about 10 ms each, about five seconds, before the final assertion
        // reports a timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private CommunityServer server;
    private Context context;
    private AppLogin appLogin = new AppLogin();
    private CommunitySDKImpl sdk = CommunitySDKImpl.getInstance();

    @Before
    public void setUp() throws Exception {
        // start(0) binds any free port, which is then read back for the proxy setting.
        server = new CommunityServer().start(0);
        // These proxy properties make plain HTTP requests go to the local server, whatever host
        // the SDK addresses.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Constants.UMENG_APPKEY = "test-appkey";
        Constants.UMENG_SECRET = "test-secret";
        context = RuntimeEnvironment.getApplication();
        // initSDK runs before the login SDK is replaced, so that setCurrentSDK overrides whatever
        // initialisation set up.
        sdk.initSDK(context);
        LoginSDKManager.getInstance().setCurrentSDK(appLogin);
    }

    @After
    public void tearDown() {
        // Logging out here clears the stored user and token, which would otherwise be read back by
        // the next test's initSDK.
        sdk.logout(context, new CodeListener());
        server.stop();
    }

    static class CodeListener implements LoginListener {
        /**
         * MIN_VALUE marks "not called yet", since 0 and error codes are both real results.
         */
        int code = Integer.MIN_VALUE;

        public void onStart() {
        }

        public void onComplete(int errCode, CommUser user) {
            code = errCode;
        }
    }

    private int login() throws InterruptedException {
        final CodeListener listener = new CodeListener();
        sdk.login(context, listener);
        waitFor(() -> listener.code != Integer.MIN_VALUE);
        return listener.code;
    }

    @Test
    public void loginThroughAppLoginableKeepsUserAndToken() throws Exception {
        // The app reports 200, but the SDK reports 0, the code that the community server returns
        // for success.
        assertEquals(0, login());
        CommUser user = CommConfig.getConfig().loginedUser;
        String token = Constants.REQUEST_ACCESS_TOKEN;
        assertFalse(TextUtils.isEmpty(user.id));
        assertEquals("tester", user.name);
        assertFalse(token.isEmpty());
        // AbsLoginImpl kept the login status in its own preference file
        assertTrue(context.getSharedPreferences("." + context.getPackageName() + ".comm.login",
                Context.MODE_PRIVATE).getBoolean("key_umeng_comm_login", false));

        // the next start of the SDK reads the stored user and token back
        CommConfig.getConfig().loginedUser = new CommUser();
        Constants.REQUEST_ACCESS_TOKEN = "";
        sdk.initSDK(context);
        assertEquals(user.id, CommConfig.getConfig().loginedUser.id);
        assertEquals("tester", CommConfig.getConfig().loginedUser.name);
        assertEquals(token, Constants.REQUEST_ACCESS_TOKEN);

        // logout forgets both, also for the next start
        sdk.logout(context, new CodeListener());
        sdk.initSDK(context);
        assertTrue(TextUtils.isEmpty(CommConfig.getConfig().loginedUser.id));
        assertEquals("", Constants.REQUEST_ACCESS_TOKEN);
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestSentAgainOnce() throws Exception {
        assertEquals(0, login());
        String oldToken = Constants.REQUEST_ACCESS_TOKEN;
        // Every token issued so far now counts as expired, so the next request meets an
        // expired-token error.
        server.expireTokens();

        final List<ProfileResponse> responses = new ArrayList<ProfileResponse>();
        sdk.fetchUserProfile("", new SimpleFetchListener<ProfileResponse>() {
            @Override
            public void onComplete(ProfileResponse response) {
                responses.add(response);
            }
        });
        waitFor(() -> !responses.isEmpty());
        // The extra wait and looper idle give a second, duplicate callback time to arrive, so the
        // size check below can catch it.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(1, responses.size());
        assertEquals(0, responses.get(0).errCode);
        assertEquals(CommConfig.getConfig().loginedUser.id, responses.get(0).result.id);
        // The profile was fetched with a new token, so the SDK logged in again behind the scenes.
        assertNotEquals(oldToken, Constants.REQUEST_ACCESS_TOKEN);
    }

    @Test
    public void loginCheckedClickRunsOnlyAfterLogin() throws Exception {
        final List<String> clickedAs = new ArrayList<String>();
        Listeners.LoginOnViewClickListener click = new Listeners.LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View view) {
                clickedAs.add(CommConfig.getConfig().loginedUser.id);
            }
        };
        View view = new View(context);

        // the app's login fails: no click, a toast tells it
        appLogin.code = 500;
        click.onClick(view);
        ShadowLooper.idleMainLooper();
        assertTrue(clickedAs.isEmpty());
        assertEquals(ResFinder.getString("umeng_comm_login_failed"), ShadowToast.getTextOfLatestToast());

        // it succeeds: the click runs once the user is signed in to the community
        appLogin.code = 200;
        click.onClick(view);
        waitFor(() -> !clickedAs.isEmpty());
        assertFalse(TextUtils.isEmpty(clickedAs.get(0)));

        // already signed in: the click runs straight away, without logging in again
        click.onClick(view);
        assertEquals(2, clickedAs.size());
        // Two app logins, the failed one and the successful one; the third click reused the
        // existing session.
        assertEquals(2, appLogin.calls);
    }
}
