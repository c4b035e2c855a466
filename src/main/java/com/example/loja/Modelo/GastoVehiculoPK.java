package com.example.loja.Modelo;

/**
 * Key of a vehicle's expense: the expense type and the vehicle.
 */
public class GastoVehiculoPK {
    private int idGasto;
    private int idVehiculo;

    public int getIdGasto() {
        return idGasto;
    }

    public int getIdVehiculo() {
        return idVehiculo;
    }
}
