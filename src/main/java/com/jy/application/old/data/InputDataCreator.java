/*
 * Parcelable.Creator behind InputData.CREATOR: createFromParcel rebuilds an InputData through its
 * package-private Parcel constructor, and newArray allocates a typed InputData array of the
 * requested size.
 */
package com.jy.application.old.data;

import android.os.Parcel;
import android.os.Parcelable;

final class InputDataCreator implements Parcelable.Creator {

        public InputData createInputData(Parcel parcel) {
            return new InputData(parcel);
        }

        public InputData[] newInputDataArray(int size) {
            return new InputData[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createInputData(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newInputDataArray(size);
        }
    }
