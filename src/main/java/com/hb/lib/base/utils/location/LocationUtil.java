/*
 * Obtains the device position through a shared GoogleLocationUtil and turns coordinates into
 * address details. requestLocation stores the caller's listener, checks the location permissions,
 * and then either hands the locator a null result or starts it with locationCallback. That
 * callback caches the located SimpleAddressInfo and reports success or ERROR_NO_ADDRESS to
 * whichever listener is stored at that moment. requestAddressInfo returns the cached info when
 * there is one; otherwise it builds new info and can fill it by reverse geocoding. release clears
 * the listener and stops the locator, and the remaining methods check provider state and
 * permissions or open the matching settings screens.
 */
package com.hb.lib.base.utils.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hb.lib.base.BaseOptApplication;
import com.hb.lib.base.ShareAppViewModel;
import com.hb.lib.base.utils.BrandUtil;

import hb.xstatic.XStatic;

import java.io.IOException;
import java.util.List;

public class LocationUtil {

    /**
     * Error code passed to onLocationFailed when the locator delivers no address info.
     */
    public static final int ERROR_NO_ADDRESS = 1;
    public GoogleLocationUtil googleLocationUtil;
    /**
     * Last located result, written only by locationCallback; once it is set, requestAddressInfo
     * returns it instead of building info from the coordinates it is given.
     */
    public SimpleAddressInfo addressInfo;
    /**
     * Listener of the latest requestLocation call. It is read only when a result arrives, so a
     * newer request replaces an older one's listener.
     */
    public OnResponseListener responseListener;

    public static LocationUtil getInstance() {
        return LocationHolder.get();
    }

    /**
     * Binds googleLocationUtil here, before requestLocation or release can use it.
     */
    public LocationUtil() {
        initGoogleLocationUtil();
    }

    /**
     * INSTANCE is created when this holder class is first initialised, which the JVM does once,
     * and thread-safely, on the first getInstance call.
     */
    public static class LocationHolder {
        public static final LocationUtil INSTANCE = new LocationUtil();

        public static LocationUtil get() {
            return INSTANCE;
        }
    }

