package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * The only part of the avchat table in TableRegistry.getTableSchemas.
 */
final class AvChatColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7648, 7649, 7650});
    }

    AvChatColumns()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
