/*
 * Robolectric tests of the SDK's automatic reconnect against ImServer, each logging pat_2001 in
 * first and expecting code 200. One takes the network away through the ConnectivityManager shadow,
 * drops the server links and checks that the status stays NET_BROKEN with no reconnect; it then
 * restores a connected Wi-Fi network and waits for LOGINED and the account back online. The other
 * drops the links with the network up and waits for the same two conditions.
 */
package com.netease.nimlib.network.reconnect;

import static com.netease.nimlib.ImTestSupport.await;
import static com.netease.nimlib.ImTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.nimlib.ImTestSupport;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class ReconnectManagerTest {

    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = ImTestSupport.start();
    }

    @After
    public void tearDown() {
        ImTestSupport.stop();
    }

    @Test
    public void theLinkComesBackWithTheNetwork() throws Exception {
        assertEquals(200, login("pat_2001", "p4t2001t0ken"));
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();

        // The network goes away and the link with it: nothing to reconnect over.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The test sends the connectivity broadcast itself after changing the shadow, so receivers
        // hear of the change.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        server.dropLinks();
        await(() -> NIMClient.getStatus() == StatusCode.NET_BROKEN);
        // After NET_BROKEN is reached, 300 ms more and one idle give any reconnect attempt a
        // chance to run, so the two asserts below show that none happened without a network.
        Thread.sleep(300);
        ImTestSupport.idle();
        assertEquals(StatusCode.NET_BROKEN, NIMClient.getStatus());
        assertFalse(server.online().contains("pat_2001"));

        // The network is back: the SDK logs in again by itself.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        await(() -> server.online().contains("pat_2001"));
    }

    @Test
    public void aDroppedLinkIsRestoredWhileTheNetworkIsUp() {
        assertEquals(200, login("pat_2001", "p4t2001t0ken"));
        server.dropLinks();
        // One await covers both sides, the server's online list and the client's status, so the
        // test passes only once both agree.
        await(() -> server.online().contains("pat_2001") && NIMClient.getStatus() == StatusCode.LOGINED);
    }
}
