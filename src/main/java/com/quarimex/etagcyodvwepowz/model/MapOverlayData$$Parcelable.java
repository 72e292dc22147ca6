/*
 * Packs a MapOverlayData into an Android Parcel and rebuilds it, alone or nested inside
 * OverlayData through a shared IdentityCollection. A new instance is written as its id and then
 * seven values in a fixed order, with the two booleans stored as the ints 1 and 0. Read passes the
 * values straight to MapOverlayData.create in that same order.
 */
package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MapOverlayData$$Parcelable implements Parcelable, ParcelWrapper<MapOverlayData> {

private MapOverlayData value;

public MapOverlayData$$Parcelable(MapOverlayData data) {
this.value = data;
}

/**
 * Android finds this static field by name; each unparcel starts with an empty collection.
 */
public static final Parcelable.Creator<MapOverlayData$$Parcelable> CREATOR = new Parcelable.Creator<MapOverlayData$$Parcelable>() {
@Override
public MapOverlayData$$Parcelable createFromParcel(Parcel parcel) {
return new MapOverlayData$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public MapOverlayData$$Parcelable[] newArray(int size) {
return new MapOverlayData$$Parcelable[size];
}
};

@Override
public void writeToParcel(Parcel parcel, int flags) {
write(value, parcel, flags, new IdentityCollection());
}

public static void write(MapOverlayData data, Parcel parcel, int flags, IdentityCollection identityMap) {
// an instance that was already written is stored by its id only
int identity = identityMap.getKey(data);
if (identity != -1) {
parcel.writeInt(identity);
} else {
identity = identityMap.put(data);
parcel.writeInt(identity);
// Booleans become 1 or 0 here; read compares against 1, so any other int would come back as false.
parcel.writeInt(data.isRouteOptionsVisible() ? 1 : 0);
parcel.writeInt(data.getRouteMode());
parcel.writeInt(data.getRouteStartMode());
parcel.writeInt(data.isCustomMarkersEnabled() ? 1 : 0);
parcel.writeInt(data.getGenerateMode());
parcel.writeInt(data.getGenerateMarkerCount());
parcel.writeDouble(data.getGenerateOffset());
}
}

/**
 * A new id first takes a reserved slot, so a nested read that meets it while it is still reserved
 * throws; afterwards both the reservation and the stream id map to the built instance.
 */
public static MapOverlayData read(Parcel parcel, IdentityCollection identityMap) {
int identity = parcel.readInt();
MapOverlayData data;
if (identityMap.containsKey(identity)) {
if (identityMap.isReserved(identity)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
data = (MapOverlayData) identityMap.get(identity);
} else {
int reservation = identityMap.reserve();
// Left-to-right evaluation matches write: boolean, int, int, boolean, int, int, then the double
// offset.
data = MapOverlayData.create(parcel.readInt() == 1, parcel.readInt(), parcel.readInt(),
        parcel.readInt() == 1, parcel.readInt(), parcel.readInt(), parcel.readDouble());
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
public MapOverlayData getParcel() {
return value;
}

}
