/*
 * Adds the lastmsg_time index on lastMsg(time), so reads that sort or filter sessions by time need
 * not scan the whole table.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class LastMsgIndexes extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7428, 7429, 7430});
    }

    LastMsgIndexes()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE INDEX IF NOT EXISTS lastmsg_time ON lastMsg(time)"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        // Repeats the create statement; IF NOT EXISTS makes it a no-op where the index is already
        // present.
        return new String[] {
                "CREATE INDEX IF NOT EXISTS lastmsg_time ON lastMsg(time)"};
    }
}
