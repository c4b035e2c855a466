// Stand-in for Google Play services' result of an API call: it carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
