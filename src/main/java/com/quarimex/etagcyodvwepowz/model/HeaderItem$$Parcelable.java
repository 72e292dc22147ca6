/*
 * Packs a HeaderItem into an Android Parcel and rebuilds it through a static write and read that
 * take a shared IdentityCollection. A new instance is written as its collection id and then its
 * name, the only property, and read takes them back in that order before calling
 * HeaderItem.create.
 */
package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HeaderItem$$Parcelable implements Parcelable, ParcelWrapper<com.quarimex.etagcyodvwepowz.model.HeaderItem> {

/**
 * Android finds this static field by name; each unparcel starts with an empty collection, so ids
 * never carry over between parcels.
 */
public static final Parcelable.Creator<HeaderItem$$Parcelable> CREATOR = new Parcelable.Creator<HeaderItem$$Parcelable>() {
@Override
public HeaderItem$$Parcelable createFromParcel(Parcel parcel) {
return new HeaderItem$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public HeaderItem$$Parcelable[] newArray(int size) {
return new HeaderItem$$Parcelable[size];
}
};
private HeaderItem value;

public HeaderItem$$Parcelable(HeaderItem headerItem) {
    this.value = headerItem;
}

@Override
public void writeToParcel(Parcel parcel, final int flags) {
    write(value, parcel, flags, new IdentityCollection());
}

public static void write(HeaderItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
    // an instance that was already written is stored by its id only
    int identity = identityMap.getKey(item);
    if (identity != -1) {
        parcel.writeInt(identity);
    } else {
        parcel.writeInt(identityMap.put(item));
        parcel.writeString(item.getName());
    }
}

@Override
public int describeContents() {
    return 0;
}

@Override
public HeaderItem getParcel() {
    return value;
}

/**
 * Reserving before building lets a nested read that meets the same id while it is still reserved
 * throw rather than loop; after the build, both the reservation and the stream id point to the
 * item.
 */
public static HeaderItem read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    HeaderItem item;
    if (identityMap.containsKey(identity)) {
        if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        item = (HeaderItem) identityMap.get(identity);
    } else {
        int reservation = identityMap.reserve();
        item = HeaderItem.create(parcel.readString());
        identityMap.put(reservation, item);
        identityMap.put(identity, item);
    }
    return item;
}
}
