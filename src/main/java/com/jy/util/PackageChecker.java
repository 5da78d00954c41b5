/*
 * Reports whether a package is installed by asking the package manager for its application info.
 * The NameNotFoundException thrown for unknown names yields false.
 */
package com.jy.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageChecker {

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean packageInstalled = false;
        try {
            PackageManager manager = context.getPackageManager();
            manager.getApplicationInfo(packageName, 0);
            packageInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return packageInstalled;
    }

}
