/*
 * Reply type that adds one InfoVehiculo object as data on top of ResponseApi; toString shows only
 * data, not inherited state.
 */
package com.example.loja.Response;

import com.example.loja.Modelo.InfoVehiculo;

public class ResponseInfoVehiculo extends ResponseApi {
    private InfoVehiculo data;

    public InfoVehiculo getData() {
        return data;
    }

    public void setData(InfoVehiculo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResponseInfoVehiculo{" +
                "data=" + data +
                '}';
    }
}
