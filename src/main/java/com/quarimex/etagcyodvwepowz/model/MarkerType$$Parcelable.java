/*
 * Packs a MarkerType into an Android Parcel and rebuilds it through a static write and read
 * sharing an IdentityCollection. A new instance is written as its collection id followed by id,
 * name, icon URL and count, and read takes them back in that order before calling
 * MarkerType.create.
 */
package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MarkerType$$Parcelable implements Parcelable, ParcelWrapper<MarkerType> {

private MarkerType value;

public MarkerType$$Parcelable(MarkerType type) {
this.value = type;
}

/**
 * Android finds this static field by name; each unparcel starts with an empty collection.
 */
public static final Parcelable.Creator<MarkerType$$Parcelable> CREATOR = new Parcelable.Creator<MarkerType$$Parcelable>() {
@Override
public MarkerType$$Parcelable createFromParcel(Parcel parcel) {
return new MarkerType$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public MarkerType$$Parcelable[] newArray(int size) {
return new MarkerType$$Parcelable[size];
}
};

@Override
public void writeToParcel(Parcel parcel, int flags) {
write(value, parcel, flags, new IdentityCollection());
}

public static void write(MarkerType type, Parcel parcel, int flags, IdentityCollection identityMap) {
// an instance that was already written is stored by its id only
int identity = identityMap.getKey(type);
if (identity != -1) {
parcel.writeInt(identity);
} else {
// put records the instance and returns the id written ahead of its fields.
identity = identityMap.put(type);
parcel.writeInt(identity);
parcel.writeInt(type.getId());
parcel.writeString(type.getName());
parcel.writeString(type.getIconUrl());
parcel.writeInt(type.getCount());
}
}

/**
 * A new id first takes a reserved slot, so a nested read that meets it while it is still reserved
 * throws; after the build, both the reservation and the stream id map to the type.
 */
public static MarkerType read(Parcel parcel, IdentityCollection identityMap) {
int identity = parcel.readInt();
MarkerType type;
if (identityMap.containsKey(identity)) {
if (identityMap.isReserved(identity)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
type = (MarkerType) identityMap.get(identity);
} else {
int reservation = identityMap.reserve();
// Left-to-right evaluation pairs the reads with the write order: int, string, string, int.
type = MarkerType.create(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt());
identityMap.put(reservation, type);
identityMap.put(identity, type);
}
return type;
}

@Override
public int describeContents() {
return 0;
}

@Override
public MarkerType getParcel() {
return value;
}

}
