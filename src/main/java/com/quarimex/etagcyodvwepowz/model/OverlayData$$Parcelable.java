/*
 * Packs an OverlayData into an Android Parcel together with its nested Coordinate and
 * MapOverlayData. Write emits the scalar fields and calls those classes' static write at the
 * matching points, handing on the same IdentityCollection, so a nested instance already written
 * through it appears only as its id. Read mirrors this by calling their static read inline, and
 * the reads must run in exactly the write order.
 */
package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OverlayData$$Parcelable implements Parcelable, ParcelWrapper<OverlayData> {

private OverlayData value;

public OverlayData$$Parcelable(OverlayData data) {
this.value = data;
}

/**
 * Android finds this static field by name; each unparcel starts with an empty collection, shared
 * by the nested reads.
 */
public static final Parcelable.Creator<OverlayData$$Parcelable> CREATOR = new Parcelable.Creator<OverlayData$$Parcelable>() {
@Override
public OverlayData$$Parcelable createFromParcel(Parcel parcel) {
return new OverlayData$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public OverlayData$$Parcelable[] newArray(int size) {
return new OverlayData$$Parcelable[size];
}
};

@Override
public void writeToParcel(Parcel parcel, int flags) {
write(value, parcel, flags, new IdentityCollection());
}

public static void write(OverlayData data, Parcel parcel, int flags, IdentityCollection identityMap) {
// an instance that was already written is stored by its id only
int identity = identityMap.getKey(data);
if (identity != -1) {
parcel.writeInt(identity);
} else {
identity = identityMap.put(data);
parcel.writeInt(identity);
parcel.writeLong(data.getLastMockedTime());
// The position is written inline between the time and the joystick values; read expects it at this
// same place.
Coordinate$$Parcelable.write(data.getLastPosition(), parcel, flags, identityMap);
parcel.writeInt(data.getJoyStickX());
parcel.writeInt(data.getJoyStickY());
parcel.writeInt(data.getDrawerX());
parcel.writeInt(data.getDrawerY());
// The flag is stored as 1 or 0, and read treats only 1 as true.
parcel.writeInt(data.isTeleportWalkModeEnabled() ? 1 : 0);
MapOverlayData$$Parcelable.write(data.getMapOverlayData(), parcel, flags, identityMap);
}
}

/**
 * The reservation for this instance is taken before the nested reads run, so a nested read that
 * meets this id while it is still reserved throws rather than recursing.
 */
public static OverlayData read(Parcel parcel, IdentityCollection identityMap) {
int identity = parcel.readInt();
OverlayData data;
if (identityMap.containsKey(identity)) {
if (identityMap.isReserved(identity)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
data = (OverlayData) identityMap.get(identity);
} else {
int reservation = identityMap.reserve();
// Arguments run left to right, so the nested Coordinate record is read after the long and before
// the four ints, and the MapOverlayData record comes last, as write put them.
data = OverlayData.create(parcel.readLong(), Coordinate$$Parcelable.read(parcel, identityMap), parcel.readInt(),
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() == 1,
        MapOverlayData$$Parcelable.read(parcel, identityMap));
identityMap.put(reservation, data);
identityMap.put(identity, data);
}
return data;
}

@Override
public int describeContents() {
return 0;
}

@Override
public OverlayData getParcel() {
return value;
}

}
