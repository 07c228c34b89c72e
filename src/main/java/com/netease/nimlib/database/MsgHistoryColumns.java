package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * Column part of msghistory, registered first, ahead of MsgHistoryIndexes.
 */
final class MsgHistoryColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7209, 7210, 7211});
    }

    MsgHistoryColumns()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
