/*
 * Keeps the three area wheels of TransactAreaDialog consistent as selections move. Each change
 * restyles the moved wheel's visible labels. A province change reloads the city and region wheels
 * from the area table, a city change reloads only the regions, and a region change only restyles.
 * It reads the dialog's package-visible city and region wheel fields and calls its getAreaConfig
 * and resetTextView, so it must only fire on wheels the dialog has already looked up in onCreate.
 */
package com.wellebex.transact.v1.dialog;

import com.wellebex.R;
import com.wellebex.transact.v1.adapter.TransactAreaAdapter;
import com.wellebex.transact.v1.entity.db.AreaItemDB;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelChangedListener;
import com.wellebex.ui.wheel.adapters.ArrayWheelAdapter;

/**
 * Wheel changed listener
 */
class AreaWheelChangeListener implements OnWheelChangedListener {

    final TransactAreaDialog dialog;

    AreaWheelChangeListener(TransactAreaDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

        // Only array-based adapters expose item text here. The current label picks which cached
        // view is drawn as selected, and a null label leaves every view unchanged.
        if (wheel.getViewAdapter() instanceof ArrayWheelAdapter) {
            ArrayWheelAdapter<CharSequence> mAdapter = (ArrayWheelAdapter) wheel.getViewAdapter();
            if (mAdapter.getItemText(wheel.getCurrentItem()) != null) {
                String currentText = mAdapter.getItemText(wheel.getCurrentItem()).toString();
                dialog.resetTextView(currentText, mAdapter);
            }
        }

        // The branch is chosen by view id, so one listener instance can serve all three wheels.
        // The region wheel matches neither branch and is only restyled.
        if (wheel.getId() == R.id.transactWheelProvince && wheel.getViewAdapter() instanceof TransactAreaAdapter) {
            TransactAreaAdapter areaAdapter = (TransactAreaAdapter) wheel.getViewAdapter();
            AreaItemDB areaItemDB = areaAdapter.getItem(wheel.getCurrentItem());

            TransactAreaAdapter citysAdapter;
            TransactAreaAdapter regionAdapter;
            if (areaItemDB != null) {
                AreaItemDB[] city = dialog.getAreaConfig(areaItemDB.getAreaId(), null);
                citysAdapter = new TransactAreaAdapter(dialog.getContext(), city);
                // Regions follow the first city, because the city wheel is reset to index 0 below.
                // When there is no first city, the region wheel gets an adapter built with no
                // data.
                if (citysAdapter.getItem(0) != null) {
                    regionAdapter = new TransactAreaAdapter(dialog.getContext(),
                            dialog.getAreaConfig(citysAdapter.getItem(0).getAreaId(), null));
                } else {
                    regionAdapter = new TransactAreaAdapter(dialog.getContext(), null);
                }
            } else {
                citysAdapter = new TransactAreaAdapter(dialog.getContext(), null);
                regionAdapter = new TransactAreaAdapter(dialog.getContext(), null);
            }
            // Both child wheels go back to index 0 so their positions match the first city and the
            // region list that was just loaded for it.
            dialog.transactWheelCity.setCurrentItem(0);
            dialog.transactWheelCity.setViewAdapter(citysAdapter);
            dialog.transactWheelRegion.setCurrentItem(0);
            dialog.transactWheelRegion.setViewAdapter(regionAdapter);
        } else if (wheel.getId() == R.id.transactWheelCity && wheel.getViewAdapter() instanceof TransactAreaAdapter) {
            TransactAreaAdapter areaAdapter = (TransactAreaAdapter) wheel.getViewAdapter();
            AreaItemDB areaItemDB = areaAdapter.getItem(wheel.getCurrentItem());

            TransactAreaAdapter regionAdapter;
            // Regions are the children of the newly selected city, and the region wheel restarts
            // at its first entry.
            if (areaItemDB != null) {
                AreaItemDB[] city = dialog.getAreaConfig(areaItemDB.getAreaId(), null);
                regionAdapter = new TransactAreaAdapter(dialog.getContext(), city);

            } else {
                regionAdapter = new TransactAreaAdapter(dialog.getContext(), null);
            }
            dialog.transactWheelRegion.setCurrentItem(0);
            dialog.transactWheelRegion.setViewAdapter(regionAdapter);
        }

    }

}
