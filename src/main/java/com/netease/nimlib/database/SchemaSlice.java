/*
 * A TableDefinition.Part whose create and upgrade statement arrays both come from native methods
 * instead of Java code.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SchemaSlice extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{3815, 3816, 3817});
    }

    SchemaSlice()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
