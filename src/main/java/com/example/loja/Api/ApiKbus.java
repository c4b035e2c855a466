/*
 * Declares the Retrofit endpoints the app calls on its backend, each one a form-encoded POST whose
 * fields come from the method's parameters. Every method returns a Call, which sends nothing until
 * the caller executes or enqueues it. Only loginApp and the photo request add a static version
 * header, each with a different value. Paths that start with a slash resolve from the host root,
 * while the webresources paths are appended to the base URL's own path, so the base URL given to
 * the Retrofit builder decides where both groups land.
 */
package com.example.loja.Api;

import com.example.loja.Modelo.Gasto;
import com.example.loja.Modelo.Multas;
import com.example.loja.Modelo.PuntoControl;
import com.example.loja.Modelo.RastreoBus;
import com.example.loja.Modelo.Recorrido;
import com.example.loja.Modelo.Respuesta;
import com.example.loja.Modelo.Ruta;
import com.example.loja.Modelo.TipoGasto;
import com.example.loja.Modelo.TrazadoRuta;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Response.ResponseDespacho;
import com.example.loja.Response.ResponseInfoVehiculo;
import com.example.loja.Response.ResponseLogin;
import com.example.loja.Response.ResponseObtenerFoto;
import com.example.loja.Response.ResponsePuntos;
import com.example.loja.Response.ResponseRastreoBuses;
import com.example.loja.Response.ResponseTotales;

