package com.quarimex.etagcyodvwepowz.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

/**
 * Parcelable.Creator for MarkerType$$Parcelable; Android calls it when unmarshalling a Parcel or
 * building typed arrays.
 */
final class MarkerTypeCreator implements Parcelable.Creator<MarkerType$$Parcelable> {
  public MarkerType$$Parcelable createFromParcel(Parcel parcel) {
    return this.readMarkerType(parcel);
  }

  public MarkerType$$Parcelable[] newArray(int size) {
    return this.createArray(size);
  }

  /**
   * Each read starts a new IdentityCollection, so identity tracking never carries over between
   * parcels.
   */
  public MarkerType$$Parcelable readMarkerType(Parcel parcel) {
    return new MarkerType$$Parcelable(MarkerType$$Parcelable.read(parcel, new IdentityCollection()));
  }

  public MarkerType$$Parcelable[] createArray(int size) {
    return new MarkerType$$Parcelable[size];
  }
}
