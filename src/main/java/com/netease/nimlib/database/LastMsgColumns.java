/*
 * Declares lastMsg, with one row per (uid, sessiontype) pair. Each row holds the fields of a
 * session's latest inserted message and an unreadnum counter that starts at 0; the
 * lastmsg_on_msghistory trigger fills these rows.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class LastMsgColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7357, 7358, 7359});
    }

    LastMsgColumns()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS lastMsg(uid VARCHAR(64) NOT NULL, sessiontype INTEGER NOT NULL, messageid VARCHAR(64), fromuid VARCHAR(64), msgtype INTEGER, msgstatus INTEGER, content TEXT, attach TEXT, time INTEGER, unreadnum INTEGER DEFAULT 0, PRIMARY KEY(uid, sessiontype))"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        // No upgrade statements, so an upgrade leaves lastMsg unchanged.
        return new String[0];
    }
}
