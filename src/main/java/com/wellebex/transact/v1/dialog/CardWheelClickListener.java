/*
 * Turns a tap on a card-type wheel item into a selection: it plays the system click sound and
 * animates the wheel to the tapped index.
 */
package com.wellebex.transact.v1.dialog;

import com.ali.fixHelper;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelClickedListener;

/**
 * Wheel click listener
 */
class CardWheelClickListener implements OnWheelClickedListener {
    TransactCardDialog dialog;

    // Registers the hot-fixed native method implementations
    static {
        fixHelper.fixfunc(new int[]{110, 111});
    }

    CardWheelClickListener(TransactCardDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onItemClicked(AbstractWheel wheel, int itemIndex) {
        wheel.playSoundEffect(android.view.SoundEffectConstants.CLICK);
        wheel.setCurrentItem(itemIndex, true);
    }

}
