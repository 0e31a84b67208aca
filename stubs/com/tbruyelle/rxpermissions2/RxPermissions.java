// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions) over RxJava 2. This host raises no
// permission dialog: each permission is answered from what the app already holds (checkSelfPermission), and a denied
// one reports whether the system would show a rationale.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import io.reactivex.Observable;

public class RxPermissions {

    private FragmentActivity activity;
    private Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /** One Boolean: true when all the permissions are granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just(combine(permissions).granted);
    }

    /** One Permission standing for all of them: granted when all are. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.just(combine(permissions));
    }

    private Permission combine(String[] permissions) {
        Activity host = activity != null ? activity : fragment.getActivity();
        boolean granted = true;
        boolean rationale = false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(host, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(host, p);
            }
        }
        return new Permission(TextUtils.join(", ", permissions), granted, rationale);
    }
}
