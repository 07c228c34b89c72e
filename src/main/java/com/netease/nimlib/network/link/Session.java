/*
 * Keeps one TCP link to the address from LbsManager, frames requests with a 4-byte length and
 * matches replies to requests by serial. send stores each task in tasks under a new serial, arms a
 * 10-second timeout on the main thread and queues the write on the sender executor. A reply, the
 * timeout, a write failure, close and link loss all go through tasks.remove, and only the path
 * that gets the task delivers to it. A daemon reader thread per link parses frames for
 * requestHandler; socket and out change only under the Session lock.
 */
package com.netease.nimlib.network.link;

import com.netease.nimlib.lbs.LbsManager;
import com.netease.nimlib.lbs.ServerNode;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.buffer.ByteWriter;
import com.netease.nimlib.protocol.handler.ObjectHandler;
import com.netease.nimlib.protocol.handler.RequestHandler;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.task.RequestTask;
import com.netease.nimlib.thread.TaskExecutor;
import com.netease.nimlib.transport.core.channel.Packet;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 到 IM 服务器的长连接。
 * 帧格式：4 字节长度（大端）后跟包：服务号 1 字节、命令号 1 字节、序号 4 字节、结果码 2 字节、包体。
 * 序号为 0 的包是服务器推送，其它是对同序号请求的回包。
 */
public final class Session {

    /** 连接事件：服务器推送，连接意外断开 */
    public interface Listener {

        void onPush(Response response);

        void onLinkLost();
    }

    private static final Session instance = new Session();

    public final ObjectHandler objectHandler = new ObjectHandler(this);

    private final RequestHandler requestHandler = new RequestHandler(this);

    /**
     * The first serial is 1; serial 0 is what onResponse treats as a push.
     */
    private final AtomicInteger serial = new AtomicInteger();

    private final TaskExecutor sender = new TaskExecutor("Link", TaskExecutor.ioConfig, false);

    /** A request without a reply after this long ends with 408. */
    static final long REQUEST_TIMEOUT = 10000L;

    private final Handler timeouts = new Handler(Looper.getMainLooper());

    /**
     * Requests still awaiting a reply; the main, sender, reader and calling threads all touch it,
     * which is why it is a concurrent map.
     */
    private final Map<Integer, RequestTask> tasks = new ConcurrentHashMap<Integer, RequestTask>();

