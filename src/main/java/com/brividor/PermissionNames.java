package com.brividor;

/**
 * All permission name strings
 */
public final class PermissionNames {
  /** Location related permissions */
  public static final class LocationPermission {
    /**
     * Permission for the Baidu location service
     */
    public static final String LOCATION_SERVICE_PERMISSION =
        "android.permission.BAIDU_LOCATION_SERVICE";
  }
}
