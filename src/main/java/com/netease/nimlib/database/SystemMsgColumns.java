/*
 * Declares system_msg with type, fromid, targetid, time, status, content, attach and unread
 * columns. Unlike in msghistory, messageid here is an INTEGER PRIMARY KEY, so SQLite uses it as
 * the rowid.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SystemMsgColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7629, 7630, 7631});
    }

    SystemMsgColumns()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS system_msg(messageid INTEGER PRIMARY KEY, type INTEGER, fromid VARCHAR(64), targetid VARCHAR(64), time INTEGER, status INTEGER, content TEXT, attach TEXT, unread INTEGER)"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        // An empty array means an upgrade leaves system_msg untouched.
        return new String[0];
    }
}
