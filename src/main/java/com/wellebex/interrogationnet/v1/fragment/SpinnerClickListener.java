/*
 * Lets a tap on the arrow icon open the section drop-down by forwarding it as a click on the
 * spinner. enableSpinner switches the icon's clickability together with the spinner's.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {
    final InterrogationnetDocListFragment fragment;

    SpinnerClickListener(InterrogationnetDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.docSpnsect.performClick();
    }
}
