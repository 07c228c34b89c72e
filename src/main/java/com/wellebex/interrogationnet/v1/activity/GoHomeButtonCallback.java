/*
 * Positive-button handler for the go-home alert in the doctor chat screen: it starts the app's
 * home screen through an implicit intent and closes the chat activity.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.content.Intent;

import com.wellebex.R;
import com.wellebex.ui.materialdialogs.MaterialDialog;

class GoHomeButtonCallback extends MaterialDialog.ButtonCallback {

    GoHomeButtonCallback(InterrogationnetDocChatActivity activity) {
        this.activity = activity;
    }

    final InterrogationnetDocChatActivity activity;

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        // The action is the package name followed by a string resource, and setPackage limits
        // resolution to activities of this same app.
        final String homeActivityAction = new StringBuilder(activity.getPackageName())
                .append(activity.getString(R.string.wellebex_app_home_activity_action))
                .toString();
        Intent intent = new Intent(homeActivityAction);
        intent.setPackage(activity.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(0x00800000);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("initPosition", 3);

        activity.startActivity(intent);
        // Finishing after startActivity takes the chat screen off the back stack.
        activity.finish();
    }
}