import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiKbus {

    /**
     * Sends the credentials together with device data (imei, version, token) and the numeric
     * sistema, sOperativo and idAppProyecto codes; the version header goes out in addition to the
     * version form field.
     */
    @FormUrlEncoded
    @Headers("version: 1.0.0")
    @POST("/bus/accesos/loginApp")
    Call<ResponseLogin> logiUsuario(@Field("usuarioUsuario") String usuario,
                                    @Field("claveUsuario") String clave,
                                    @Field("sistema") int sistema,
                                    @Field("sOperativo") int sOperativo,
                                    @Field("imei") String imei,
                                    @Field("version") String version,
                                    @Field("idAppProyecto") int idAppProyecto,
                                    @Field("token") String token);

    /**
     * Unlike login, this path is relative to the base URL; the device position goes out as the
     * decimal text of lat and lon, alongside imei, ip and host.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.usuarios/logOut")
    Call<ResponseApi> desloguear(@Field("idUsuario") int idUsuario,
                                 @Field("imei") String imei,
                                 @Field("ip") String ip,
                                 @Field("lat") double lat,
                                 @Field("lon") double lon,
                                 @Field("host") String host,
                                 @Field("sOperativo") int sOperativo,
                                 @Field("plataforma") int plataforma);

    /**
     * horaIni is a java.sql.Time, so its form value is the toString text in hh:mm:ss form, while
     * fecha is sent exactly as the caller formatted it.
     */
    @FormUrlEncoded
    @Headers({"version: 3.1.1"})
    @POST("/bus/foto/obtener")
    Call<ResponseObtenerFoto> postObtenerFoto(@Field("idAplicativo") int idAplicativo,
                                              @Field("fecha") String fecha,
                                              @Field("idVehiculo") int idVehiculo,
                                              @Field("idUsuario") int idUsuario,
                                              @Field("horaIni") Time horaIni,
                                              @Field("enDespacho") int enDespacho,
                                              @Field("tipo") int tipo);

    /**
     * The field is named idEmpresas in the plural, but the parameter carries a single company id.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.ultimodatoskps/posicionVehiculoEmpresa")
    Call<ResponseRastreoBuses> obtenerRastreoBuses(@Field("idEmpresas") int idEmpresa);


    /**
     * Returns a bare list instead of a wrapper response, and shares its path, trailing slash
     * included, with vehiculoUsuario.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.ultimodatoskps/posicionVehiculo/")
    Call<ArrayList<RastreoBus>> rastreoBus(@Field("idVehiculo") int idVehiculo);


    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.vehiculos/datosMarkersMap")
    Call<ResponseInfoVehiculo> infoVehiculo(@Field("idVehiculo") int idVehiculo);

    /**
     * Same endpoint and field as rastreoBus, but the vehicle id is text, so its format is up to
     * the caller.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.ultimodatoskps/posicionVehiculo/")
    Call<ArrayList<RastreoBus>> vehiculoUsuario(@Field("idVehiculo") String idVehiculo);

    /**
     * The answer comes back in the generic ResponseApi wrapper, like logout and the token calls.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.usuarios/estadoUsuario")
    Call<ResponseApi> estadoUsuario(@Field("idUsuario") int idUsuario);


    /**
     * ingresos goes out as Double.toString text.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.historic.liquidaciondiaria/registroIngresosApp")
    Call<ResponseApi> registroIngreso(@Field("lmnKbus") int lmnKbus,
                                      @Field("nmlKbus") String nmlKbus,
                                      @Field("idVehiculo") int idVehiculo,
                                      @Field("fecha") String fecha,
                                      @Field("ingresos") double ingresos);

    /**
     * Takes the same four values in the same order as listaDespacho; fecha is passed through
     * unchanged, so the caller owns its format.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.vehiculos/porVehiculoDiaV1")
    Call<ResponseTotales> obtenerTotales(@Field("idVehiculo") int idVehiculo,
                                         @Field("fecha") String fecha,
                                         @Field("lmnKbus") int lmnKbus,
                                         @Field("nmlKbus") String nmlKbus);

    /**
     * Returns a plain list of expense types for one company; the trailing slash in the path is
     * part of the request.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.gastos/leer/")
    Call<List<TipoGasto>> listaTipoGasto(@Field("lmnKbus") int lmnKbus,
                                         @Field("nmlKbus") String nmlKbus,
                                         @Field("idEmpresa") int idEmpresa);

    /**
     * Lists one vehicle's expenses for the day given in fecha, again as a plain list without a
     * wrapper.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.historic.gastovehiculo/leerDiario/")
    Call<List<Gasto>> listaGasto(@Field("lmnKbus") int lmnKbus,
                                 @Field("nmlKbus") String nmlKbus,
                                 @Field("idVehiculo") int idVehiculo,
                                 @Field("fecha") String fecha);

    /**
     * valorgasto is text, so the amount reaches the server exactly as typed, with no client-side
     * number parsing; the field name is all lowercase.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.historic.gastovehiculo/crear/")
    Call<Respuesta> guardarGasto(@Field("lmnKbus") int lmnKbus,
                                 @Field("nmlKbus") String nmlKbus,
                                 @Field("idGasto") int idGasto,
                                 @Field("valorgasto") String valorgasto,
                                 @Field("idVehiculo") int idVehiculo,
                                 @Field("fecha") String fecha);

    /**
     * idusuario is spelled in lowercase here, unlike the idUsuario used by the other requests, and
     * the server reads exactly this name.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.historic.comentariosiu/registrar/")
    Call<Respuesta> envioSugerencia(@Field("idCiudad") int idCiudad,
                                    @Field("idAplicativo") int idAplicativo,
                                    @Field("sugerencia") String sugerencia,
                                    @Field("correo") String correo,
                                    @Field("telefono") String telefono,
                                    @Field("nombre") String nombre,
                                    @Field("idusuario") int idusuario);

    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.historic.despachos/porVehiculoV1")
    Call<ResponseDespacho> listaDespacho(@Field("idVehiculo") int idVehiculo,
                                         @Field("fecha") String fecha,
                                         @Field("lmnKbus") int lmnKbus,
                                         @Field("nmlKbus") String nmlKbus);

    /**
     * The field names here are idVehicle and idRoute, which differ from the idVehiculo and idRuta
     * used elsewhere; horaIni is a string in this request.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.historic.papeletadespachos/generarpapeleta")
    Call<ResponsePuntos> listaPapeleta(@Field("idVehicle") int idVehicle,
                                       @Field("idRoute") int idRoute,
                                       @Field("horaIni") String horaIni,
                                       @Field("fechaDespacho") String fechaDespacho);

    /**
     * Returns Multas directly rather than a Response wrapper.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.historic.registromultasgenerales/porFechaVehiculo")
    Call<Multas> listaMultas(@Field("idVehiculo") int idVehiculo,
                             @Field("fechaMulta") String fechaMulta);

    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.rutas/porEmpresa")
    Call<List<Ruta>> listaRuta(@Field("idEmpresa") int idEmpresa);

    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.linearutas/trazado")
    Call<ArrayList<TrazadoRuta>> trazadoRuta(@Field("idRuta") int idRuta);

    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.puntorutas/puntosControlRuta")
    Call<List<PuntoControl>> obtenerPuntosControl(@Field("idRuta")int idRuta);

    /**
     * The boolean exceso goes out under the name mostrarExcesos as the text true or false, and
     * horaInicio and horaFin are plain strings.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.historic.datoskps/recorridoGeneral")
    Call<ArrayList<Recorrido>> recorridoGeneral(@Field("idVehiculo") int idVehiculo,
                                                @Field("fecha") String fecha,
                                                @Field("horaInicio") String horaInicio,
                                                @Field("mostrarExcesos") boolean exceso,
                                                @Field("horaFin") String horaFin);

    /**
     * Registers a token for one device and user; desactivarToken below identifies the device by
     * imei alone, without a user id.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.usuariotokenfirebase/registrar")
    Call<ResponseApi>saveToken(@Field("lmnKbus") int lmnKbus,
                               @Field("nmlKbus") String nmlKbus,
                               @Field("token") String token,
                               @Field("imei") String imei,
                               @Field("idUsuario") int idUsuario);

    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.usuariotokenfirebase/desactivar")
    Call<ResponseApi>desactivarToken(@Field("lmnKbus") int lmnKbus,
                               @Field("nmlKbus") String nmlKbus,
                               @Field("imei") String imei);


    /**
     * Sends the user name, the current password and the new one as plain form fields; the reply
     * uses Respuesta rather than ResponseApi.
     */
    @FormUrlEncoded
    @POST("webresources/com.kradac.kbus.rest.entities.logic.usuarios/cambiarPassword")
    Call<Respuesta>cambioContrasena(@Field("usuarioUsuario") String usuarioUsuario,
                               @Field("claveUsuario") String claveUsuario,
                               @Field("claveNueva") String claveNueva);



}
