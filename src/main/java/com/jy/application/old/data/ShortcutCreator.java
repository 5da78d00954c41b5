/*
 * Parcelable.Creator behind Shortcut.CREATOR: rebuilds a Shortcut from a Parcel through its
 * package-private constructor and allocates typed Shortcut arrays.
 */
package com.jy.application.old.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ShortcutCreator implements Parcelable.Creator {
    public Shortcut createShortcut(Parcel parcel) {
        return new Shortcut(parcel);
    }

    public Shortcut[] newShortcutArray(int size) {
        return new Shortcut[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createShortcut(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newShortcutArray(size);
    }
}
