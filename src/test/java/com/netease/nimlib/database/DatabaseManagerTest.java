/*
 * Robolectric tests of DatabaseManager's per-user database. The first opens a new one and checks
 * through sqlite_master that the seven listed tables and the lastmsg_on_msghistory trigger exist
 * at schema version 2. The second builds a version-1 file by hand holding one message, opens it
 * through DatabaseManager, and checks that the sender_nick table, the remoteext column and a
 * trigger feeding lastMsg are present afterwards while the old row survives.
 */
package com.netease.nimlib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void openCreatesEveryRegisteredTable() {
        assertTrue(DatabaseManager.getInstance().open(context, "pat_new"));
        SQLiteDatabase db = DatabaseManager.getInstance().getUserDatabase().getReadableDatabase();
        List<String> names = names(db, "table");
        for (String table : new String[]{"msghistory", "lastMsg", "system_msg", "avchat", "message_receipt",
                "send_receipt_record", "sender_nick"}) {
            assertTrue(table, names.contains(table));
        }
        assertTrue(names(db, "trigger").contains("lastmsg_on_msghistory"));
        // The user version must be 2, the level the upgrade test starts below.
        assertEquals(2, db.getVersion());
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedKeepingItsMessages() {
        // The schema of version 1: msghistory without remoteext, no receipt or nick tables.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("nim_pat_old.db"), null);
        old.execSQL("CREATE TABLE msghistory(serial INTEGER PRIMARY KEY AUTOINCREMENT, messageid VARCHAR(64) NOT NULL UNIQUE,"
                + " id VARCHAR(64) NOT NULL, fromid VARCHAR(64), sessiontype INTEGER, msgtype INTEGER, direct INTEGER,"
                + " status INTEGER, time INTEGER, content TEXT, attach TEXT)");
        old.execSQL("CREATE TABLE lastMsg(uid VARCHAR(64) NOT NULL, sessiontype INTEGER NOT NULL, messageid VARCHAR(64),"
                + " fromuid VARCHAR(64), msgtype INTEGER, msgstatus INTEGER, content TEXT, attach TEXT, time INTEGER,"
                + " unreadnum INTEGER DEFAULT 0, PRIMARY KEY(uid, sessiontype))");
        old.execSQL("CREATE TABLE system_msg(messageid INTEGER PRIMARY KEY, type INTEGER, fromid VARCHAR(64),"
                + " targetid VARCHAR(64), time INTEGER, status INTEGER, content TEXT, attach TEXT, unread INTEGER)");
        old.execSQL("CREATE TABLE avchat(channelid INTEGER PRIMARY KEY, account VARCHAR(64), type INTEGER, direct INTEGER,"
                + " state INTEGER, time INTEGER, duration INTEGER)");
        // m1 is inserted while no trigger exists, so it never reaches lastMsg.
        old.execSQL("INSERT INTO msghistory(messageid, id, fromid, sessiontype, msgtype, direct, status, time, content)"
                + " VALUES ('m1', 'doc_1001', 'doc_1001', 0, 0, 1, 3, 1, '旧消息')");
        // Stamping version 1 and closing before open makes DatabaseManager meet an existing
        // database older than version 2 rather than an empty one.
        old.setVersion(1);
        old.close();

        assertTrue(DatabaseManager.getInstance().open(context, "pat_old"));
        // Writable because the test inserts a row next.
        SQLiteDatabase db = DatabaseManager.getInstance().getUserDatabase().getWritableDatabase();
        assertTrue(names(db, "table").contains("sender_nick"));
        // The new column takes values, and the new trigger keeps lastMsg.
        db.execSQL("INSERT INTO msghistory(messageid, id, fromid, sessiontype, msgtype, direct, status, time, content, remoteext)"
                + " VALUES ('m2', 'doc_1001', 'doc_1001', 0, 0, 1, 3, 2, '新消息', '{}')");
        Cursor cursor = db.rawQuery("SELECT count(*) FROM msghistory", null);
        cursor.moveToFirst();
        // Two rows, m1 from before the upgrade and m2 from after, show the upgrade kept old data.
        assertEquals(2, cursor.getInt(0));
        cursor.close();
        cursor = db.rawQuery("SELECT content, unreadnum FROM lastMsg WHERE uid = 'doc_1001'", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("新消息", cursor.getString(0));
        // An unreadnum of 1 counts only m2, since lastMsg started empty and m1 predates the
        // trigger.
        assertEquals(1, cursor.getInt(1));
        cursor.close();
    }

    private static List<String> names(SQLiteDatabase db, String type) {
        List<String> names = new ArrayList<String>();
        // sqlite_master lists every schema object with its type, such as table or trigger; the
        // type is bound as a query argument.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{type});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }
}
