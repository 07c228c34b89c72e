/*
 * A TableDefinition.Part that declares both of its statement methods, for creating and for
 * upgrading, as native.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SchemaSection extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{3907, 3908, 3909});
    }

    SchemaSection()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
