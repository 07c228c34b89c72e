/*
 * On each click, toggles MainActivity's end-side drawer: closes it when it is open, otherwise
 * opens it, and opening also unlocks it.
 */
package com.wellebex.main.v1.activity;

import android.view.View;

class MainActivityMenuClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    MainActivityMenuClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if (mainActivity.isMenuOpen()) {
            mainActivity.closeMenu();
        } else {
            mainActivity.openMenu();
        }
    }
}
