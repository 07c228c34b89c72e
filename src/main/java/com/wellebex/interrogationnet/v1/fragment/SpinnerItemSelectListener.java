/*
 * Forwards a section choice from the drop-down to the fragment with reload set. The fragment
 * stores the choice, shows it as the spinner's text and reloads the doctor list. The spinner stays
 * disabled until that reload's reply arrives.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.interrogationnet.v1.view.InterrogationnetDocSelectSpinner;

class SpinnerItemSelectListener implements InterrogationnetDocSelectSpinner.OnSpinnerItemSelectedListener {
    final InterrogationnetDocListFragment fragment;

    SpinnerItemSelectListener(InterrogationnetDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedSection(position, true);
    }
}
