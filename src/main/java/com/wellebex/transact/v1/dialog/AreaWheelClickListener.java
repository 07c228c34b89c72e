/*
 * Makes a tap on an area wheel item select it by playing the system click sound and animating the
 * tapped wheel to that index.
 */
package com.wellebex.transact.v1.dialog;

import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelClickedListener;

/**
 * Wheel click listener
 */
class AreaWheelClickListener implements OnWheelClickedListener {
    final TransactAreaDialog dialog;

    AreaWheelClickListener(TransactAreaDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onItemClicked(AbstractWheel wheel, int itemIndex) {
        wheel.playSoundEffect(android.view.SoundEffectConstants.CLICK);
        wheel.setCurrentItem(itemIndex, true);
    }

}
