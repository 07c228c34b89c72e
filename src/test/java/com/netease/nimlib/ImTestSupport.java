/*
 * Static helpers shared by the IM tests. start() launches an ImServer on its default HTTP and link
 * ports, initialises NIMClient, and keeps the server in a static field that stop() needs, so each
 * stop() must follow a start(). idle() and await() drive Robolectric's main looper, where posted
 * callbacks run only when a test idles it, and login() builds on await() to turn an asynchronous
 * callback into a return value.
 */
package com.netease.nimlib;

import static org.junit.Assert.fail;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.im.ImServer;

/**
 * Starts the IM stand-in server and the SDK for a test, and waits for background work.
 */
public final class ImTestSupport {

    public static ImServer server;

    private ImTestSupport() {
    }

    public static ImServer start() throws Exception {
        server = new ImServer(ImServer.DEFAULT_HTTP_PORT, ImServer.DEFAULT_LINK_PORT).start();
        NIMClient.init(RuntimeEnvironment.getApplication(), null, null);
        return server;
    }

    public static void stop() {
        NIMClient.getService(AuthService.class).logout();
        // Idling between logout and server.stop lets work the logout posted run while the server
        // still answers.
        idle();
        server.stop();
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // The condition is checked right after each idle, so anything a looper task sets
            // counts on the same pass.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and falls through to fail.
                break;
            }
        }
        fail("condition not met in time");
    }

    /** Logs in through AuthService and returns the code the callback got. */
    @SuppressWarnings("unchecked")
    public static int login(String account, String token) {
        final AtomicInteger code = new AtomicInteger();
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallbackWrapper<LoginInfo>() {
                    @Override
                    public void onResult(int result, LoginInfo info, Throwable exception) {
                        code.set(result);
                    }
                });
        // The counter starts at 0, so only a nonzero result code ends the wait; a callback
        // reporting 0 would run into the 10 s timeout.
        await(() -> code.get() != 0);
        return code.get();
    }
}
