package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * Column part of lastMsg, registered first, before its indexes and triggers.
 */
final class LastMsgColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7357, 7358, 7359});
    }

    LastMsgColumns()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
