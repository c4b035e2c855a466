/*
 * Holds static app settings: three non-final int ids any class can reassign, plus constant server
 * base addresses and login and logout path strings.
 */
package com.example.loja.Util;

public class Comunicacion {

    public static int idAplicativo = 5;
    public static int idAppProyecto = 1;
    public static int idPl = 2;

    public static final String DESARROLLO = "http://203.0.113.10:9091";
    public static final String PRODUCCION = "https://api-produccion.example:8080/rest/";
    public static final String PRODUCCION_NODE = "https://static.example/";
    public static final String LOGIN_USUARIO = "/bus/accesos/loginApp";
    public static final String LOGOUT_USUARIO = "/bus/accesos/logOut";
}
