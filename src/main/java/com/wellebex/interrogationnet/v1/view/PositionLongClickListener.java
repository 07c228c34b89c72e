package com.wellebex.interrogationnet.v1.view;

import android.view.View;

class PositionLongClickListener implements View.OnLongClickListener {

    final InterrogationnetDiseaseImageGridView grid;
    private final int position;

    PositionLongClickListener(InterrogationnetDiseaseImageGridView grid, int position) {
        this.grid = grid;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (grid.itemLongClickListener != null) {
        	grid.itemLongClickListener.onItemLongClick(null, v, position, v.getId());
        	return true;
        }
        // Without a long-click listener, returning false leaves the long press unconsumed, so
        // releasing the touch can still trigger the click listener.
        return false;
    }
}
