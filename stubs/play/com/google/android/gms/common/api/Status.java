// Stand-in for Google Play services' Status: a status code and, when the user can fix it, the screen that does.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class Status implements Result {

    private final int statusCode;
    /** The screen that resolves the status (e.g. the location settings), or null if there is none. */
    private final Intent resolucion;

    public Status(int statusCode, Intent resolucion) {
        this.statusCode = statusCode;
        this.resolucion = resolucion;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    /**
     * Opens the resolving screen; its answer reaches activity.onActivityResult with requestCode.
     * Does nothing when the status has no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolucion != null) {
            activity.startActivityForResult(resolucion, requestCode);
        }
    }
}
