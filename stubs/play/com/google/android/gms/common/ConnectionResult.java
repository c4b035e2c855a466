// Stand-in for Google Play services' connection result: only the code the app compares with.
package com.google.android.gms.common;

public final class ConnectionResult {
    /** A compile-time constant: callers use it as a switch label. */
    public static final int SUCCESS = 0;
}
