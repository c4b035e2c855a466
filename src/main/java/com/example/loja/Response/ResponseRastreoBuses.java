/*
 * Bus-tracking reply with a success flag and a list of RastreoBuses entries; success stays false
 * and data null until set, and toString prints both; it does not extend ResponseApi.
 */
package com.example.loja.Response;

import com.example.loja.Modelo.RastreoBuses;

import java.util.List;

public class ResponseRastreoBuses {
    private boolean success;
    private List<RastreoBuses> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RastreoBuses> getData() {
        return data;
    }

    public void setData(List<RastreoBuses> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResponseRastreoBuses{" +
                "success=" + success +
                ", data=" + data +
                '}';
    }
}
