/*
 * Builds a launcher shortcut from the result of a shortcut-creating activity and turns it into
 * extras that launch through a starter intent. With extras, the constructor reads the target
 * intent, name and icon from them. Without extras, it builds a view intent from an http action and
 * uses a default name and icon. The label is resolved lazily from the target activity, and the
 * icon is also written as a PNG to a .icon file under the app's storage path. Parcelable support
 * carries the intent, name, label and icon through ShortcutCreator.
 */
package com.jy.application.old.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.jy.application.old.StoragePaths;
import com.jy.util.AppLogger;
import com.jy.util.CrashReporter;
import com.jy.util.BitmapUtils;

import java.io.IOException;

public class Shortcut implements Parcelable {

    private Intent intent;
    private Bitmap icon;
    private String name;
    private String label;

    public Shortcut(Context context, Intent data) {

        Bundle extras = data != null ? data.getExtras() : null;

        // Runs before intent and name are set, so the NullPointerException branch in resolveLabel
        // leaves label null and getLabel resolves it again later.
        resolveLabel(context);

        if (extras == null) {
            intent = new Intent();
            if (data != null) {

                String action = data.getAction();

                // An action that starts with http is treated as a URL to view; otherwise the empty
                // intent stays and the case is reported.
                if (action != null && action.startsWith("http")) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(action));
                } else {
                    CrashReporter.logMessage("intent != null but not starts with http\n" + data);
                }
            } else {
                CrashReporter.logMessage("intent == null");
            }

            name = getLabel(context);
            icon = loadDefaultIcon(context);
        } else {
            intent = extras.getParcelable(Intent.EXTRA_SHORTCUT_INTENT);
            name = extras.getString(Intent.EXTRA_SHORTCUT_NAME);

            if (name == null) {
                name = getLabel(context);
            }

            // Icon precedence: a bitmap extra first, then an icon resource, then the platform's
            // default app icon.
            if (extras.containsKey(Intent.EXTRA_SHORTCUT_ICON)) {
                setIcon(extras.getParcelable(Intent.EXTRA_SHORTCUT_ICON));
            } else if (extras.containsKey(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)) {
                // This path also writes the icon to the ".icon" file.
                saveIconFromResource(context, extras.getParcelable(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
            } else {
                setIcon(loadDefaultIcon(context));
            }

        }

    }

    private void saveIconFromResource(Context context, Intent.ShortcutIconResource resource) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Resources res = packageManager.getResourcesForApplication(resource.packageName);
            // With a null type and package, the resource name must be fully qualified, as in
            // package:type/name.
            int iconId = res.getIdentifier(resource.resourceName, null, null);

            Drawable drawable = res.getDrawable(iconId);

            Bitmap bitmap = BitmapUtils.toBitmap(drawable);
            setIcon(bitmap);

            // The icon is set before the file write, so an IOException here still leaves it set; a
            // missing package leaves the icon untouched.
            BitmapUtils.saveAsPng(bitmap, StoragePaths.getStoragePath(context) + ".icon");


        } catch (PackageManager.NameNotFoundException e) {
        } catch (IOException e) {
        }

    }

    private Bitmap loadDefaultIcon(Context context) {
        return BitmapUtils.loadBitmap(context, android.R.drawable.sym_def_app_icon);

    }

    /**
     * Reads in the same order writeToParcel writes: intent, name, label, icon.
     */
    Shortcut(Parcel parcel) {
        ClassLoader loader = this.getClass().getClassLoader();
        intent = parcel.readParcelable(loader);
        name = parcel.readString();
        label = parcel.readString();
        icon = parcel.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the target activity's label when the intent names a component that resolves; otherwise,
     * including when the lookup fails, label falls back to the current name, which may be null.
     */
    private void resolveLabel(Context context) {
        String resolved = name;
        try {

            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                ActivityInfo info = packageManager.getActivityInfo(componentName, 0);
                resolved = info.loadLabel(packageManager).toString();

            }

        } catch (PackageManager.NameNotFoundException e) {
            label = null;
        } catch (NullPointerException e) {
            label = null;
        }
        label = resolved;
    }

    /**
     * May resolve again on each call for as long as the result stays null.
     */
    public String getLabel(Context context) {
        if (label == null) {
            resolveLabel(context);
        }
        return label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bundle toBundle(Context context) {
        Bundle extra = null;
        if (intent != null) {
            extra = new Bundle();

            // The target is flattened to a URI string and carried as a string extra, so the
            // launcher only sees the starter intent.
            String flatIntent = intent.toUri(0);

            Intent realIntent = new Intent("com.jy.iconchanger.starter");
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the starter activity off the back stack and
            // out of the recents list.
            realIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            realIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            realIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, flatIntent);

            extra.putParcelable(Intent.EXTRA_SHORTCUT_INTENT, realIntent);
            if (name != null) {
                extra.putString(Intent.EXTRA_SHORTCUT_NAME, name);
            } else {
                // A missing name is filled from the label and also kept in the name field.
                name = getLabel(context);
                extra.putString(Intent.EXTRA_SHORTCUT_NAME, name);
            }

            try {
                // A failed PNG write is logged, and the bundle is still returned.
                BitmapUtils.saveAsPng(icon, StoragePaths.getStoragePath(context) + ".icon");
            } catch (IOException ex) {
                AppLogger.logError("ChangeIconActivity", "이미지 파일 저장 실패", ex);
            }

        }

        // Null when there is no target intent.
        return extra;
    }

    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeParcelable(intent, flag);
        parcel.writeString(name);
        parcel.writeString(label);
        parcel.writeParcelable(icon, flag);
    }

    public static final Parcelable.Creator CREATOR = new ShortcutCreator();

}