    /**
     * Copy-on-write, so the reader thread can iterate while listeners are being added.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private Socket socket;

    private DataOutputStream out;

    private Session() {
    }

    public static Session getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    /**
     * 连接 LBS 给出的地址；已连接时直接返回 true。阻塞，不可在主线程调用。
     */
    public synchronized boolean connect() {
        if (socket != null) {
            return true;
        }
        ServerNode node = new ServerNode(LbsManager.getInstance().getLinkUrl());
        // An invalid address fails without any connect attempt.
        if (!node.isValid()) {
            LogUtil.error("link", "invalid link address " + node);
            return false;
        }
        try {
            final Socket s = new Socket();
            // Blocks for up to 10 seconds while holding the Session lock, so isConnected, the
            // field swap in close and pending writes wait for it.
            s.connect(new InetSocketAddress(node.host, node.port), 10000);
            socket = s;
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            // The reader gets the local socket, not the field, so linkLost can tell whether this
            // link is still the current one.
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop(s);
                }
            }, "NIM-link");
            reader.setDaemon(true);
            reader.start();
            LogUtil.info("link", "connected to " + node);
            return true;
        } catch (IOException e) {
            LogUtil.error("link", "connect " + node + " failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 主动关闭连接：未完成的请求以 415 结束，不通知连接断开。
     */
    public void close() {
        Socket s;
        // Clearing the fields first means the reader's later linkLost(s) sees a different socket
        // and returns, which is why listeners get no onLinkLost here.
        synchronized (this) {
            s = socket;
            socket = null;
            out = null;
        }
        if (s != null) {
            closeQuietly(s);
            failPending();
        }
    }

    /**
     * 发送请求；写失败时任务收到 415，未连接或 10 秒内没有回包时收到 408。
     */
    public void send(final RequestTask task) {
        final int id = serial.incrementAndGet();
        ByteWriter writer = new ByteWriter();
        // The header is 8 bytes: service, command, serial and a zero result code, which is also
        // the smallest frame length readLoop accepts.
        writer.writeByte((byte) task.request.service).writeByte((byte) task.request.command).writeInt(id)
                .writeShort((short) 0);
        task.request.writeBody(writer);
        final ByteBuffer packet = writer.getBuffer();
        // Registered before the timeout and the write, so a fast reply or an expiry finds it.
        tasks.put(id, task);
        timeouts.postDelayed(new Runnable() {
            @Override
            public void run() {
                // remove returns null once a reply or a failure has taken the task, and the
                // timeout then does nothing.
                RequestTask late = tasks.remove(id);
                if (late != null) {
                    deliver(late, new Response.Status(408));
                }
            }
        }, REQUEST_TIMEOUT);
        // Written on the link's own thread, so any thread, the main one included, may send.
        sender.execute(new Runnable() {
            @Override
            public void run() {
                write(id, task, packet);
            }
        });
    }

    private void write(int id, RequestTask task, ByteBuffer packet) {
        Socket s;
        // The lock keeps each frame's length and bytes together and stops out from being swapped
        // mid-write.
        synchronized (this) {
            if (out == null) {
                // No link: the request waits for its timeout.
                return;
            }
            try {
                out.writeInt(packet.remaining());
                out.write(packet.array(), 0, packet.remaining());
                out.flush();
                return;
            } catch (IOException e) {
                // Captured under the lock, so linkLost acts on the link that failed and not on a
                // newer one.
                s = socket;
            }
        }
        // Delivers 415 only if no reply or timeout has already taken the task.
        if (tasks.remove(id) != null) {
            deliver(task, new Response.Status(415));
        }
        linkLost(s);
    }

    /**
     * ObjectHandler 交来的回包：交给等待它的请求，序号为 0 或没有等待者时作为推送。
     */
    public void onResponse(Response response) {
        // A reply whose task already timed out finds nothing here and goes to listeners as a push.
        RequestTask task = response.serial == 0 ? null : tasks.remove(response.serial);
        if (task != null) {
            deliver(task, response);
            return;
        }
        for (Listener listener : listeners) {
            listener.onPush(response);
        }
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                int length = in.readInt();
                // A frame shorter than the 8-byte header or longer than 1 << 22 = 4194304 bytes
                // ends the loop, and the link is treated as lost.
                if (length < 8 || length > (1 << 22)) {
                    throw new IOException("bad frame length " + length);
                }
                byte[] data = new byte[length];
                in.readFully(data);
                ByteReader reader = new ByteReader(data);
                Packet packet = new Packet();
                // Masking keeps bytes above 127 positive, so 0xC8 reads as 200, not -56.
                packet.service = reader.readByte() & 0xFF;
                packet.command = reader.readByte() & 0xFF;
                packet.serial = reader.readInt();
                packet.code = reader.readShort();
                // The body is everything after the header: a 20-byte frame gives a 12-byte body
                // starting at offset 8.
                packet.body = ByteBuffer.wrap(data, 8, length - 8).slice();
                requestHandler.onPacket(packet);
            }
        } catch (IOException e) {
            LogUtil.info("link", "link closed: " + e.getMessage());
        }
        // Also reached after close(), where linkLost returns at once because socket no longer
        // matches.
        linkLost(s);
    }

    private void linkLost(Socket s) {
        synchronized (this) {
            // Ignores a stale link, so a late reader or writer cannot drop a newer connection.
            if (socket != s) {
                return;
            }
            socket = null;
            out = null;
        }
        closeQuietly(s);
        failPending();
        for (Listener listener : listeners) {
            listener.onLinkLost();
        }
    }

    private void failPending() {
        // Iterates over a snapshot of the serials; remove returns null for tasks that another path
        // has already finished.
        for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
            RequestTask task = tasks.remove(id);
            if (task != null) {
                deliver(task, new Response.Status(415));
            }
        }
    }

    private static void deliver(final RequestTask task, final Response response) {
        // With a handler the task is answered on that handler's thread; without one it is answered
        // on whichever thread calls deliver: reader, sender, main or the caller of close.
        if (task.handler != null) {
            task.handler.post(new Runnable() {
                @Override
                public void run() {
                    task.a(response);
                }
            });
        } else {
            task.a(response);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
        }
    }
}
