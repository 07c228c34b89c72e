package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * The only part of the message_receipt table in TableRegistry.getTableSchemas.
 */
final class MessageReceiptColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7466, 7467, 7468});
    }

    MessageReceiptColumns()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
