/*
 * Covers the message path against the IM server: receiving a text message, sending a reply,
 * pulling history and sending a voice message. setUp logs in before every test, so each test
 * starts online. Incoming messages are injected with server.post and come to the client through
 * the receive observer. Outgoing ones go through MsgService, whose callbacks store their result
 * code in an AtomicInteger that the test polls until it is non-zero. The server's conversation and
 * file records, plus the account's local database, confirm what actually arrived.
 */
package com.netease.nimlib.service.impl;

import static com.netease.nimlib.ImTestSupport.await;
import static com.netease.nimlib.ImTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.netease.nimlib.ImTestSupport;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceImplTest {

    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = ImTestSupport.start();
        // Every test here needs a logged-in account; a failed login stops the test before its body
        // runs.
        assertEquals(200, login("pat_2001", "p4t2001t0ken"));
    }

    @After
    public void tearDown() {
        ImTestSupport.stop();
    }

    @Test
    public void theDoctorsMessageArrivesAndTheReplyReachesTheServer() {
        final List<IMMessage> received = new ArrayList<IMMessage>();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                received.addAll(messages);
            }
        }, true);

        // The last argument is the message's extension JSON; its classType comes back through
        // getRemoteExtension below.
        server.post("doc_1001", "pat_2001", "请描述一下症状", "{\"patId\":12345,\"classType\":\"2\"}");
        await(() -> received.size() == 1);
        IMMessage in = received.get(0);
        assertEquals("doc_1001", in.getSessionId());
        assertEquals(SessionTypeEnum.P2P, in.getSessionType());
        assertEquals(MsgTypeEnum.text, in.getMsgType());
        assertEquals("请描述一下症状", in.getContent());
        assertEquals(MsgStatusEnum.unread, in.getStatus());
        // String.valueOf makes the check hold whether the extension map gives classType back as a
        // String or as another object.
        assertEquals("2", String.valueOf(in.getRemoteExtension().get("classType")));

        IMMessage out = MessageBuilder.createTextMessage("doc_1001", SessionTypeEnum.P2P, "头疼三天了");
        final AtomicInteger code = new AtomicInteger();
        // The callback writes the result code; 0 means no answer yet, which is why the next line
        // waits for a non-zero value.
        NIMClient.getService(MsgService.class).sendMessage(out, false).setCallback(callback(code));
        await(() -> code.get() != 0);
        assertEquals(200, code.get());
        assertEquals(MsgStatusEnum.success, out.getStatus());
        // conversation lists the messages between the two accounts as maps keyed by integer tags,
        // with the newest last; tag 5 holds the text.
        List<Map<Integer, String>> talk = server.conversation("pat_2001", "doc_1001");
        assertEquals("头疼三天了", talk.get(talk.size() - 1).get(5));

        // Both went into the account's database; the incoming one counts as unread for the session.
        Cursor cursor = DatabaseManager.getInstance().getUserDatabase().getReadableDatabase()
                .rawQuery("SELECT unreadnum, content FROM lastMsg WHERE uid = ?", new String[]{"doc_1001"});
        // The lastMsg row for the session has unreadnum 1, from the one incoming message; its
        // content is the reply, since the reply was the later message.
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
        assertEquals("头疼三天了", cursor.getString(1));
        cursor.close();
    }

    @Test
    public void historyComesBackNewestFirst() {
        // Two messages come from the same session and one from another; pulling the first session
        // must return exactly the two, so a result of 3 means no filtering by session.
        server.post("doc_1001", "pat_2001", "第一条", null);
        server.post("doc_1001", "pat_2001", "第二条", null);
        server.post("doc_1002", "pat_2001", "别的医生", null);

        final AtomicReference<List<IMMessage>> history = new AtomicReference<List<IMMessage>>();
        NIMClient.getService(MsgService.class).pullMessageHistory("doc_1001", 0, 0, 10)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A failed pull still stores a value, the empty list, so the wait ends and
                        // the size assertion fails instead of waiting until it times out.
                        history.set(code == 200 ? result : Collections.<IMMessage>emptyList());
                    }
                });
        await(() -> history.get() != null);
        assertEquals(2, history.get().size());
        assertEquals("第二条", history.get().get(0).getContent());
        assertEquals("第一条", history.get().get(1).getContent());
    }

    @Test
    public void aVoiceMessageUploadsItsFileFirst() throws Exception {
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        FileOutputStream file = new FileOutputStream(voice);
        file.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        file.close();

        IMMessage out = MessageBuilder.createAudioMessage("doc_1001", SessionTypeEnum.P2P, voice, 3000);
        final AtomicInteger code = new AtomicInteger();
        NIMClient.getService(MsgService.class).sendMessage(out, false).setCallback(callback(code));
        // The send callback answers only after the upload and the message send, so a 200 here
        // means both succeeded.
        await(() -> code.get() != 0);
        assertEquals(200, code.get());

        String url = ((AudioAttachment) out.getAttachment()).getUrl();
        assertNotNull(url);
        // The key is everything after "/nos/"; indexOf gives the slash's position and +5 skips the
        // five characters of "/nos/".
        String key = url.substring(url.indexOf("/nos/") + 5);
        assertEquals(9, server.file(key).length);
        List<Map<Integer, String>> talk = server.conversation("pat_2001", "doc_1001");
        // Tag 6 of the last conversation entry holds the attachment JSON, which must carry the
        // 3000 duration given to createAudioMessage.
        assertTrue(talk.get(talk.size() - 1).get(6).contains("\"dur\":3000"));
    }

    /**
     * Shared callback for sends: it keeps only the result code, ignoring the payload and any
     * exception.
     */
    private static RequestCallbackWrapper<Void> callback(final AtomicInteger code) {
        return new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int result, Void nothing, Throwable exception) {
                code.set(result);
            }
        };
    }
}
