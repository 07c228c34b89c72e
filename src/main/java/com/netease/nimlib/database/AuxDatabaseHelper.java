/*
 * A final BaseDatabaseHelper subclass that hands all four constructor arguments to its superclass.
 * DatabaseManager builds it with "nim_aux.db", the string "1" and a null listener.
 */
package com.netease.nimlib.database;

import android.content.Context;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.BaseDatabaseHelper;
import com.netease.nimlib.database.core.DatabaseListener;

public final class AuxDatabaseHelper extends BaseDatabaseHelper {

    static {
        fixHelper.fixfunc(new int[]{7077, 1});
    }

    public AuxDatabaseHelper(Context context, String auxTag, String nosTokenSceneConfigJson, DatabaseListener dbChangeEvent) {
        super(context, auxTag, nosTokenSceneConfigJson, dbChangeEvent);
    }

}
