// Stand-in for the Places SDK's Place: a place's id, name, address and coordinates. Fields that
// were not requested are null, as in the SDK. It is Parcelable so the autocomplete activity can
// return it in an Intent.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

public class Place implements Parcelable {

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String address = in.readString();
            LatLng latLng = in.readInt() == 1 ? new LatLng(in.readDouble(), in.readDouble()) : null;
            return new Place(id, name, address, latLng);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(@Nullable String id, @Nullable String name, @Nullable String address, @Nullable LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getAddress() {
        return address;
    }

    @Nullable
    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(address);
        out.writeInt(latLng != null ? 1 : 0);
        if (latLng != null) {
            out.writeDouble(latLng.latitude);
            out.writeDouble(latLng.longitude);
        }
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", address=" + address + ", latLng=" + latLng + "}";
    }

    /**
     * The place data a caller can ask for.
     */
    public enum Field {
        ID,
        NAME,
        ADDRESS,
        LAT_LNG
    }
}
