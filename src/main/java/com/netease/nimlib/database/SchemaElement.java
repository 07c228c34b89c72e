/*
 * A TableDefinition.Part with native implementations of both createStatements and
 * upgradeStatements, so its statement arrays come from native code.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SchemaElement extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7166, 7167, 7168});
    }

    SchemaElement()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
