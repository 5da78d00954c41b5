/*
 * Both view factories throw IllegalStateException with the message "Paid version", and releaseView
 * does nothing.
 */
package com.jy.util;

import android.app.Activity;
import android.view.View;

public class PaidViews {

    public static View createPaidView(Activity activity, ViewSpec spec) {
        throw new IllegalStateException("Paid version");
    }

    public static void releaseView(View layout) {

    }

    public static View createLockedView(Activity activity, ViewSpec spec) {
        throw new IllegalStateException("Paid version");
    }
}