    @Nullable
    public Address reverseGeocode(Context context, double latitude, double longitude) {
        Address address = null;
        Geocoder geocoder = new Geocoder(context);
        if (Geocoder.isPresent()) {
            try {
                // Asks for up to three matches and keeps only the first. The result is null when
                // no Geocoder backend is present, the list is null or empty, or the lookup throws
                // IOException. This overload blocks the calling thread until the lookup returns.
                List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 3);
                if (addressList != null && addressList.size() > 0) {
                    address = addressList.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return address;
    }

    public GoogleLocationUtil initGoogleLocationUtil() {
        googleLocationUtil = GoogleLocationUtil.Companion.getInstance();
        return googleLocationUtil;
    }

    /**
     * @param latitude            纬度
     * @param longitude           经度
     * @param isNeedAddressDetail 是否需要获取详细地址
     */
    public SimpleAddressInfo requestAddressInfo(double latitude, double longitude, boolean isNeedAddressDetail) {

        //已经获取了最近一次的地址，不需要重新获取地址信息了
        if (addressInfo != null) {
            // Cached path: republishes the cached coordinates rather than the latitude and
            // longitude passed in, and ignores isNeedAddressDetail.
            ShareAppViewModel companion = ShareAppViewModel.Companion.getInstance();
            companion.setCoordinates(addressInfo.getLatitude(), addressInfo.getLongitude());

            return addressInfo;
        }
        // The new info is returned but not stored in addressInfo, so while nothing has been
        // located, every call geocodes again.
        SimpleAddressInfo info = new SimpleAddressInfo();
        info.setLatitude(latitude);
        info.setLongitude(longitude);
        ShareAppViewModel companion = ShareAppViewModel.Companion.getInstance();
        companion.setCoordinates(latitude, longitude);
        info.setNeedAddressDetail(isNeedAddressDetail);
        if (isNeedAddressDetail) {
            try {
                // Any exception from geocoding is swallowed, which leaves only the coordinates and
                // the detail flag set.
                Address address = getInstance().reverseGeocode(XStatic.getContext(), latitude, longitude);
                if (address != null) {
                    //自定义详细地址属性
                    info.setCountryName(address.getCountryName());
                    info.setCountryCode(address.getCountryCode());
                    info.setAdminArea(address.getAdminArea());
                    // For a special brand the city comes from the sub-admin area; for any other
                    // brand it comes from the locality.
                    if (BrandUtil.INSTANCE.isSpecialBrand()) {
                        info.setCity(address.getSubAdminArea());
                    } else {
                        info.setCity(address.getLocality());
                    }
                    info.setDistrict(address.getSubLocality());
                    info.setFeatureName(address.getFeatureName());
                }
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    public boolean isLocationEnabled(Context context) {
        try {
            // Returns true if either the GPS or the network provider is enabled. Any exception,
            // including a null LocationManager, gives false.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return gpsEnabled || networkEnabled;
        } catch (Exception e) {
            return false;
        }
    }

    public void openLocationSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the
        // settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void requestLocation(final OnResponseListener responseListener) {
        this.responseListener = responseListener;
        // Only when both fine and coarse permissions are denied does the locator get a null result
        // with zero coordinates instead of starting; either permission alone is enough to start.
        // The check uses the application instance, not a caller's context.
        if (ContextCompat.checkSelfPermission(BaseOptApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(BaseOptApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            googleLocationUtil.dispatchLocation(null, 0.0, 0.0, false);
        } else {
            googleLocationUtil.startLocation(true, locationCallback);
        }
    }

    /**
     * 定位结果回调
     */
    public final ILocationCallback locationCallback = addressInfo -> {
        // The lambda parameter shadows the field, hence LocationUtil.this.addressInfo below. A
        // null result reports ERROR_NO_ADDRESS; a non-null one is cached before the listener
        // receives its coordinates.
        if (addressInfo == null) {
            if (responseListener != null) {
                responseListener.onLocationFailed(ERROR_NO_ADDRESS);
            }
        } else {
            LocationUtil.this.addressInfo = addressInfo;
            if (responseListener != null) {
                responseListener.onLocationSuccess(addressInfo.getLatitude(), addressInfo.getLongitude());
            }
        }
    };

    public void release() {
        // With the listener cleared, a result that still arrives after release updates the cache
        // but notifies no one.
        responseListener = null;
        if (googleLocationUtil != null) {
            googleLocationUtil.stopLocation();
        }
    }

    public interface OnResponseListener {

        /**
         * onLocationSuccess forwards to onLocated and onLocationFailed forwards to onError, so an
         * implementer can override either pair of names.
         */
        default void onLocationSuccess(double latitude, double longitude) {
            onLocated(latitude, longitude);
        }

        default void onLocationFailed(int errorCode) {
            onError(errorCode);
        }

        /** The names the JS bridge's listener uses. */
        default void onLocated(double latitude, double longitude) {
        }

        default void onError(int status) {
        }
    }

    /** A listener told only whether locating succeeded (the find-people page's form). */
    public interface LocationListener extends OnResponseListener {
        /**
         * Maps onLocated to true and onError to false. Overriding onLocationSuccess or
         * onLocationFailed directly would bypass this mapping.
         */
        void onLocationResult(boolean success);

        @Override
        default void onLocated(double latitude, double longitude) {
            onLocationResult(true);
        }

        @Override
        default void onError(int status) {
            onLocationResult(false);
        }
    }

    /** The names other callers use: requestLocation, reverseGeocode, the permission check and request. */
    public void startLocation(OnResponseListener responseListener) {
        requestLocation(responseListener);
    }

    /** Locates; done runs once it succeeded or failed. */
    public void startLocation(final Runnable done) {
        // The same Runnable handles both outcomes, so done cannot tell success from failure.
        requestLocation(new OnResponseListener() {
            @Override
            public void onLocated(double latitude, double longitude) {
                done.run();
            }

            @Override
            public void onError(int status) {
                done.run();
            }
        });
    }

    @Nullable
    public Address getAddress(Context context, double latitude, double longitude) {
        return reverseGeocode(context, latitude, longitude);
    }

    public boolean hasLocationPermission(Context context) {
        // True if either fine or coarse permission is granted, which is the inverse of the denial
        // test in requestLocation, but this check uses the given context.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The app's settings page, where the location permission is given. */
    public void requestPermission(Context context) {
        // The package URI opens this app's own details page; NEW_TASK is set for the same reason
        // as in openLocationSettings.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.parse("package:" + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
