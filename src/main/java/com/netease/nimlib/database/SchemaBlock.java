/*
 * A TableDefinition.Part with no Java bodies: both its create and its upgrade statement arrays
 * come from native methods.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SchemaBlock extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{3689, 3690, 3691});
    }

    SchemaBlock()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
