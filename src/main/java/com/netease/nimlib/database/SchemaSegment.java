/*
 * A TableDefinition.Part with native createStatements and upgradeStatements, so neither of its
 * statement arrays is defined in Java.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SchemaSegment extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{3949, 3950, 3951});
    }

    SchemaSegment()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
