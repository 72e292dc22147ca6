/*
 * Packs a CustomMarker into an Android Parcel and rebuilds it, through a static write and read
 * that take a shared IdentityCollection. A new instance is written as its collection id followed
 * by id, name, typeId, typeName, latitude and longitude, and read consumes exactly that sequence.
 * Adding a field to CustomMarker needs a matching write and read at the same position.
 */
package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomMarker$$Parcelable implements Parcelable, ParcelWrapper<CustomMarker> {

private CustomMarker value;

public CustomMarker$$Parcelable(CustomMarker marker) {
this.value = marker;
}

/**
 * Android finds this static field by name; each unparcel starts with an empty collection.
 */
public static final Parcelable.Creator<CustomMarker$$Parcelable> CREATOR = new Parcelable.Creator<CustomMarker$$Parcelable>() {
@Override
public CustomMarker$$Parcelable createFromParcel(Parcel parcel) {
return new CustomMarker$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public CustomMarker$$Parcelable[] newArray(int size) {
return new CustomMarker$$Parcelable[size];
}
};

@Override
public void writeToParcel(Parcel parcel, int flags) {
write(value, parcel, flags, new IdentityCollection());
}

public static void write(CustomMarker marker, Parcel parcel, int flags, IdentityCollection identityMap) {
// an instance that was already written is stored by its id only
int identity = identityMap.getKey(marker);
if (identity != -1) {
parcel.writeInt(identity);
} else {
// put both records the instance and returns the id written ahead of its fields.
identity = identityMap.put(marker);
parcel.writeInt(identity);
parcel.writeInt(marker.getId());
parcel.writeString(marker.getName());
parcel.writeInt(marker.getTypeId());
parcel.writeString(marker.getTypeName());
parcel.writeDouble(marker.getLatitude());
parcel.writeDouble(marker.getLongitude());
}
}

/**
 * A new id first takes a reserved slot, so a nested read that meets it while it is still reserved
 * throws; afterwards both the reservation and the stream id map to the built marker.
 */
public static CustomMarker read(Parcel parcel, IdentityCollection identityMap) {
int identity = parcel.readInt();
CustomMarker marker;
if (identityMap.containsKey(identity)) {
if (identityMap.isReserved(identity)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
marker = (CustomMarker) identityMap.get(identity);
} else {
int reservation = identityMap.reserve();
// Arguments are evaluated left to right, which lines each read up with the write order: int,
// string, int, string, double, double.
marker = CustomMarker.create(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readDouble(), parcel.readDouble());
identityMap.put(reservation, marker);
identityMap.put(identity, marker);
}
return marker;
}

@Override
public int describeContents() {
return 0;
}

@Override
public CustomMarker getParcel() {
return value;
}

}
