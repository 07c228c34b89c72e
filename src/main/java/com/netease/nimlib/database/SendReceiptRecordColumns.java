/*
 * Declares send_receipt_record, with one row per session_id holding a messageid and a time. The
 * upgrade repeats the create statement, and IF NOT EXISTS turns it into a no-op where the table
 * already exists.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SendReceiptRecordColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7341, 7342, 7343});
    }

    SendReceiptRecordColumns()
    {
    }

    @Override
    public final String[] createStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS send_receipt_record(session_id VARCHAR(64) PRIMARY KEY, messageid VARCHAR(64), time INTEGER)"};
    }

    @Override
    public final String[] upgradeStatements()
    {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS send_receipt_record(session_id VARCHAR(64) PRIMARY KEY, messageid VARCHAR(64), time INTEGER)"};
    }
}
