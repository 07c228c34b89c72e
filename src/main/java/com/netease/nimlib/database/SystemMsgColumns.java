package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * Column part of system_msg, registered first, ahead of SystemMsgIndexes.
 */
final class SystemMsgColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7629, 7630, 7631});
    }

    SystemMsgColumns()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
