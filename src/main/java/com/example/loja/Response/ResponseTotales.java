/*
 * Extends ResponseApi with a list of Totales as data; toString reports only that list, leaving out
 * any inherited fields.
 */
package com.example.loja.Response;

import com.example.loja.Modelo.Totales;

import java.util.List;

public class ResponseTotales extends ResponseApi {
    private List<Totales> data;

    public List<Totales> getData() {
        return data;
    }

    public void setData(List<Totales> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResponseTotales{" +
                "data=" + data +
                '}';
    }
}
