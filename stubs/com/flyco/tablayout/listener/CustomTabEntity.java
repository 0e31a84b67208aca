// Stand-in for FlycoTabLayout's tab data (com.flyco.tablayout.listener.CustomTabEntity).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
