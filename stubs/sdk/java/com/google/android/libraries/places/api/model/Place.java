// Stand-in for the Places SDK's Place: a place's name, address and coordinates. It is Parcelable
// so the autocomplete activity can return it in an Intent.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

public class Place implements Parcelable {

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            String name = in.readString();
            String address = in.readString();
            LatLng latLng = in.readInt() == 1 ? new LatLng(in.readDouble(), in.readDouble()) : null;
            return new Place(null, name, address, latLng);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    private final String name;
    private final String address;
    private final LatLng latLng;

    /**
     * The id is accepted but not kept, as the app reads no place id.
     */
    public Place(@Nullable String id, @Nullable String name, @Nullable String address, @Nullable LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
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
        out.writeString(name);
        out.writeString(address);
        out.writeInt(latLng != null ? 1 : 0);
        if (latLng != null) {
            out.writeDouble(latLng.latitude);
            out.writeDouble(latLng.longitude);
        }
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
