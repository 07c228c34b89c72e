/*
 * Rebuilds PatternView.SavedState objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays for the Parcelable framework.
 */
package com.wellebex.ui.patternview;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator<PatternView.SavedState> {
    // 从 Parcel 容器中读取 SavedState 对象
    public PatternView.SavedState createFromParcel(Parcel in) {
        return new PatternView.SavedState(in);
    }

    public PatternView.SavedState[] newArray(int size) {
        return new PatternView.SavedState[size];
    }
}
