/*
 * Adds a composite index on msghistory(id, sessiontype, time), which serves reads of one session's
 * messages in time order.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class MsgHistoryIndexes extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7293, 7294, 7295});
    }

    MsgHistoryIndexes()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE INDEX IF NOT EXISTS msghistory_session_time ON msghistory(id, sessiontype, time)"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        // Repeats the create statement; IF NOT EXISTS means an upgrade adds the index only where
        // it is missing.
        return new String[] {
                "CREATE INDEX IF NOT EXISTS msghistory_session_time ON msghistory(id, sessiontype, time)"};
    }
}
