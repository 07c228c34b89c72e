/*
 * Keeps lastMsg in step with msghistory through an AFTER INSERT trigger. Each inserted message
 * becomes its session's summary row and may raise that session's unread count.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class LastMsgTriggers extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7404, 7405, 7406});
    }

    LastMsgTriggers()
    {
    }

    @Override
    public final String[] createStatements()
    {
        // The INSERT seeds a row with unreadnum 0 only when (uid, sessiontype) is new, and the
        // UPDATE then copies the message in. Example: two inserts with direct 1 and status 3 for
        // one session leave unreadnum at 2; other direct or status values add 0. The row follows
        // the most recently inserted message, whatever its time.
        return new String[] {
                "CREATE TRIGGER IF NOT EXISTS lastmsg_on_msghistory AFTER INSERT ON msghistory BEGIN INSERT INTO lastMsg(uid, sessiontype, unreadnum) SELECT new.id, new.sessiontype, 0 WHERE NOT EXISTS (SELECT 1 FROM lastMsg WHERE uid = new.id AND sessiontype = new.sessiontype); UPDATE lastMsg SET messageid = new.messageid, fromuid = new.fromid, msgtype = new.msgtype, msgstatus = new.status, content = new.content, attach = new.attach, time = new.time, unreadnum = unreadnum + (CASE WHEN new.direct = 1 AND new.status = 3 THEN 1 ELSE 0 END) WHERE uid = new.id AND sessiontype = new.sessiontype; END"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        // The DROP comes first so that an existing trigger's body is replaced; CREATE IF NOT
        // EXISTS on its own would keep the old one.
        return new String[] {
                "DROP TRIGGER IF EXISTS lastmsg_on_msghistory",
                "CREATE TRIGGER IF NOT EXISTS lastmsg_on_msghistory AFTER INSERT ON msghistory BEGIN INSERT INTO lastMsg(uid, sessiontype, unreadnum) SELECT new.id, new.sessiontype, 0 WHERE NOT EXISTS (SELECT 1 FROM lastMsg WHERE uid = new.id AND sessiontype = new.sessiontype); UPDATE lastMsg SET messageid = new.messageid, fromuid = new.fromid, msgtype = new.msgtype, msgstatus = new.status, content = new.content, attach = new.attach, time = new.time, unreadnum = unreadnum + (CASE WHEN new.direct = 1 AND new.status = 3 THEN 1 ELSE 0 END) WHERE uid = new.id AND sessiontype = new.sessiontype; END"};
    }
}
