// Stand-in for Google Play services' MapView: a plain view (it inflates from layouts) whose GoogleMap keeps what the app draws.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private GoogleMap mapa;
    private boolean destruida;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands this view's map (always the same one) to the callback on the main thread, after the
     * caller's current work, as the real view does once the map is loaded; never after onDestroy.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (mapa == null) {
            mapa = new GoogleMap(this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destruida) {
                    callback.onMapReady(mapa);
                }
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        destruida = false;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destruida = true;
    }
}
