package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * The only part of the sender_nick table in TableRegistry.getTableSchemas.
 */
final class SenderNickColumns extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7182, 7183, 7184});
    }

    SenderNickColumns()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
