/*
 * A TableDefinition.Part with no Java bodies; both its create and its upgrade statements are
 * supplied by native methods.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SchemaUnit extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{7130, 7131, 7132});
    }

    SchemaUnit()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
