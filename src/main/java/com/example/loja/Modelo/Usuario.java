/*
 * Holds the signed-in user's identity, company, city, role and contact data, several integer
 * settings and counters, and the list of vehicles; every field is read-only except timRastreoEmp,
 * the one value with a setter.
 */
package com.example.loja.Modelo;

import java.util.List;

/**
 * The signed-in user as the login service returns it ("data"); SesionManager keeps it as JSON.
 */
public class Usuario {
    private int idUsuario;
    private String persona;
    private String empresa;
    private String correo;
    private String telefono;
    private int idEmpresa;
    private int idCiudad;
    private int idRolUsuario;
    private int timRastreoEmp;
    private int contadorApp;
    private int contadorPersonas;
    private int validadorApp;
    private int tipotrabajadorconteo;
    private int version;
    private List<Vehiculo> vehiculos;

    public int getIdUsuario() {
        return idUsuario;
    }

    public String getPersona() {
        return persona;
    }

    public String getEmpresa() {
        return empresa;
    }

    public String getCorreo() {
        return correo;
    }

    public String getTelefono() {
        return telefono;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public int getIdRolUsuario() {
        return idRolUsuario;
    }

    public int getTimRastreoEmp() {
        return timRastreoEmp;
    }

    public void setTimRastreoEmp(int timRastreoEmp) {
        this.timRastreoEmp = timRastreoEmp;
    }

    public int getContadorApp() {
        return contadorApp;
    }

    public int getContadorPersonas() {
        return contadorPersonas;
    }

    public int getValidadorApp() {
        return validadorApp;
    }

    public int getTipotrabajadorconteo() {
        return tipotrabajadorconteo;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes to it change this user's
     * vehicles.
     */
    public List<Vehiculo> getVehiculos() {
        return vehiculos;
    }

    /**
     * Lists only idUsuario, persona, empresa, idEmpresa and the vehicles; mail, phone, city, role
     * and the counters are left out, so a logged Usuario does not show them.
     */
    @Override
    public String toString() {
        return "Usuario{" +
                "idUsuario=" + idUsuario +
                ", persona='" + persona + '\'' +
                ", empresa='" + empresa + '\'' +
                ", idEmpresa=" + idEmpresa +
                ", vehiculos=" + vehiculos +
                '}';
    }
}
