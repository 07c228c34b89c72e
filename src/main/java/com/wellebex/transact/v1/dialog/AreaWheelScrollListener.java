/*
 * Restyles a wheel's labels once scrolling stops. The item at the current index is drawn with the
 * adapter's selected size, colour and bold, and every other cached view gets the unselected look.
 * Only the dialog's resetTextView is used, and nothing happens when scrolling starts.
 */
package com.wellebex.transact.v1.dialog;

import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelScrollListener;
import com.wellebex.ui.wheel.adapters.ArrayWheelAdapter;

/**
 * Wheel scrolling listener
 */
class AreaWheelScrollListener implements OnWheelScrollListener {
    final TransactAreaDialog dialog;

    AreaWheelScrollListener(TransactAreaDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        if (wheel.getViewAdapter() instanceof ArrayWheelAdapter) {
            ArrayWheelAdapter<CharSequence> mAdapter = (ArrayWheelAdapter) wheel.getViewAdapter();
            if (mAdapter.getItemText(wheel.getCurrentItem()) != null) {
                String currentText = mAdapter.getItemText(wheel.getCurrentItem()).toString();
                dialog.resetTextView(currentText, mAdapter);
            }
        }
    }

}
