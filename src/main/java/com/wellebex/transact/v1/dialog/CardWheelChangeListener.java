/*
 * Restyles the card-type wheel's labels on every selection change by passing the current item's
 * text and the wheel's adapter to TransactCardDialog.resetTextView. The selected label is
 * therefore emphasised as soon as the index moves, not only after scrolling stops.
 */
package com.wellebex.transact.v1.dialog;

import com.ali.fixHelper;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelChangedListener;
import com.wellebex.ui.wheel.adapters.ArrayWheelAdapter;

/**
 * Wheel changed listener
 */
class CardWheelChangeListener implements OnWheelChangedListener {
    TransactCardDialog dialog;

    // Registers the hot-fixed native method implementations
    static {
        fixHelper.fixfunc(new int[]{1152, 1153});
    }

    CardWheelChangeListener(TransactCardDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Only array adapters are handled, and nothing changes when the current item has no text.
        if (wheel.getViewAdapter() instanceof ArrayWheelAdapter) {
            ArrayWheelAdapter<CharSequence> mAdapter = (ArrayWheelAdapter) wheel.getViewAdapter();
            if (mAdapter.getItemText(wheel.getCurrentItem()) != null) {
                dialog.resetTextView(mAdapter.getItemText(wheel.getCurrentItem()).toString(), mAdapter);
            }
        }
    }}
