/*
 * Declares the avchat table, keyed by the integer channelid, with account, type, direct, state,
 * time and duration columns.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class AvChatColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7648, 7649, 7650});
    }

    AvChatColumns()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS avchat(channelid INTEGER PRIMARY KEY, account VARCHAR(64), type INTEGER, direct INTEGER, state INTEGER, time INTEGER, duration INTEGER)"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        // An empty array means an upgrade leaves avchat as it is.
        return new String[0];
    }
}
