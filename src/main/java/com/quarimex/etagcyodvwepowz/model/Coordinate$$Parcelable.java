/*
 * Packs a Coordinate into an Android Parcel and rebuilds it, through a static write and read that
 * share an IdentityCollection with any enclosing wrapper such as OverlayData's. A new instance is
 * written as its id, latitude, longitude, an int flag and, only when present, the altitude double.
 * Because the altitude is optional, read decides from the flag whether one more double belongs to
 * this record, so the two sides must agree on the flag values.
 */
package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Coordinate$$Parcelable implements Parcelable, ParcelWrapper<com.quarimex.etagcyodvwepowz.model.Coordinate> {

public static final Parcelable.Creator<Coordinate$$Parcelable> CREATOR = new Parcelable.Creator<Coordinate$$Parcelable>() {
@Override
public Coordinate$$Parcelable createFromParcel(Parcel parcel) {
return new Coordinate$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public Coordinate$$Parcelable[] newArray(int size) {
return new Coordinate$$Parcelable[size];
}
};
private Coordinate value;

public Coordinate$$Parcelable(Coordinate coordinate) {
    this.value = coordinate;
}

@Override
public void writeToParcel(Parcel parcel, final int flags) {
    write(value, parcel, flags, new IdentityCollection());
}

public static void write(Coordinate coordinate, Parcel parcel, int flags, IdentityCollection identityMap) {
    // an instance that was already written is stored by its id only
    int identity = identityMap.getKey(coordinate);
    if (identity != -1) {
        parcel.writeInt(identity);
    } else {
        parcel.writeInt(identityMap.put(coordinate));
        parcel.writeDouble(coordinate.getLatitude());
        parcel.writeDouble(coordinate.getLongitude());
        // -1 marks a missing altitude
        if (coordinate.getAltitude() == null) {
            parcel.writeInt(-1);
        } else {
            // For example, altitude 12.5 goes out as int 1 then double 12.5, while a null altitude
            // goes out as int -1 with no double, one double shorter.
            parcel.writeInt(1);
            parcel.writeDouble(coordinate.getAltitude());
        }
    }
}

@Override
public int describeContents() {
    return 0;
}

@Override
public Coordinate getParcel() {
    return value;
}

/**
 * The reservation taken before building lets a nested read that reaches the same id while it is
 * still reserved throw instead of recursing.
 */
public static Coordinate read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    Coordinate coordinate;
    if (identityMap.containsKey(identity)) {
        if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        coordinate = (Coordinate) identityMap.get(identity);
    } else {
        int reservation = identityMap.reserve();
        // Arguments run left to right: latitude, longitude, then the flag; the conditional reads
        // the altitude double only for a flag of zero or more, so a -1 flag yields null and leaves
        // the next field in the parcel unread.
        coordinate = Coordinate.create(parcel.readDouble(), parcel.readDouble(),
                parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble()));
        identityMap.put(reservation, coordinate);
        identityMap.put(identity, coordinate);
    }
    return coordinate;
}
}
