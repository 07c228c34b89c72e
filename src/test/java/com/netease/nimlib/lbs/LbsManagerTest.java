/*
 * Robolectric test of how LbsManager chooses its link address. With ImServer running, SDK options
 * point the LBS query at a local URL and name a default link; the test then compares the address a
 * fresh manager reports under two app keys. fresh() builds each manager through reflection so none
 * carries an earlier answer.
 */
package com.netease.nimlib.lbs;

import static org.junit.Assert.assertEquals;

import com.netease.nimlib.ImTestSupport;
import com.netease.nimlib.NimSdk;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class LbsManagerTest {

    @Before
    public void setUp() throws Exception {
        ImTestSupport.start();
    }

    @After
    public void tearDown() {
        ImTestSupport.stop();
    }

    @Test
    public void theLinkAddressComesFromLbsOrElseTheDefaultLink() throws Exception {
        SDKOptions options = new SDKOptions();
        options.serverConfig = new ServerAddresses();
        options.serverConfig.lbs = "http://127.0.0.1:18091/lbs/getLink";
        options.serverConfig.defaultLink = "127.0.0.1:18099";

        // LBS refuses an unknown app key: the configured default link is used.
        options.appKey = "unknown-app";
        NimSdk.init(RuntimeEnvironment.getApplication(), options);
        assertEquals("127.0.0.1:18099", fresh().getLinkUrl());

        // appKey changes on the same options object without another init, so the test expects the
        // SDK to read the key from that object when the fresh manager asks LBS.
        options.appKey = "wellebex-im";
        LbsManager manager = fresh();
        assertEquals("127.0.0.1:18092", manager.getLinkUrl());
        // lbsUrl holds the address LBS returned, the same one getLinkUrl gives.
        assertEquals("127.0.0.1:18092", manager.lbsUrl);
    }

    /** A manager that has not asked LBS yet (the shared one may have). */
    private static LbsManager fresh() throws Exception {
        Constructor<LbsManager> constructor = LbsManager.class.getDeclaredConstructor();
        // setAccessible lets the test call the declared no-argument constructor whatever its
        // access modifier.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
