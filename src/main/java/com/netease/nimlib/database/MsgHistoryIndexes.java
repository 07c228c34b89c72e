package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * Index part of msghistory, registered after MsgHistoryColumns in TableRegistry.getTableSchemas.
 */
final class MsgHistoryIndexes extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7293, 7294, 7295});
    }

    MsgHistoryIndexes()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
