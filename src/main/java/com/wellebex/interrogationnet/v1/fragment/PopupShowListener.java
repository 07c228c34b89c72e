/*
 * When the section drop-down's popup opens, the icon beside the spinner switches to the upward
 * arrow. PopupDismissListener puts the downward arrow back when the popup closes.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.R;
import com.wellebex.interrogationnet.v1.view.InterrogationnetDocSelectSpinner;

class PopupShowListener implements InterrogationnetDocSelectSpinner.OnPopuWindowShowListener {
    final InterrogationnetDocListFragment fragment;

    PopupShowListener(InterrogationnetDocListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        fragment.docSpnSectRight.setImageDrawable(fragment.getResources().getDrawable(R.drawable.wellebex_spinner_uparrow));
    }
}
