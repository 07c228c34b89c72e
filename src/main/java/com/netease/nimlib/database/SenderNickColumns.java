/*
 * Declares sender_nick, which maps each account, the primary key, to its nick text. Create and
 * upgrade share one IF NOT EXISTS statement, so an upgrade adds the table only when it is absent.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SenderNickColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7182, 7183, 7184});
    }

    SenderNickColumns()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS sender_nick(account VARCHAR(64) PRIMARY KEY, nick TEXT)"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS sender_nick(account VARCHAR(64) PRIMARY KEY, nick TEXT)"};
    }
}
