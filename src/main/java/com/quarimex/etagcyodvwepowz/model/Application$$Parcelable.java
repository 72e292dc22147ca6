/*
 * Wraps an Application so it can pass through an Android Parcel and be rebuilt on the other side.
 * writeToParcel and the CREATOR each start an empty IdentityCollection and pass it to the static
 * write and read, which other wrappers can also call with a collection they share. The stream
 * holds an int id and, for an instance new to the collection, its name and then its package name,
 * and read must take them in that order.
 */
package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Application$$Parcelable implements Parcelable, ParcelWrapper<com.quarimex.etagcyodvwepowz.model.Application> {

/**
 * Android finds this static field by name to rebuild the wrapper; each call reads with a fresh
 * collection, so ids never carry over between parcels.
 */
public static final Parcelable.Creator<Application$$Parcelable> CREATOR = new Parcelable.Creator<Application$$Parcelable>() {
@Override
public Application$$Parcelable createFromParcel(Parcel parcel) {
return new Application$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public Application$$Parcelable[] newArray(int size) {
return new Application$$Parcelable[size];
}
};
private Application value;

public Application$$Parcelable(Application application) {
    this.value = application;
}

@Override
public void writeToParcel(Parcel parcel, final int flags) {
    write(value, parcel, flags, new IdentityCollection());
}

public static void write(Application application, Parcel parcel, int flags, IdentityCollection identityMap) {
    // an instance that was already written is stored by its id only
    int identity = identityMap.getKey(application);
    if (identity != -1) {
        parcel.writeInt(identity);
    } else {
        parcel.writeInt(identityMap.put(application));
        parcel.writeString(application.getName());
        parcel.writeString(application.getPackageName());
    }
}

@Override
public int describeContents() {
    return 0;
}

@Override
public Application getParcel() {
    return value;
}

/**
 * A new id first takes a reserved slot, so a nested read that meets it while it is still reserved
 * throws; once built, both the reservation and the stream id map to the instance.
 */
public static Application read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    Application application;
    if (identityMap.containsKey(identity)) {
        if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        application = (Application) identityMap.get(identity);
    } else {
        int reservation = identityMap.reserve();
        // Java evaluates arguments left to right, so the first string read becomes the name and
        // the second the package name, matching write.
        application = Application.create(parcel.readString(), parcel.readString());
        identityMap.put(reservation, application);
        identityMap.put(identity, application);
    }
    return application;
}
}
