/*
 * When the section drop-down's popup closes, the icon beside the spinner gets the downward arrow
 * back. PopupShowListener sets the upward arrow when the popup opens.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.R;
import com.wellebex.interrogationnet.v1.view.InterrogationnetDocSelectSpinner;

class PopupDismissListener implements InterrogationnetDocSelectSpinner.OnPopWindowDismissListener {
    final InterrogationnetDocListFragment fragment;

    PopupDismissListener(InterrogationnetDocListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        fragment.docSpnSectRight.setImageDrawable(fragment.getResources().getDrawable(R.drawable.wellebex_spinner_arrow));
    }
}
