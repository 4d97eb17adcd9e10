/*
 * Parcelable creator for SlidingMenu.SavedState: it rebuilds an instance through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.slidingmenu.lib;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlidingMenu.SavedState> {
    @Override
    public SlidingMenu.SavedState createFromParcel(Parcel in) {
        return new SlidingMenu.SavedState(in);
    }

    @Override
    public SlidingMenu.SavedState[] newArray(int size) {
        return new SlidingMenu.SavedState[size];
    }
}
