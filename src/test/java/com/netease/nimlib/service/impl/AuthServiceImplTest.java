/*
 * Covers login, a refused login and being kicked out, run under Robolectric against the IM server
 * that ImTestSupport starts before each test and stops after it. Each test logs in through
 * ImTestSupport.login, which hands back the login's result code. It then checks the status
 * NIMClient reports and the server's set of online accounts. The kick-out test writes a raw login
 * packet on a second socket to the link port, so the server sees another client of the same
 * account while the first is still connected.
 */
package com.netease.nimlib.service.impl;

import static com.netease.nimlib.ImTestSupport.await;
import static com.netease.nimlib.ImTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.ImTestSupport;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.protocol.buffer.ByteWriter;
import com.netease.nimlib.protocol.property.SparseProperties;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import stubserver.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceImplTest {

    /**
     * Handle returned by ImTestSupport.start; the tests read its online() set to see which
     * accounts hold a live link.
     */
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test, so no session or online entry carries over from the test
        // before.
        server = ImTestSupport.start();
    }

    @After
    public void tearDown() {
        ImTestSupport.stop();
    }

    @Test
    public void loginOpensTheLinkAndTheLocalCacheThenLogoutCloses() {
        final List<StatusCode> seen = new ArrayList<StatusCode>();
        // The second argument true registers the observer; every status it is given lands in seen,
        // in arrival order, for the checks at the end of the test.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                seen.add(status);
            }
        }, true);

        // 200 is the code a successful login returns; the three checks that follow need the login
        // to have fully finished.
        assertEquals(200, login("pat_2001", "p4t2001t0ken"));
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(server.online().contains("pat_2001"));
        assertTrue(DatabaseManager.getInstance().isOpen());

        NIMClient.getService(AuthService.class).logout();
        // Logout finishes asynchronously, so the test waits for the server to drop the account
        // before reading the client status.
        await(() -> !server.online().contains("pat_2001"));
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        // seen is read only after ImTestSupport.idle, so the last entry must be UNLOGIN; LOGINED
        // only has to appear somewhere earlier.
        ImTestSupport.idle();
        assertTrue(seen.contains(StatusCode.LOGINED));
        assertEquals(StatusCode.UNLOGIN, seen.get(seen.size() - 1));
    }

    @Test
    public void aWrongTokenIsRefusedAndNotRetried() {
        // A token that does not match yields 302 and PWD_ERROR, and the account must not show
        // online, which would happen if the client retried.
        assertEquals(302, login("pat_2001", "stolen"));
        assertEquals(StatusCode.PWD_ERROR, NIMClient.getStatus());
        assertFalse(server.online().contains("pat_2001"));
    }

    @Test
    public void anotherLoginOfTheSameAccountKicksThisOne() throws Exception {
        assertEquals(200, login("pat_2001", "p4t2001t0ken"));

        // A second phone logs in with the same account, speaking the link protocol directly.
        SparseProperties body = new SparseProperties();
        // Property tags 1 to 4 form the login body; tag 4 carries 1, the value getKickedClientType
        // is expected to report below.
        body.putString(1, "wellebex-im");
        body.putString(2, "pat_2001");
        body.putString(3, "p4t2001t0ken");
        body.putInt(4, 1);
        // The header fields are written in a fixed order ahead of the body: two bytes, an int and
        // a short.
        ByteBuffer packet = new ByteWriter().writeByte((byte) 2).writeByte((byte) 2).writeInt(1)
                .writeShort((short) 0).writeProperties(body).getBuffer();
        try (Socket other = new Socket("127.0.0.1", ImServer.DEFAULT_LINK_PORT)) {
            DataOutputStream out = new DataOutputStream(other.getOutputStream());
            // The frame is length-prefixed: a four-byte big-endian length from writeInt, then
            // exactly that many bytes of the packet.
            out.writeInt(packet.remaining());
            out.write(packet.array(), 0, packet.remaining());
            out.flush();

            // The second socket stays open inside the try while the test waits, so the competing
            // session exists when the server kicks the first one.
            await(() -> NIMClient.getStatus() == StatusCode.KICKOUT);
            assertEquals(1, NIMClient.getService(AuthService.class).getKickedClientType());
            // KICKOUT must not trigger an automatic re-login, or the kicked client would take the
            // session back.
            assertTrue(StatusCode.KICKOUT.wontAutoLogin());
        }
    }
}
