package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the Parcelable.Creator of jg$a from the play-services build the code was made
 * with, which is not served here. It writes the five fields in order and reads them back.
 */
public class ej implements Parcelable.Creator {

	static void a(jg$a value, Parcel dest, int flags) {
		dest.writeInt(value.e());
		dest.writeString(value.a());
		dest.writeList(value.d());
		dest.writeInt(value.b());
		dest.writeString(value.c());
	}

	@Override
	public Object createFromParcel(Parcel source) {
		final int version = source.readInt();
		final String label = source.readString();
		final ArrayList items = source.readArrayList(getClass().getClassLoader());
		return new jg$a(version, label, items, source.readInt(), source.readString());
	}

	@Override
	public Object[] newArray(int size) {
		return new jg$a[size];
	}
}
