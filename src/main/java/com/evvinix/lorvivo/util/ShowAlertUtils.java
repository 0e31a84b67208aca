/*
 * Shows dialog fragments and a reused toast from static state. Each show method creates a new
 * fragment, stores it in a public static field and shows it under the tag "alert", so the context
 * must be a FragmentActivity. The matching dismiss method closes the stored fragment and clears
 * the field.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.evvinix.lorvivo.push.JPush;
import com.evvinix.lorvivo.zalrerex.dialog.AlertDialogFragment;
import com.evvinix.lorvivo.widget.PushDialogFragment;

public class ShowAlertUtils {

    /**
     * One toast is reused: it is created with the first context passed in, and later calls only
     * change its text.
     */
    private static Toast toast;

    public static AlertDialogFragment alertDialogFragment;

    public static void showAlertDialogFragment(Context context, String message){
        // The reference is overwritten, so a dialog shown earlier can no longer be closed through
        // dismissAlertDialogFragment.
        alertDialogFragment= AlertDialogFragment.newInstance("",message);
        alertDialogFragment.show(((FragmentActivity)context).getSupportFragmentManager(), "alert");
    }
    public static void dismissAlertDialogFragment() {
        if (alertDialogFragment!=null) {
            // Clearing the field makes a repeated dismiss call a no-op.
            alertDialogFragment.dismiss();
            alertDialogFragment=null;
        }
    }


    public static PushDialogFragment pushDialogFragment;

    public static void showPushDialogFragment(Context context, JPush message){
        pushDialogFragment= PushDialogFragment.newInstance(message);
        pushDialogFragment.show(((FragmentActivity)context).getSupportFragmentManager(), "alert");
    }
    public static void dismissPushDialogFragment() {
        if (pushDialogFragment!=null) {
            pushDialogFragment.dismiss();
            pushDialogFragment=null;
        }
    }


    public static void showToast(Context context,String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
