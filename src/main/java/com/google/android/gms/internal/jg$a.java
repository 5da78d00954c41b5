/*
 * Immutable parcelable record of two ints, two strings and a list, set once in the constructor and
 * read through getters; parceling is delegated to ej.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class jg$a implements SafeParcelable {
    /**
     * Android's Parcelable mechanism looks up this static CREATOR field by name.
     */
    public static final ej CREATOR = new ej();
    private final List c = new ArrayList();
    private final int a;
    private final String b;
    private final int d;
    private final String e;

    jg$a(final int version, final String label, final List items, final int count, final String tag) {
        super();
        this.a = version;
        this.b = label;
        // Copies the items into this object's own list, so later changes to the caller's list
        // don't show here; a null list throws.
        this.c.addAll(items);
        this.d = count;
        this.e = tag;
    }

    public String a() {
        return this.b;
    }

    public int b() {
        return this.d;
    }

    public String c() {
        return this.e;
    }

    // Returns a copy so callers cannot modify the internal list.
    public List d() {
        return new ArrayList(this.c);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public int e() {
        return this.a;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        ej.a(this, dest, flags);
    }
}
