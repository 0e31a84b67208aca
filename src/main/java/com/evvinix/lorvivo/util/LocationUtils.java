/*
 * Resolves the device's province or city name from its network location and reports it to a
 * caller-supplied listener. getCNByLocation reports a name at once from the last known position,
 * then registers a shared static listener for later updates. Each location goes through a Geocoder
 * reverse lookup, and a trailing province or city character is trimmed. Listener, geocoder and the
 * last resolved name are static, so the most recent getCNByLocation call decides where updates go.
 * isWifi is a separate connectivity check.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

/**
 * 定位工具
 */
public class LocationUtils {

    private final static String TAG = "LocationUtils";

    /**
     * Static and replaced on each getCNByLocation call, so update callbacks go only to the latest
     * caller.
     */
    private static OnGetLocationListener onGetLocationListener;

    /**
     * Holds the last non-empty name reported to a listener.
     */
    public static String cityName;

    private static final LocationListener locationListener = new LocationListener() {

        /**
         * 位置发生改变后调用
         */
        @Override
        public void onLocationChanged(Location location) {
            String queryName = updateWithNewLocation(location);

            // An empty result means the geocoder found no address, so nothing is reported.
            if (queryName != null && queryName.length() != 0) {
                cityName = queryName;
                LogUtils.e("onLocationChanged");
                onGetLocationListener.onGetLocation(cityName);
            }
        }

        /**
         * provider失效时调用
         */
        @Override
        public void onProviderDisabled(String provider) {
            // Passing null yields the fixed failure text, which is non-empty, so the listener is
            // always told when the provider is disabled.
            String queryName = updateWithNewLocation(null);

            if (queryName != null && queryName.length() != 0) {
                cityName = queryName;
                LogUtils.e("onProviderDisabled");
                onGetLocationListener.onGetLocation(cityName);
            }
        }

        /**
         * provider启用时调用
         */
        @Override
        public void onProviderEnabled(String provider) {

        }

        /**
         * 状态改变时调用
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * Created in getCNByLocation. updateWithNewLocation depends on it, which holds because the
     * update listener is only registered after it is set.
     */
    private static Geocoder geocoder;

    public static void getCNByLocation(Context context, OnGetLocationListener onGetLocationListener) {
        Log.e("dev_log", "看看会不会执行这里: ");
        LocationUtils.onGetLocationListener = onGetLocationListener;

        geocoder = new Geocoder(context);//逆地理编码类

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria(); // 标准;
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置定位精准度 最佳范围;
        criteria.setAltitudeRequired(false); // 不要求海拔;
        criteria.setBearingRequired(false); // 不要求方位;
        criteria.setCostAllowed(false); // 不允许产生费用;
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗;

        // Stays null unless both fine and coarse permissions are granted, and then the fixed
        // failure text is reported immediately.
        Location location = null;
        // 精确和粗略定位权限都已授予时才读取最后位置
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            location = locationManager.getLastKnownLocation
                    (LocationManager.NETWORK_PROVIDER);
        }

        String queryName = updateWithNewLocation(location);

        Log.e("dev_log", "queryNamequeryNamequeryNamequeryName: " + queryName);
        if (queryName != null && queryName.length() != 0) {
            cityName = queryName;
            onGetLocationListener.onGetLocation(cityName);
        }

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Updates need only coarse permission. Arguments are a minimum time of 3000000 ms (50
            // minutes) and a minimum distance of 200 m between updates.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000000, 200, locationListener);
        }
    }

    /**
     * 根据经纬度查询省份
     *
     * @param location
     * @return
     */
    private static String updateWithNewLocation(Location location) {

        String queryName = "";
        List<Address> addList = null;
        if (location != null) {
            double lat = location.getLatitude(); //纬度
            double lng = location.getLongitude(); //经度

            try {
                // Asks for at most one address. On any exception addList stays null and the result
                // becomes an empty string.
                addList = geocoder.getFromLocation(lat, lng, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (addList != null && addList.size() > 0) {
                for (int i = 0; i < addList.size(); i++) {
                    Address add = addList.get(i);
                    // Concatenates the administrative area of each returned address; with one
                    // result this is just that area.
                    queryName += add.getAdminArea();
                }
            }
        } else {
            // Fixed failure text used when no location is available.
            queryName = "定位失败";
        }

        return getProvinceCutString(queryName);
    }

    /**
     * 含"省"或"市"时去掉最后一个字
     *
     * @param cityName
     * @return
     */
    private static String getProvinceCutString(String cityName) {
        if (cityName != null) {

            // The check looks for either character anywhere in the name, but always removes the
            // final character; for example, a name ending in "省" loses that character.
            if (cityName.contains("省") || cityName.contains("市")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
        } else {
            cityName = "定位失败";
        }
        return cityName;
    }

    public interface OnGetLocationListener {
        void onGetLocation(String cityName);
    }


    /**
     * True only when an active network exists and its type is Wi-Fi. mContext must not be null.
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
