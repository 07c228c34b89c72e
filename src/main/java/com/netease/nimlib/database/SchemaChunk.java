/*
 * A TableDefinition.Part whose create and upgrade statement arrays are both produced by native
 * methods rather than Java code.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SchemaChunk extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{3682, 3683, 3684});
    }

    SchemaChunk()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
