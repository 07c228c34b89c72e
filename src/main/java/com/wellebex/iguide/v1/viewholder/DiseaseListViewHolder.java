/*
 * Row holder for symptoms: createView inflates the row and caches its text view, which must happen
 * before showData shows the name of a non-null item.
 */
package com.wellebex.iguide.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.iguide.DiseaseSymptomsRes;

/**
 * 症状列表的一行
 */
public class DiseaseListViewHolder extends ViewHolderBase<DiseaseSymptomsRes> {

    private TextView sympNameView;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.wellebex_item_iguide_symptom_v1, null);
        sympNameView = findViewById(view, R.id.sympNameView);
        return view;
    }

    @Override
    public void showData(int position, DiseaseSymptomsRes itemData, View convertView) {
        // Only the name is shown; the ids stay on the item, where SicknessItemClickListener reads
        // them on a click.
        sympNameView.setText(itemData.getSympName());
    }
}
