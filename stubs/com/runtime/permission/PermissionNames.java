// Stand-in for the runtime-permission library: the permission groups the app asks for.
package com.runtime.permission;

import android.Manifest;

public final class PermissionNames {

    public static final class Group {
        public static final String[] location = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
