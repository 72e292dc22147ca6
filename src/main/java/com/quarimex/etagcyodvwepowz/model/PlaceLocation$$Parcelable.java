/*
 * Parceler wrapper that lets a PlaceLocation travel through an Android Parcel. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and call the static write and read, which share
 * it, so an instance met twice in one pass is written once and read back as the same object. The
 * field order in write and read must match exactly, since a Parcel carries no field names.
 */
package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PlaceLocation$$Parcelable implements Parcelable, ParcelWrapper<com.quarimex.etagcyodvwepowz.model.PlaceLocation> {

/**
 * Each parcel gets a new IdentityCollection, so ids never carry over from one parcel to another.
 */
public static final Parcelable.Creator<PlaceLocation$$Parcelable> CREATOR = new Parcelable.Creator<PlaceLocation$$Parcelable>() {
@Override
public PlaceLocation$$Parcelable createFromParcel(Parcel parcel) {
return new PlaceLocation$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public PlaceLocation$$Parcelable[] newArray(int size) {
return new PlaceLocation$$Parcelable[size];
}
};
private PlaceLocation value;

public PlaceLocation$$Parcelable(PlaceLocation placeLocation) {
    this.value = placeLocation;
}

@Override
public void writeToParcel(Parcel parcel, final int flags) {
    write(value, parcel, flags, new IdentityCollection());
}

/**
 * A first occurrence writes its new id, then the fields in getter order. A repeat writes only its
 * id.
 */
public static void write(PlaceLocation placeLocation, Parcel parcel, int flags, IdentityCollection identityMap) {
    // an instance that was already written is stored by its id only
    int identity = identityMap.getKey(placeLocation);
    // -1 means getKey did not find the instance; any other value is the id handed out when it was
    // first written.
    if (identity != -1) {
        parcel.writeInt(identity);
    } else {
        // put returns the new id, written before the fields so read can key on it; a new instance
        // thus writes 1 int, 3 strings, 3 doubles and 1 int, while a repeat writes 1 int.
        parcel.writeInt(identityMap.put(placeLocation));
        parcel.writeString(placeLocation.getId());
        parcel.writeString(placeLocation.getName());
        parcel.writeString(placeLocation.getAddress());
        parcel.writeDouble(placeLocation.getLatitude());
        parcel.writeDouble(placeLocation.getLongitude());
        parcel.writeDouble(placeLocation.getAltitude());
        parcel.writeInt(placeLocation.getSortOrder());
    }
}

@Override
public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
}

@Override
public PlaceLocation getParcel() {
    return value;
}

/**
 * Reads in the order write uses: the id, then the fields only for an id not seen before.
 */
public static PlaceLocation read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    PlaceLocation placeLocation;
    if (identityMap.containsKey(identity)) {
        // A reserved id means this instance is still being built further up the call chain.
        if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        placeLocation = (PlaceLocation) identityMap.get(identity);
    } else {
        // The reservation holds a slot while the fields are read and is filled by the put below.
        int reservation = identityMap.reserve();
        placeLocation = PlaceLocation.builder()
                .id(parcel.readString())
                .name(parcel.readString())
                .address(parcel.readString())
                .latitude(parcel.readDouble())
                .longitude(parcel.readDouble())
                .altitude(parcel.readDouble())
                .sortOrder(parcel.readInt())
                .build();
        // Fills the reserved slot and also maps the id read from the parcel, so a later repeat of
        // that id returns this same object.
        identityMap.put(reservation, placeLocation);
        identityMap.put(identity, placeLocation);
    }
    return placeLocation;
}
}
