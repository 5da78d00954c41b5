/*
 * Describes what an icon is being made for: its InputType, the target size, an optional shared uri
 * and, for widgets, the widget id and type. fromIntent derives it from the launching intent's
 * action. Parcelable support lets it travel between components through InputDataCreator. Equality
 * and hashing cover all six fields, so two instances built from equivalent intents compare equal.
 */
package com.jy.application.old.data;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.jy.application.old.common.IconState;

public class InputData implements Parcelable {

    /**
     * Built once at class load with the default type and whatever icon size IconState reports at
     * that moment.
     */
    public static InputData DEFAULT_INSTANCE;
    public InputType type;
    public int width;
    public int height;
    public Uri uri;
    public int widgetId;
    public String widgetType;

    static {
        DEFAULT_INSTANCE = new InputData();
        DEFAULT_INSTANCE.type = InputType.DEFAULT;
        DEFAULT_INSTANCE.width = IconState.getIconSize();
        DEFAULT_INSTANCE.height = IconState.getIconSize();
    }

    private InputData() {
    }

    /**
     * A null action or MAIN gives a default icon-sized request; any action not handled below
     * leaves type null and the size at 0 by 0.
     */
    public static InputData fromIntent(Intent intent) {
        InputData data = new InputData();
        int iconSize = IconState.getIconSize();

        String action = intent.getAction();

        if (action == null || action.equals(Intent.ACTION_MAIN)) {
            data.type = InputType.DEFAULT;
            data.width = iconSize;
            data.height = iconSize;
        } else
        if (action.equals(Intent.ACTION_CREATE_SHORTCUT)) {
            data.type = InputType.SHORTCUT;
            data.width = iconSize;
            data.height = iconSize;
        } else
        if (action.equals(Intent.ACTION_SEND)) {
            data.type = InputType.DEFAULT;
            data.width = iconSize;
            data.height = iconSize;
            // The shared item is read from the intent data first, then from EXTRA_STREAM.
            data.uri = intent.getData();

            if (data.uri == null) {
                data.uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        } else
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)) {
            data.type = InputType.WIDGET;
            // For widgets the size comes from the widget's on-screen bounds instead of the icon
            // size, which stays when the intent has no bounds.
            Rect sourceBounds = intent.getSourceBounds();
            data.width = sourceBounds != null ? sourceBounds.width() : iconSize;
            data.height = sourceBounds != null ? sourceBounds.height() : iconSize;
            // INVALID_APPWIDGET_ID is used when the extra is missing.
            data.widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            data.widgetType = intent.getStringExtra("type");

            // Square widget: round the width down to a multiple of the icon size
            if ("sc".equals(data.widgetType)) {
                // For example, a width of 250 and an icon size of 48 give an excess of 10, so both
                // width and height become 240.
                int excess = data.width % iconSize;
                data.width = data.height = data.width - excess;
            }

        }

        return data;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one side without the
     * other misreads the parcel.
     */
    InputData(Parcel parcel) {
        type = (InputType) parcel.readSerializable();
        width = parcel.readInt();
        height = parcel.readInt();
        uri = parcel.readParcelable(getClass().getClassLoader());
        widgetId = parcel.readInt();
        widgetType = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }

        InputData d = (InputData) o;

        // The uri and widget type are compared null-safely, and two nulls count as equal.
        return width == d.width
                & height == d.height
                & type == d.type
                & (uri == d.uri || (uri != null && uri.equals(d.uri)))
                & widgetId == d.widgetId
                & (widgetType == d.widgetType || (widgetType != null && widgetType.equals(d.widgetType)));
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals using a multiplier of 31, so equal instances hash
        // equally.
        return (((((((type == null ? 0 : type.hashCode()) + 31) * 31 + width) * 31 + height) * 31
                + (uri == null ? 0 : uri.hashCode())) * 31 + widgetId) * 31)
                + (widgetType == null ? 0 : widgetType.hashCode());
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("type:").append(type).append(' ');
        builder.append(" size:").append(width).append('x').append(height);

        if (uri != null) {
            builder.append(" uri:").append(uri);
        }

        // The widget id is printed only when a widget type is present.
        if (widgetType != null) {
            builder.append(" widgetid:").append(widgetId);
            builder.append(" widgettype:").append(widgetType);
        }

        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The type enum is written as a Serializable; the order here must match the Parcel
        // constructor.
        parcel.writeSerializable(type);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeParcelable(uri, flag);
        parcel.writeInt(widgetId);
        parcel.writeString(widgetType);
    }

    public static final Parcelable.Creator CREATOR = new InputDataCreator();
}
