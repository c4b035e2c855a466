/*
 * Extends ResponseApi with a list of VehiculoUsuario as data, read and replaced through getData
 * and setData; toString prints only the list.
 */
package com.example.loja.Response;

import com.example.loja.Modelo.VehiculoUsuario;

import java.util.List;

public class ResponseVehiculoUsuario extends ResponseApi{
    private List<VehiculoUsuario> data;

    public List<VehiculoUsuario> getData() {
        return data;
    }

    public void setData(List<VehiculoUsuario> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResponseVehiculoUsuario{" +
                "data=" + data +
                '}';
    }
}
