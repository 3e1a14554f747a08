/*
 * Default cache and network policy for API requests: network only, no cache reads or saves,
 * background refresh on.
 */
package ar.syvadex.tuvideocv.api.requests;

import org.parceler.Parcel;

@Parcel
public class BaseRequest {

    public boolean useCacheFirst() {
        return false;
    }

    public boolean useNetworkCall() {
        return true;
    }

    public boolean saveCacheOnSuccess() {
        return false;
    }

    public boolean allowExpiredCache() {
        return false;
    }

    public boolean useExpiredCacheIfNetworkFails() {
        return false;
    }

    public boolean updateCacheFromNetworkInBackground() {
        return true;
    }

}
