// Stand-in for Google Play services' pending result: hands its answer to the callback on the main thread, as the real one does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult<R extends Result> {

    private final R resultado;

    public PendingResult(R resultado) {
        this.resultado = resultado;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(resultado);
            }
        });
    }
}
