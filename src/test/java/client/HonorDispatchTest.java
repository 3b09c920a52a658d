/*
 * Exercises AMJointSdk calls under Robolectric through DispatcherClient and an AppMarketStandIn
 * content provider registered under its AUTHORITY. The first test starts the manifest's providers
 * and waits for DispatcherClient.dispatcherReady. It then checks init, account info refused before
 * login, login returning the provider's deviceAccount JSON, account info after login, and that
 * request code 5000 reached the provider. Each request's reply is captured by an Answer, whose
 * await polls the main looper.
 */
package client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.cons.ErrorCode;
import com.hihonor.appmarketjointsdk.sdk.AMJointSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AppMarketStandIn;
import testing.Providers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HonorDispatchTest {

    /** Records the one answer a request gets. */
    static final class Answer implements APICallback {
        /**
         * Both stay null until a reply arrives. onFailure sets both and onSuccess sets only data,
         * so after await a null code means either success or no reply within the wait.
         */
        String data;
        Integer code;

        public void onSuccess(String data) { this.data = data; }

        public void onFailure(int code, String msg) { this.code = code; this.data = msg; }

        Answer await() throws InterruptedException {
            // At most 100 rounds of 20 ms, about 2 s, idling the main looper between them. A
            // timeout returns quietly with the fields still null.
            for (int i = 0; i < 100 && data == null && code == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void loginAndAccountInfoReachTheAppMarketAndAnswerTheCaller() throws Exception {
        AppMarketStandIn market = Robolectric.setupContentProvider(AppMarketStandIn.class, AppMarketStandIn.AUTHORITY);
        market.deviceAccount = "{\"openId\":\"o1\"}";
        // the manifest's init provider, created at start, installs and connects the plugin in the background
        Providers.createManifestProviders(RuntimeEnvironment.getApplication());
        // This loop only sleeps, because the plugin connects off the test thread. The assert below
        // fails if about 2 s was not enough.
        for (int i = 0; i < 100 && !DispatcherClient.dispatcherReady; i++) Thread.sleep(20);
        assertTrue(DispatcherClient.dispatcherReady);

        Answer init = new Answer();
        AMJointSdk.init(new AppParams.Builder().appId("app1").setUserPrivacyState(true).build(), init);
        assertEquals(null, init.await().code);
        assertTrue(init.data.contains("app1"));

        Answer info = new Answer();
        AMJointSdk.doAccountInfo(info);
        assertEquals(Integer.valueOf(ErrorCode.USER_ACCOUNT_NOT_AUTH.getCode()), info.await().code);

        Answer login = new Answer();
        AMJointSdk.doLogin(login);
        assertEquals("{\"openId\":\"o1\"}", login.await().data);
        Answer info2 = new Answer();
        AMJointSdk.doAccountInfo(info2);
        assertEquals("{\"openId\":\"o1\"}", info2.await().data);
        assertTrue(market.requestCodes.contains(5000));
    }

    @Test
    public void requestBeforeThePluginIsReadyFails() throws Exception {
        DispatcherClient.dispatcherReady = false;
        Answer answer = new Answer();
        AMJointSdk.isLogin(answer);
        assertEquals(Integer.valueOf(ErrorCode.SDK_LOAD_FAILED.getCode()), answer.await().code);
    }
}
