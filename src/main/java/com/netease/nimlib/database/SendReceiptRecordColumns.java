package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * The only part of the send_receipt_record table in TableRegistry.getTableSchemas.
 */
final class SendReceiptRecordColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7341, 7342, 7343});
    }

    SendReceiptRecordColumns()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
