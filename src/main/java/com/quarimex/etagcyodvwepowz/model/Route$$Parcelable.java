package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class Route$$Parcelable implements Parcelable, ParcelWrapper<com.quarimex.etagcyodvwepowz.model.Route> {

public static final Parcelable.Creator<Route$$Parcelable> CREATOR = new Parcelable.Creator<Route$$Parcelable>() {
@Override
public Route$$Parcelable createFromParcel(Parcel parcel) {
return new Route$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public Route$$Parcelable[] newArray(int size) {
return new Route$$Parcelable[size];
}
};
private Route value;

public Route$$Parcelable(Route route) {
    this.value = route;
}

@Override
public void writeToParcel(Parcel parcel, final int flags) {
    write(value, parcel, flags, new IdentityCollection());
}

/**
 * A first occurrence writes its new id, the id and name strings, the coordinate count (-1 for no
 * list) with each coordinate through Coordinate$$Parcelable.write, then the sort order.
 */
public static void write(Route route, Parcel parcel, int flags, IdentityCollection identityMap) {
    // an instance that was already written is stored by its id only
    int identity = identityMap.getKey(route);
    if (identity != -1) {
        parcel.writeInt(identity);
    } else {
        parcel.writeInt(identityMap.put(route));
        parcel.writeString(route.getId());
        parcel.writeString(route.getName());
        if (route.getCoordinates() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(route.getCoordinates().size());
            for (Coordinate coordinate : route.getCoordinates()) {
                Coordinate$$Parcelable.write(coordinate, parcel, flags, identityMap);
            }
        }
        parcel.writeInt(route.getSortOrder());
    }
}

@Override
public int describeContents() {
    return 0;
}

@Override
public Route getParcel() {
    return value;
}

public static Route read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    Route route;
    if (identityMap.containsKey(identity)) {
        // A reserved id means this instance is still being built further up the call chain.
        if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        route = (Route) identityMap.get(identity);
    } else {
        int reservation = identityMap.reserve();
        String id = parcel.readString();
        String name = parcel.readString();
        int size = parcel.readInt();
        List<Coordinate> coordinates = null;
        if (size >= 0) {
            coordinates = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                coordinates.add(Coordinate$$Parcelable.read(parcel, identityMap));
            }
        }
        route = Route.builder()
                .id(id)
                .name(name)
                .coordinates(coordinates)
                .sortOrder(parcel.readInt())
                .build();
        identityMap.put(reservation, route);
        identityMap.put(identity, route);
    }
    return route;
}
}
