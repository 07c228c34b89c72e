/*
 * Declares msghistory, which holds the messages. serial is an autoincrement row number, messageid
 * must be non-null and unique, so a second row with the same messageid violates the constraint,
 * and id with sessiontype names the session.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class MsgHistoryColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7209, 7210, 7211});
    }

    MsgHistoryColumns()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS msghistory(serial INTEGER PRIMARY KEY AUTOINCREMENT, messageid VARCHAR(64) NOT NULL UNIQUE, id VARCHAR(64) NOT NULL, fromid VARCHAR(64), sessiontype INTEGER, msgtype INTEGER, direct INTEGER, status INTEGER, time INTEGER, content TEXT, attach TEXT, remoteext TEXT)"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        // Adds only remoteext, which the create statement already includes. SQLite rejects ADD
        // COLUMN for an existing column, so this can succeed only on a table created without it.
        return new String[] {
                "ALTER TABLE msghistory ADD COLUMN remoteext TEXT"};
    }
}
