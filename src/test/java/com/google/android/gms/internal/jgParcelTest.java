/*
 * Round-trips one jg$a through a Parcel and expects each constructor argument back from one
 * accessor.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class jgParcelTest {

	@Test
	public void writesItselfThroughCreatorAndReadsBackAllFields() {
		final jg$a value = new jg$a(3, "label", Arrays.asList("x", "y"), 7, "tag");
		final Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		// Rewinds to the start, because createFromParcel reads from the current position, which
		// writing left at the end.
		parcel.setDataPosition(0);

		final jg$a copy = (jg$a) jg$a.CREATOR.createFromParcel(parcel);
		assertEquals(3, copy.e());
		assertEquals("label", copy.a());
		assertEquals(Arrays.asList("x", "y"), copy.d());
		assertEquals(7, copy.b());
		assertEquals("tag", copy.c());
		parcel.recycle();
	}
}
