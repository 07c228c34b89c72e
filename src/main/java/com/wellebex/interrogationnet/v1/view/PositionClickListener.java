/*
 * Forwards a tile click to the grid's item click listener with the stored adapter position and the
 * view's id. The AdapterView argument is null because the grid is not an AdapterView.
 */
package com.wellebex.interrogationnet.v1.view;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final InterrogationnetDiseaseImageGridView grid;
    private final int position;

    PositionClickListener(InterrogationnetDiseaseImageGridView grid, int position) {
        this.grid = grid;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (grid.itemClickListener != null) {
        	grid.itemClickListener.onItemClick(null, v, position, v.getId());
        }
    }
}
