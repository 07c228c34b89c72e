/*
 * Declares message_receipt, keyed by session_id, with one time value per session. Create and
 * upgrade run the same IF NOT EXISTS statement, so an upgrade adds the table only where it is
 * missing.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class MessageReceiptColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7466, 7467, 7468});
    }

    MessageReceiptColumns()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS message_receipt(session_id VARCHAR(64) PRIMARY KEY, time INTEGER)"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS message_receipt(session_id VARCHAR(64) PRIMARY KEY, time INTEGER)"};
    }
}
