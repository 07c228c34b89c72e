/*
 * A TableDefinition.Part with no Java bodies: createStatements and upgradeStatements are both
 * native methods supplying its statement arrays.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

final class SchemaPiece extends TableDefinition.Part
{
    static {
        fixHelper.fixfunc(new int[]{3968, 3969, 3970});
    }

    SchemaPiece()
    {
    }

    @Override
    public final native String[] createStatements();

    @Override
    public final native String[] upgradeStatements();
}
