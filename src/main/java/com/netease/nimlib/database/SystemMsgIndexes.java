/*
 * Adds the system_msg_time index on system_msg(time) for time-ordered reads. The upgrade repeats
 * the same IF NOT EXISTS statement, so it creates the index only where it is missing.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SystemMsgIndexes extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7374, 7375, 7376});
    }

    SystemMsgIndexes()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE INDEX IF NOT EXISTS system_msg_time ON system_msg(time)"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        return new String[] {
                "CREATE INDEX IF NOT EXISTS system_msg_time ON system_msg(time)"};
    }
}
