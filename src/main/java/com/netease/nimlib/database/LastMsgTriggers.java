package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * Trigger part of lastMsg, registered last, after its columns and indexes.
 */
final class LastMsgTriggers extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7404, 7405, 7406});
    }

    LastMsgTriggers()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
