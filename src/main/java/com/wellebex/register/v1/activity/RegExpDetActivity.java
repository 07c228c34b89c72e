package com.wellebex.register.v1.activity;

import com.ali.fixHelper;
import com.wellebex.doctor.v1.activity.DocDetailActivity;

/**
 * @see com.wellebex.doctor.v1.activity.DocDetailActivity
 */
public class RegExpDetActivity extends DocDetailActivity {
    // registers the native method bodies of this class
    static {
        fixHelper.fixfunc(new int[]{7726, 1});
    }

    /**
     * Only an empty constructor, so all screen behaviour comes from DocDetailActivity.
     */
    public RegExpDetActivity() {
    }
}
