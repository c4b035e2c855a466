/*
 * Reemplazo del servicio REST de la empresa de buses, para ejecuciones locales y pruebas.
 * El servicio real no está disponible: este servidor pequeño (HttpServer del JDK y Gson) atiende las rutas
 * de Api/ApiKbus (POST con formulario, respuestas JSON con los nombres de campo de Modelo y Response).
 * Cada instancia carga una copia nueva de la semilla (propiedad "servidor.semilla", por defecto
 * stubs/server/semilla.json) y guarda en memoria lo que la app registra (claves, tokens, sugerencias,
 * gastos, ingresos), así que lo guardado cambia las respuestas siguientes. Toda respuesta se calcula con
 * esos datos y la petición.
 */
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One instance owns the HTTP listener and a mutable JSON tree parsed from the seed. Every request
 * is routed and answered under the instance lock, so the handlers read and change datos, tokens,
 * sugerencias and ingresos one request at a time.
 */
public class Servidor {

    /**
     * Shown when an account's estado is not 1, both by estadoUsuario and by the credential checks
     * in rechazo.
     */
    private static final String BLOQUEO = "Estimado usuario su cuenta ha sido bloqueada, para su activación comuníquese con el administrador";
    /**
     * Used by rechazo for an unknown user id or a wrong password; login answers with its own
     * shorter message instead.
     */
    private static final String CREDENCIALES = "Usuario o contraseña incorrectos, inicie sesión nuevamente.";
    /**
     * Comma-wrapped list of skyevento codes that recorrido drops when mostrarExcesos is "false".
     * The leading and trailing commas make contains(",12,") match whole codes only, so a code 1 or
     * 5 never matches inside 12 or 54.
     */
    private static final String EXCESOS = ",54,55,12,14,";

    private final HttpServer http;
    /**
     * The parsed seed. Handlers read its arrays (usuarios, vehiculos, empresas, rutas, despachos,
     * dias, gastos, recorridos), and cambiarPassword and guardarGasto change it in place, so those
     * changes last until the instance stops.
     */
    private final JsonObject datos;
    // Lo que la app registra mientras corre, además de lo que cambia dentro de datos (claves y gastos).
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /**
     * Suggestions in arrival order; the list size after each addition is the number echoed back,
     * starting at 1.
     */
    private final JsonArray sugerencias = new JsonArray();
    /**
     * Holds at most one entry per vehicle and date, because registrarIngresos updates an existing
     * entry instead of adding a second one.
     */
    private final JsonArray ingresos = new JsonArray();

    private Servidor(HttpServer http, JsonObject datos) {
        this.http = http;
        this.datos = datos;
    }

    /** Arranca en 127.0.0.1 (0 = un puerto libre) con una copia nueva de la semilla. */
    public static Servidor iniciar(int puerto) {
        // The system property overrides the seed path. The relative default resolves against the
        // working directory, so it is only found when the process starts from the directory that
        // contains stubs/.
        String archivo = System.getProperty("servidor.semilla", "stubs/server/semilla.json");
        // Each call reads the file again, so two instances never share the changes that requests
        // make.
        try (Reader r = new InputStreamReader(new FileInputStream(archivo), StandardCharsets.UTF_8)) {
            JsonObject datos = JsonParser.parseReader(r).getAsJsonObject();
            // Binding to the loopback address makes the server reachable only from this machine.
            // Port 0 lets the OS pick a free port, which puerto() reads back, and backlog 0 means
            // the system default.
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), puerto), 0);
            final Servidor s = new Servidor(http, datos);
            // A single context at the root receives every path; ruta() does all the routing.
            http.createContext("/", s::atender);
            http.start();
            return s;
        } catch (IOException e) {
            // File and socket errors surface unchecked, with the seed path in the message.
            throw new UncheckedIOException("No se pudo iniciar el servidor con la semilla " + archivo, e);
        }
    }

    public int puerto() {
        // Returns the port actually bound, so it is correct even when iniciar was given 0.
        return http.getAddress().getPort();
    }

    public String url() {
        // ruta() only looks for /bus/accesos/loginApp or /webresources/ in the path, so the
        // /kbusrest/ prefix is not checked on incoming requests.
        return "http://127.0.0.1:" + puerto() + "/kbusrest/";
    }

    public void detener() {
        // A delay of 0 stops at once, without waiting for exchanges in progress.
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        // The default port is 8080. A non-numeric argument throws NumberFormatException before
        // anything starts.
        Servidor s = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Reemplazo del servicio REST escuchando; URL base para la app: " + s.url());
        System.out.println("Usuarios de la semilla (usuario / contraseña):");
        // Prints claveDemo from the seed, while login compares against clave.
        for (JsonObject u : s.todos("usuarios")) {
            StringBuilder buses = new StringBuilder();
            for (JsonElement v : u.getAsJsonArray("vehiculos")) {
                JsonObject veh = s.buscar("vehiculos", "idVehiculo", v.getAsInt());
                // A listed vehicle id with no matching vehicle record is printed as the raw id.
                buses.append(buses.length() > 0 ? ", " : "").append(veh == null ? v.getAsString() : txt(veh, "regMuni"));
            }
            System.out.println("  " + txt(u, "usuario") + " / " + txt(u, "claveDemo") + "  (idUsuario " + num(u, "idUsuario")
                    + ", rol " + num(u, "idRolUsuario") + (num(u, "estado") == 1 ? ", activo" : ", bloqueado") + ", buses " + buses + ")");
        }
        // The LinkedHashSet keeps each trip date once, in seed order.
        Set<String> fechas = new LinkedHashSet<>();
        for (JsonObject d : s.todos("despachos")) fechas.add(txt(d, "fecha"));
        System.out.println("Días con despachos, multas, gastos y recorridos: " + fechas + ". Ctrl+C para detener.");
        // Joining the current thread never returns, which keeps main alive while the server's
        // threads answer requests until the process is killed.
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void atender(HttpExchange ex) throws IOException {
        // Every outcome, errors included, is sent as a JSON body with this status.
        int codigo = 200;
        String cuerpo;
        try {
            // Only POST is served; any other method gets 405 and its body is never read.
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                codigo = 405;
                cuerpo = "{\"error\":\"Solo se atienden peticiones POST\"}";
            } else {
                Map<String, String> f = formulario(ex.getRequestBody());
                JsonElement r;
                // Handlers change shared state, so routing and answering run under the instance
                // lock. The body is parsed before the lock is taken, so a slow upload does not
                // hold it.
                synchronized (this) {
                    r = responder(ruta(ex.getRequestURI().getPath()), f);
                }
                // responder gives null both for a path that ruta could not parse and for an
                // unknown route, and both are answered with 404.
                if (r == null) {
                    codigo = 404;
                    cuerpo = "{\"error\":\"Ruta desconocida\"}";
                } else {
                    cuerpo = r.toString();
                }
            }
        } catch (RuntimeException e) {
            // A runtime exception in a handler becomes 500 carrying only the exception's simple
            // class name; the stack trace goes to stderr.
            e.printStackTrace();
            codigo = 500;
            cuerpo = "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] b = cuerpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The declared length is the byte count of the UTF-8 body, not the character count, so
        // accented messages are sent whole.
        ex.sendResponseHeaders(codigo, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** "…/bus/accesos/loginApp" o lo que sigue a "/webresources/" sin el paquete: "usuarios/logOut". */
    static String ruta(String path) {
        // Example: ".../webresources/pkg.usuarios/logOut/" loses the trailing slash, keeps the
        // entity text after its last dot ("usuarios") and gives "usuarios/logOut".
        if (path.endsWith("/bus/accesos/loginApp")) return "loginApp";
        int w = path.indexOf("/webresources/");
        // A path without /webresources/ gives null, which is answered with 404.
        if (w < 0) return null;
        String resto = path.substring(w + "/webresources/".length());
        while (resto.endsWith("/")) resto = resto.substring(0, resto.length() - 1);
        int barra = resto.indexOf('/');
        // An entity with no action segment after it cannot be routed.
        if (barra < 0) return null;
        String entidad = resto.substring(0, barra);
        return entidad.substring(entidad.lastIndexOf('.') + 1) + resto.substring(barra);
    }

    private static Map<String, String> formulario(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads the whole body into memory before decoding it.
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        Map<String, String> f = new HashMap<>();
        // Splits application/x-www-form-urlencoded pairs on "&"; URLDecoder turns "+" into a space
        // and %XX escapes into UTF-8 bytes.
        for (String par : new String(b.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (par.isEmpty()) continue;
            int i = par.indexOf('=');
            // A key without "=" maps to the empty string, and a repeated key keeps only its last
            // value.
            String k = i < 0 ? par : par.substring(0, i), v = i < 0 ? "" : par.substring(i + 1);
            f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return f;
    }

    private JsonElement responder(String ruta, Map<String, String> f) {
        if (ruta == null) return null;
        switch (ruta) {
            case "loginApp": return login(f);
            // entero gives Integer.MIN_VALUE for a missing or non-numeric parameter, so the
            // handler then usually finds no record and takes its not-found branch.
            case "usuarios/estadoUsuario": return estadoUsuario(entero(f.get("idUsuario")));
            case "usuarios/logOut": return logOut(entero(f.get("idUsuario")));
            case "usuarios/cambiarPassword": return cambiarPassword(f);
            case "usuariotokenfirebase/registrar": return registrarToken(f);
            case "usuariotokenfirebase/desactivar": return desactivarToken(f);
            case "comentariosiu/registrar": return sugerencia(f);
            // idVehiculo is passed on as text here because this route accepts a comma-separated
            // list of ids.
            case "ultimodatoskps/posicionVehiculo": return posicionVehiculo(f.get("idVehiculo"));
            case "ultimodatoskps/posicionVehiculoEmpresa": return posicionEmpresa(entero(f.get("idEmpresas")));
            case "vehiculos/datosMarkersMap": return infoVehiculo(entero(f.get("idVehiculo")));
            case "rutas/porEmpresa": return rutas(entero(f.get("idEmpresa")));
            case "linearutas/trazado": return trazado(entero(f.get("idRuta")));
            case "puntorutas/puntosControlRuta": return puntosControl(entero(f.get("idRuta")));
            case "despachos/porVehiculoV1": return despachos(f);
            case "papeletadespachos/generarpapeleta": return papeleta(f);
            case "vehiculos/porVehiculoDiaV1": return totales(f);
            case "liquidaciondiaria/registroIngresosApp": return registrarIngresos(f);
            case "gastos/leer": return tiposGasto(f);
            case "gastovehiculo/leerDiario": return gastosDiarios(f);
            case "gastovehiculo/crear": return guardarGasto(f);
            case "registromultasgenerales/porFechaVehiculo": return multas(entero(f.get("idVehiculo")), f.get("fechaMulta"));
            case "datoskps/recorridoGeneral": return recorrido(f);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- sesión

    private JsonObject login(Map<String, String> f) {
        // A missing usuarioUsuario matches no user, because txt returns "" and "".equals(null) is
        // false.
        JsonObject u = buscarTexto("usuarios", "usuario", f.get("usuarioUsuario"));
        JsonObject r = new JsonObject();
        // Only the name and clave are checked here. estado is not, and estadoUsuario reports it.
        if (u == null || !txt(u, "clave").equals(f.get("claveUsuario"))) {
            r.add("data", JsonNull.INSTANCE);
            r.addProperty("m", "Usuario o contraseña incorrectos.");
            return r;
        }
        JsonObject d = new JsonObject();
        // Copies these user fields as stored; a field absent from the seed is added as JSON null.
        for (String k : new String[]{"idUsuario", "persona", "correo", "telefono", "idEmpresa", "idCiudad", "idRolUsuario",
                "timRastreoEmp", "contadorApp", "contadorPersonas", "validadorApp", "tipotrabajadorconteo", "version"}) {
            d.add(k, u.get(k));
        }
        // The company name is resolved through idEmpresa; an unknown company gives an empty
        // string.
        d.addProperty("empresa", txt(empresaDe(u), "empresa"));
        JsonArray vs = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("vehiculos")) {
            JsonObject v = buscar("vehiculos", "idVehiculo", id.getAsInt()), o = new JsonObject();
            for (String k : new String[]{"idVehiculo", "regMuni", "equipo", "timRastreo", "idTipo"}) o.add(k, v.get(k));
            vs.add(o);
        }
        d.add("vehiculos", vs);
        r.add("data", d);
        r.addProperty("m", "Bienvenido " + txt(u, "persona"));
        return r;
    }

    private JsonObject estadoUsuario(int idUsuario) {
        JsonObject u = buscar("usuarios", "idUsuario", idUsuario);
        // e is 0 for an unknown user and 1 otherwise. estado carries the seed value, and the
        // message becomes BLOQUEO whenever estado is not 1.
        if (u == null) return conE(0, "El usuario no existe.", "estado", 0);
        JsonObject r = conE(1, num(u, "estado") == 1 ? "Cuenta activa" : BLOQUEO, "estado", num(u, "estado"));
        r.addProperty("version", num(u, "version"));
        return r;
    }

    private JsonObject logOut(int idUsuario) {
        // No session is kept, so this only confirms that the user id exists.
        return buscar("usuarios", "idUsuario", idUsuario) == null ? conE(0, "El usuario no existe.", null, 0) : conE(1, "Sesión cerrada.", null, 0);
    }

    private JsonObject cambiarPassword(Map<String, String> f) {
        JsonObject u = buscarTexto("usuarios", "usuario", f.get("usuarioUsuario"));
        String nueva = f.get("claveNueva");
        String mensaje;
        // The checks run in the order user, current password, new password, and the first failure
        // decides the message.
        boolean ok = false;
        if (u == null) {
            mensaje = "El usuario no existe.";
        } else if (!txt(u, "clave").equals(f.get("claveUsuario"))) {
            mensaje = "La contraseña actual no es correcta.";
        } else if (nueva == null || nueva.trim().isEmpty()) {
            mensaje = "Ingrese la nueva contraseña.";
        } else {
            // The trimmed new password replaces clave in datos, so the next login on this instance
            // must use it.
            u.addProperty("clave", nueva.trim());
            mensaje = "Contraseña Cambiada.";
            ok = true;
        }
        return respuesta(ok, mensaje, "mensaje");
    }

    /** null si el par idUsuario / clave es de un usuario (activo, si se exige); si no, la negativa {e, msj}. */
    private JsonObject rechazo(JsonObject u, String clave, boolean exigirActivo) {
        // Wrong credentials give e=0 whatever the account state; only correct credentials on an
        // inactive account give e=2.
        if (u == null || !txt(u, "clave").equals(clave)) return conE(0, CREDENCIALES, null, 0);
        if (exigirActivo && num(u, "estado") != 1) return conE(2, BLOQUEO, null, 0);
        return null;
    }

    private JsonObject registrarToken(Map<String, String> f) {
        // The user is found by the id in lmnKbus, and nmlKbus is checked as that user's clave.
        JsonObject u = buscar("usuarios", "idUsuario", entero(f.get("lmnKbus")));
        JsonObject no = rechazo(u, f.get("nmlKbus"), true);
        if (no != null) return no;
        String token = f.get("token"), imei = f.get("imei");
        if (token == null || token.trim().isEmpty() || imei == null || imei.trim().isEmpty()) {
            return conE(0, "Falta el token o el imei.", null, 0);
        }
        JsonObject t = new JsonObject();
        t.addProperty("idUsuario", num(u, "idUsuario"));
        t.addProperty("token", token);
        t.addProperty("activo", true);
        // The map is keyed by imei, so registering again from the same device replaces the earlier
        // token and user and makes it active again. put returns null only the first time, which
        // picks the "registrado" message.
        boolean nuevo = tokens.put(imei, t) == null;
        return conE(1, nuevo ? "Token registrado." : "Token actualizado.", null, 0);
    }

    private JsonObject desactivarToken(Map<String, String> f) {
        JsonObject u = buscar("usuarios", "idUsuario", entero(f.get("lmnKbus")));
        // Unlike registering, deactivation passes false here, so an inactive account may still
        // deactivate its token.
        JsonObject no = rechazo(u, f.get("nmlKbus"), false);
        if (no != null) return no;
        JsonObject t = f.get("imei") == null ? null : tokens.get(f.get("imei"));
        // Refused when the device has no token, when its token is already inactive, or when the
        // token belongs to another user. A successful call keeps the entry and only marks it
        // inactive.
        if (t == null || !t.get("activo").getAsBoolean() || num(t, "idUsuario") != num(u, "idUsuario")) {
            return conE(0, "No hay un token activo para este dispositivo.", null, 0);
        }
        t.addProperty("activo", false);
        return conE(1, "Token desactivado.", null, 0);
    }

    private JsonObject sugerencia(Map<String, String> f) {
        // A missing or blank text is refused before anything is stored.
        String texto = f.get("sugerencia") == null ? "" : f.get("sugerencia").trim();
        if (texto.isEmpty()) return respuesta(false, "Ingrese su sugerencia", "message");
        JsonObject s = new JsonObject();
        // Stores these form fields as sent; an absent field becomes JSON null.
        for (String k : new String[]{"idCiudad", "idAplicativo", "correo", "telefono", "nombre", "idusuario"}) s.addProperty(k, f.get(k));
        s.addProperty("sugerencia", texto);
        sugerencias.add(s);
        // The number is the list size after adding, so the first suggestion is n.º 1.
        return respuesta(true, "Sugerencia n.º " + sugerencias.size() + " recibida, gracias por su aporte.", "message");
    }

    // ---------------------------------------------------------------- mapa

    private JsonArray posicionVehiculo(String ids) {
        JsonArray r = new JsonArray();
        // Example: "3, 7,x" gives ids 3 and 7 after trimming, and "x" is skipped. Unknown ids are
        // skipped too, so the array can be shorter than the list, and a missing parameter gives an
        // empty array.
        for (String id : (ids == null ? "" : ids).split(",")) {
            JsonObject v = buscar("vehiculos", "idVehiculo", entero(id.trim()));
            if (v == null) continue;
            JsonObject p = v.getAsJsonObject("posicion"), o = new JsonObject();
            o.add("latitud", p.get("latitud"));
            o.add("longitud", p.get("longitud"));
            o.add("iconLast", p.get("iconLast"));
            // vehiculo and velocidad are sent as strings; the other fields keep their seed JSON
            // types.
            o.addProperty("vehiculo", String.valueOf(num(v, "idVehiculo")));
            o.add("regMunicipal", v.get("regMuni"));
            o.addProperty("velocidad", p.get("velocidad").getAsString());
            o.add("fechaHora", p.get("fechaHora"));
            r.add(o);
        }
        return r;
    }

    private JsonObject posicionEmpresa(int idEmpresa) {
        JsonArray data = new JsonArray();
        for (JsonObject v : todos("vehiculos")) {
            // Only vehicles of the requested company are included; success is false, with an empty
            // data array, when it has none.
            if (num(v, "idEmpresa") != idEmpresa) continue;
            JsonObject p = v.getAsJsonObject("posicion"), o = new JsonObject();
            o.add("latitudLast", p.get("latitud"));
            o.add("longitudLast", p.get("longitud"));
            o.add("deviceLast", v.get("equipo"));
            o.add("rumbo", p.get("rumbo"));
            o.add("dateTimeLast", p.get("fechaHora"));
            o.add("speedLast", p.get("velocidad"));
            o.addProperty("idCompanyLast", String.valueOf(idEmpresa));
            o.add("id_sky_evento", p.get("evento"));
            o.add("id_rutaDispach", p.get("idRuta"));
            o.add("muniRegLast", v.get("regMuni"));
            o.add("iconLast", p.get("iconLast"));
            o.add("addressLast", p.get("direccion"));
            o.addProperty("idVehicleLast", String.valueOf(num(v, "idVehiculo")));
            o.add("pasajeros", p.get("pasajeros"));
            data.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("success", data.size() > 0);
        r.add("data", data);
        return r;
    }

    private JsonObject infoVehiculo(int idVehiculo) {
        JsonObject v = buscar("vehiculos", "idVehiculo", idVehiculo);
        if (v == null) {
            JsonObject r = respuesta(false, "El vehículo no existe.", "message");
            // Only the not-found reply has a failure field; the found reply has success true and
            // no failure.
            r.addProperty("failure", true);
            return r;
        }
        JsonObject p = v.getAsJsonObject("posicion"), d = new JsonObject();
        // The route comes from the vehicle's current position (posicion.idRuta); when no route
        // matches, the reply says "Sin ruta asignada".
        JsonObject ruta = buscar("rutas", "idRuta", num(p, "idRuta"));
        d.addProperty("empresa", txt(buscar("empresas", "idEmpresa", num(v, "idEmpresa")), "empresa"));
        d.add("muniRegLast", v.get("regMuni"));
        d.add("equipo", v.get("equipo"));
        d.add("pasajeros", p.get("pasajeros"));
        d.addProperty("ruta", ruta == null ? "Sin ruta asignada" : txt(ruta, "ruta"));
        JsonObject r = respuesta(true, "Datos del vehículo", "message");
        r.add("data", d);
        return r;
    }

    private JsonArray rutas(int idEmpresa) {
        JsonArray r = new JsonArray();
        for (JsonObject ruta : todos("rutas")) {
            if (num(ruta, "idEmpresa") != idEmpresa) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"idRuta", "color", "icono", "rango", "minutosantes", "minutosdespues", "ruta"}) o.add(k, ruta.get(k));
            r.add(o);
        }
        return r;
    }

    private JsonArray trazado(int idRuta) {
        JsonArray r = new JsonArray();
        JsonObject ruta = buscar("rutas", "idRuta", idRuta);
        if (ruta == null) return r;
        // Each seed point is an array [latitud, longitud, regreso]; an unknown route gives an
        // empty array.
        for (JsonElement e : ruta.getAsJsonArray("trazado")) {
            JsonArray p = e.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.add("latitud", p.get(0));
            o.add("longitud", p.get(1));
            o.add("regreso", p.get(2));
            r.add(o);
        }
        return r;
    }

    private JsonArray puntosControl(int idRuta) {
        JsonArray r = new JsonArray();
        JsonObject ruta = buscar("rutas", "idRuta", idRuta);
        if (ruta == null) return r;
        for (JsonElement e : ruta.getAsJsonArray("puntos")) {
            // Each point is deep-copied, so adding the ruta field does not change the seed.
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("ruta", idRuta);
            r.add(o);
        }
        return r;
    }

    // ---------------------------------------------------------------- despachos, papeleta, totales, ingresos

    /** Puede leer el vehículo: lo tiene asignado, o es rol 2 (vista de empresa) y el vehículo es de su empresa. */
    private boolean puedeVer(JsonObject u, int idVehiculo) {
        JsonObject v = buscar("vehiculos", "idVehiculo", idVehiculo);
        if (v == null) return false;
        for (JsonElement id : u.getAsJsonArray("vehiculos")) if (id.getAsInt() == idVehiculo) return true;
        return num(u, "idRolUsuario") == 2 && num(v, "idEmpresa") == num(u, "idEmpresa");
    }

    /** Despachos del vehículo en la fecha, por hora de inicio. */
    private List<JsonObject> despachosDe(int idVehiculo, String fecha) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject d : todos("despachos")) {
            if (num(d, "idVehiculo") == idVehiculo && txt(d, "fecha").equals(fecha)) r.add(d);
        }
        // Start times are compared in seconds of the day, and an unparsable time counts as -1, so
        // it sorts first. The values lie between -1 and 86399, so the subtraction cannot overflow.
        r.sort((a, b) -> segundos(txt(a, "horaInicio")) - segundos(txt(b, "horaInicio")));
        return r;
    }

    /**
     * Un despacho tal como lo ven la app y la papeleta: en cada punto de control la diferencia entre la llegada
     * y la hora debida; un atraso en un punto sancionable se multa por minuto iniciado con la tarifa de la empresa.
     * Devuelve {despacho: Despacho, puntos: [Puntos], atraso: segundos, multa: dólares}.
     */
    private JsonObject calcular(JsonObject d) {
        JsonObject ruta = buscar("rutas", "idRuta", num(d, "idRuta"));
        JsonObject v = buscar("vehiculos", "idVehiculo", num(d, "idVehiculo"));
        JsonObject emp = buscar("empresas", "idEmpresa", num(v, "idEmpresa"));
        int atraso = 0, adelanto = 0;
        double multa = 0;
        JsonArray puntos = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("puntos")) {
            JsonArray p = e.getAsJsonArray();
            JsonObject pc = null;
            // Finds the route's control point whose id is p[0]; if ids repeat, the last match
            // wins.
            for (JsonElement x : ruta.getAsJsonArray("puntos")) {
                if (num(x.getAsJsonObject(), "idPunto") == p.get(0).getAsInt()) pc = x.getAsJsonObject();
            }
            // p is [idPunto, due time, arrival time], and dif is arrival minus due: due 08:10:00
            // with arrival 08:12:30 gives 150 s.
            int dif = segundos(p.get(2).getAsString()) - segundos(p.get(1).getAsString());
            boolean sancion = dif > 0 && pc.get("sancionable").getAsBoolean();
            // Every started minute is fined: 150 s gives ceil(2.5) = 3 minutes, and at a
            // multaMinuto of 0.50 that is 1.50. Early or on-time arrivals, and points that are not
            // sancionable, cost 0.
            double valor = sancion ? Math.ceil(dif / 60.0) * dec(emp, "multaMinuto") : 0;
            // Lateness and earliness add up separately as positive seconds; an on-time point adds
            // to neither.
            if (dif > 0) atraso += dif; else adelanto -= dif;
            multa += valor;
            JsonObject q = new JsonObject();
            q.addProperty("idVehicleView", num(v, "idVehiculo"));
            q.addProperty("idPointView", String.valueOf(num(pc, "idPunto")));
            q.addProperty("orderPointView", String.valueOf(num(pc, "orden")));
            q.add("fecha", d.get("fecha"));
            q.add("pointView", pc.get("punto"));
            q.add("timeView", p.get(2));
            q.add("timeDebView", p.get(1));
            q.add("timeLlView", p.get(2));
            // Signed text: 150 gives "+00:02:30", -45 gives "-00:00:45", and 0 gives "00:00:00".
            q.addProperty("timeDifView", (dif > 0 ? "+" : dif < 0 ? "-" : "") + hms(Math.abs(dif)));
            q.addProperty("tipoMulta", sancion ? "Atraso" : "Ninguna");
            q.addProperty("multa", dinero(valor));
            q.addProperty("valorMulta", valor);
            q.addProperty("sancion", String.valueOf(sancion));
            q.addProperty("latitud", pc.get("latitud").getAsString());
            q.addProperty("longitud", pc.get("longitud").getAsString());
            puntos.add(q);
        }
        JsonObject o = new JsonObject();
        o.add("idRuta", d.get("idRuta"));
        o.add("idVehiculo", d.get("idVehiculo"));
        o.add("fechaInicio", d.get("fecha"));
        o.add("horaInicio", d.get("horaInicio"));
        o.add("ruta", ruta.get("ruta"));
        o.addProperty("empresaVehiculo", txt(emp, "empresa"));
        o.add("placaVehiculo", v.get("placa"));
        o.add("regMunVehiculo", v.get("regMuni"));
        // With no lateness or no earliness the field holds the text "null", not JSON null.
        o.addProperty("atraso", atraso > 0 ? hms(atraso) : "null");
        o.addProperty("adelanto", adelanto > 0 ? hms(adelanto) : "null");
        // justificado, estado and observacion are fixed values, whatever the seed trip holds.
        o.addProperty("justificado", "0.00");
        o.addProperty("multa", dinero(multa));
        o.add("multaexceso", d.get("multaexceso"));
        o.add("kilometraje", d.get("kilometraje"));
        o.add("pasajeros", d.get("pasajeros"));
        o.add("horaFinProg", d.get("horaFinProg"));
        o.addProperty("estado", "Finalizado");
        o.add("conductor", d.get("conductor"));
        o.add("ayudante", d.get("ayudante"));
        o.addProperty("observacion", "");
        JsonObject r = new JsonObject();
        r.add("despacho", o);
        r.add("puntos", puntos);
        // The raw totals in seconds and dollars, which totales and multas add up over the day.
        r.addProperty("atraso", atraso);
        r.addProperty("multa", multa);
        return r;
    }

    /** null si el usuario (lmnKbus, nmlKbus) puede leer el vehículo en esa fecha; si no, {e, msj, data: []}. */
    private JsonObject negarLectura(Map<String, String> f) {
        JsonObject u = buscar("usuarios", "idUsuario", entero(f.get("lmnKbus")));
        JsonObject no = rechazo(u, f.get("nmlKbus"), true);
        // The checks run in the order credentials, vehicle access, date shape; access and date
        // refusals both use e=1.
        if (no == null && !puedeVer(u, entero(f.get("idVehiculo")))) no = conE(1, "El vehículo no está asignado a su cuenta.", null, 0);
        // Only the pattern of four, two and two digits is checked; month and day ranges are not.
        if (no == null && !fechaValida(f.get("fecha"))) no = conE(1, "Fecha no válida.", null, 0);
        // An empty data array is attached to every refusal, so it has the same fields as a
        // successful reply.
        if (no != null) no.add("data", new JsonArray());
        return no;
    }

    private JsonObject despachos(Map<String, String> f) {
        JsonObject no = negarLectura(f);
        if (no != null) return no;
        JsonArray data = new JsonArray();
        for (JsonObject d : despachosDe(entero(f.get("idVehiculo")), f.get("fecha"))) {
            JsonObject o = calcular(d).getAsJsonObject("despacho");
            // numDisVehiculos numbers the day's trips 1, 2, 3 in start-time order.
            o.addProperty("numDisVehiculos", data.size() + 1);
            data.add(o);
        }
        JsonObject r = conE(1, data.size() == 0 ? "No hay despachos en la fecha " + f.get("fecha") + "." : data.size() + (data.size() == 1 ? " despacho." : " despachos."), null, 0);
        r.add("data", data);
        return r;
    }

    private JsonObject papeleta(Map<String, String> f) {
        // Example: horaIni "8:05" is 29100 s and matches a stored start of "08:05:00", because
        // both are compared in seconds.
        int hora = segundos(f.get("horaIni"));
        JsonObject r = new JsonObject();
        for (JsonObject d : despachosDe(entero(f.get("idVehicle")), f.get("fechaDespacho"))) {
            // hora >= 0 rules out an unparsable horaIni, which would otherwise match a stored
            // start that also fails to parse as -1.
            if (num(d, "idRuta") == entero(f.get("idRoute")) && hora >= 0 && segundos(txt(d, "horaInicio")) == hora) {
                r.addProperty("success", true);
                // Only the first trip that matches vehicle, date, route and start time is used,
                // and only its points are returned.
                r.add("puntos", calcular(d).get("puntos"));
                return r;
            }
        }
        r.addProperty("success", false);
        r.add("puntos", new JsonArray());
        return r;
    }

    private JsonObject totales(Map<String, String> f) {
        JsonObject no = negarLectura(f);
        if (no != null) return no;
        int idVehiculo = entero(f.get("idVehiculo"));
        String fecha = f.get("fecha");
        List<JsonObject> ds = despachosDe(idVehiculo, fecha);
        JsonObject r = conE(1, ds.isEmpty() ? "No hay despachos en la fecha " + fecha + "." : "Totales del " + fecha + ".", null, 0);
        JsonArray data = new JsonArray();
        r.add("data", data);
        // With no trips, data stays empty but e is still 1.
        if (ds.isEmpty()) return r;
        JsonObject emp = buscar("empresas", "idEmpresa", num(buscar("vehiculos", "idVehiculo", idVehiculo), "idEmpresa"));
        // dia holds the day's extra figures (fare counts, discount, passengers outside trips);
        // without a dia record they count as 0.
        JsonObject dia = dia(idVehiculo, fecha);
        int pasajeros = 0, atraso = 0, puntos = 0;
        double km = 0;
        Set<String> rutas = new LinkedHashSet<>(), conductores = new LinkedHashSet<>();
        for (JsonObject d : ds) {
            JsonObject c = calcular(d);
            pasajeros += num(d, "pasajeros");
            atraso += num(c, "atraso");
            puntos += d.getAsJsonArray("puntos").size();
            km += Double.parseDouble(txt(d, "kilometraje"));
            rutas.add(String.valueOf(num(d, "idRuta")));
            conductores.add(txt(d, "conductor"));
        }
        int normal = dia == null ? 0 : num(dia, "numeronormal"), media = dia == null ? 0 : num(dia, "numeromedia");
        JsonObject t = new JsonObject();
        t.addProperty("idVehiculo", idVehiculo);
        t.addProperty("conductoresDia", String.join(", ", conductores));
        t.addProperty("pasajerosdespacho", pasajeros);
        t.addProperty("salidasdespacho", ds.size());
        // Passengers times tarifaPonderada, rounded to cents: 123 passengers at 0.31 give 38.13.
        t.addProperty("recaudodespacho", redondear(pasajeros * dec(emp, "tarifaPonderada")));
        // Planned and completed trips are both the number of trips found, as are planned and
        // passed points.
        t.addProperty("vplanificadas", ds.size());
        t.addProperty("vrealizadas", ds.size());
        t.addProperty("kilometraje", (int) Math.round(km));
        // Minutes late round up: 61 s gives (61+59)/60 = 2, and 0 s gives 0.
        t.addProperty("minatrasados", (atraso + 59) / 60);
        t.addProperty("puntosplanificados", puntos);
        t.addProperty("puntosatravesados", puntos);
        t.addProperty("descuento", dia == null ? 0 : num(dia, "descuento"));
        // The route and start time come from the first trip by start time; the end time comes from
        // the last trip's programmed end.
        t.add("ruta", ds.get(0).get("idRuta"));
        t.add("horaIni", ds.get(0).get("horaInicio"));
        t.add("horaFin", ds.get(ds.size() - 1).get("horaFinProg"));
        t.add("valorCajaComun", emp.get("valorCajaComun"));
        t.add("valorCajaComun2", emp.get("valorCajaComun2"));
        t.addProperty("nombreRuta", txt(buscar("rutas", "idRuta", num(ds.get(0), "idRuta")), "ruta"));
        t.addProperty("listIdRutas", String.join(",", rutas));
        t.add("tarifaPonderada", emp.get("tarifaPonderada"));
        t.addProperty("tarifanormal", redondear(normal * dec(emp, "tarifaNormal")));
        t.addProperty("tarifanmedia", redondear(media * dec(emp, "tarifaMedia")));
        t.addProperty("numeronormal", normal);
        t.addProperty("numeromedia", media);
        // The day's total is the trip passengers plus pasajerosFuera from the dia record.
        t.addProperty("totalDia", pasajeros + (dia == null ? 0 : num(dia, "pasajerosFuera")));
        data.add(t);
        return r;
    }

    private JsonObject registrarIngresos(Map<String, String> f) {
        // The amount is parsed even when access is refused, but a refusal's message takes
        // precedence over an invalid amount.
        JsonObject no = negarLectura(f);
        double valor;
        try {
            valor = Double.parseDouble(f.get("ingresos"));
        } catch (RuntimeException e) {
            // A missing field (NullPointerException) and non-numeric text (NumberFormatException)
            // both become NaN and are then refused.
            valor = Double.NaN;
        }
        String mensaje;
        if (no != null) {
            mensaje = txt(no, "msj");
        } else if (Double.isNaN(valor) || Double.isInfinite(valor) || valor < 0) {
            mensaje = "Ingrese un monto válido.";
        } else {
            int idVehiculo = entero(f.get("idVehiculo"));
            String fecha = f.get("fecha"), bus = txt(buscar("vehiculos", "idVehiculo", idVehiculo), "regMuni");
            JsonObject previo = null;
            for (JsonElement e : ingresos) {
                JsonObject i = e.getAsJsonObject();
                // If several entries matched, the last one would win; in practice there is at most
                // one per vehicle and date.
                if (num(i, "idVehiculo") == idVehiculo && txt(i, "fecha").equals(fecha)) previo = i;
            }
            if (previo == null) {
                previo = new JsonObject();
                previo.addProperty("idVehiculo", idVehiculo);
                previo.addProperty("fecha", fecha);
                ingresos.add(previo);
                mensaje = "Ingresos de $ " + dinero(valor) + " registrados para " + bus + " el " + fecha + ".";
            } else {
                // The previous amount is read before the next step overwrites it: registering 50
                // and then 60 gives "actualizados: $ 60.00 (antes $ 50.00)".
                mensaje = "Ingresos de " + bus + " el " + fecha + " actualizados: $ " + dinero(valor) + " (antes $ " + dinero(dec(previo, "ingresos")) + ").";
            }
            previo.addProperty("ingresos", valor);
            previo.addProperty("idUsuario", entero(f.get("lmnKbus")));
            // A success carries e=1 along with success, failure and message, so it fits both reply
            // shapes the routes use.
            JsonObject r = conE(1, mensaje, null, 0);
            r.addProperty("success", true);
            r.addProperty("failure", false);
            r.addProperty("message", mensaje);
            return r;
        }
        // A refusal keeps negarLectura's e (0 bad credentials, 2 inactive, 1 access or date); an
        // invalid amount uses 1.
        JsonObject r = conE(no == null ? 1 : num(no, "e"), mensaje, null, 0);
        r.addProperty("success", false);
        r.addProperty("failure", true);
        r.addProperty("message", mensaje);
        return r;
    }

    // ---------------------------------------------------------------- gastos y multas

    /** El usuario activo con esa clave que tiene el vehículo (la app manda el id del vehículo como lmnKbus), o null. */
    private JsonObject dueno(int idVehiculo, String clave) {
        for (JsonObject u : todos("usuarios")) {
            // Users are scanned in seed order, and the first active one with this clave who can
            // see the vehicle is returned.
            if (num(u, "estado") == 1 && txt(u, "clave").equals(clave) && puedeVer(u, idVehiculo)) return u;
        }
        return null;
    }

    private JsonArray tiposGasto(Map<String, String> f) {
        int idVehiculo = entero(f.get("lmnKbus")), idEmpresa = entero(f.get("idEmpresa"));
        JsonObject emp = buscar("empresas", "idEmpresa", idEmpresa);
        // Returns an empty array for an unknown company, a failed owner check, or a vehicle that
        // belongs to another company.
        if (emp == null || dueno(idVehiculo, f.get("nmlKbus")) == null
                || num(buscar("vehiculos", "idVehiculo", idVehiculo), "idEmpresa") != idEmpresa) {
            return new JsonArray();
        }
        // A deep copy, so the seed's expense types are never changed through the reply.
        return emp.getAsJsonArray("tiposGasto").deepCopy();
    }

    private JsonArray gastosDiarios(Map<String, String> f) {
        int idVehiculo = entero(f.get("idVehiculo"));
        JsonArray r = new JsonArray();
        // Both lmnKbus and idVehiculo must be vehicles that an active user with this clave can
        // see; if either check fails, the reply is an empty array.
        if (dueno(entero(f.get("lmnKbus")), f.get("nmlKbus")) == null || dueno(idVehiculo, f.get("nmlKbus")) == null) return r;
        for (JsonObject g : todos("gastos")) {
            if (num(g, "idVehiculo") != idVehiculo || !txt(g, "fecha").equals(f.get("fecha"))) continue;
            JsonObject o = new JsonObject(), pk = new JsonObject();
            o.addProperty("eliminado", false);
            o.add("fechaHoraRegistro", g.get("fechaHoraRegistro"));
            o.add("idUsuarioRegistro", g.get("idUsuarioRegistro"));
            o.add("valorGasto", g.get("valorGasto"));
            // Seed records without a version report 1.
            o.addProperty("version", g.has("version") ? num(g, "version") : 1);
            pk.add("idGasto", g.get("idGasto"));
            pk.add("idVehiculo", g.get("idVehiculo"));
            o.add("gastoVehiculoPK", pk);
            r.add(o);
        }
        return r;
    }

    /** Crea o reemplaza el gasto de ese tipo, vehículo y día. */
    private JsonObject guardarGasto(Map<String, String> f) {
        int idVehiculo = entero(f.get("idVehiculo")), idGasto = entero(f.get("idGasto"));
        String fecha = f.get("fecha"), texto = f.get("valorgasto") == null ? "" : f.get("valorgasto").trim();
        JsonObject u = dueno(idVehiculo, f.get("nmlKbus"));
        if (u == null || dueno(entero(f.get("lmnKbus")), f.get("nmlKbus")) == null) {
            return respuesta(false, "No autorizado: el vehículo no pertenece a un usuario activo con esa clave.", "message");
        }
        // The checks run in the order authorization, date shape, expense type, value, and the
        // first failure decides the message.
        if (!fechaValida(fecha)) return respuesta(false, "Fecha no válida.", "message");
        JsonObject tipo = null;
        // Valid expense types come from the company of the vehicle, not from a form field.
        for (JsonElement e : buscar("empresas", "idEmpresa", num(buscar("vehiculos", "idVehiculo", idVehiculo), "idEmpresa")).getAsJsonArray("tiposGasto")) {
            if (num(e.getAsJsonObject(), "idGasto") == idGasto) tipo = e.getAsJsonObject();
        }
        if (tipo == null) return respuesta(false, "Tipo de gasto no válido.", "message");
        if (texto.isEmpty()) return respuesta(false, "Ingrese el valor del gasto.", "message");
        double valor;
        try {
            // A decimal comma is accepted: "12,5" parses as 12.5.
            valor = Double.parseDouble(texto.replace(',', '.'));
        } catch (NumberFormatException e) {
            return respuesta(false, "El valor \"" + texto + "\" no es un número.", "message");
        }
        if (Double.isNaN(valor) || Double.isInfinite(valor) || valor <= 0) return respuesta(false, "El valor debe ser mayor a 0.", "message");
        JsonObject g = null;
        // Looks for the existing record of this vehicle, type and date; if there were several, the
        // last one would be updated.
        for (JsonObject x : todos("gastos")) {
            if (num(x, "idVehiculo") == idVehiculo && num(x, "idGasto") == idGasto && txt(x, "fecha").equals(fecha)) g = x;
        }
        boolean nuevo = g == null;
        if (nuevo) {
            g = new JsonObject();
            g.addProperty("idVehiculo", idVehiculo);
            g.addProperty("fecha", fecha);
            g.addProperty("idGasto", idGasto);
            datos.getAsJsonArray("gastos").add(g);
        }
        // The value is stored rounded to cents, so 3.14159 becomes 3.14.
        g.addProperty("valorGasto", redondear(valor));
        g.addProperty("idUsuarioRegistro", num(u, "idUsuario"));
        // The registration time is the server's local clock when the expense is saved.
        g.addProperty("fechaHoraRegistro", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // A new record gets version 1, and a record with version n gets n+1. A seed record without
        // a version gets 2, following the 1 that gastosDiarios reports for it.
        g.addProperty("version", (g.has("version") ? num(g, "version") : nuevo ? 0 : 1) + 1);
        return respuesta(true, (nuevo ? "Gasto registrado: " : "Gasto actualizado: ") + txt(tipo, "gasto") + " $ " + dinero(valor), "message");
    }

    private JsonObject multas(int idVehiculo, String fecha) {
        double despacho = 0, exceso = 0;
        int atraso = 0;
        // Trip fines come from calcular, and the speeding fine is parsed from each trip's
        // multaexceso text.
        for (JsonObject d : despachosDe(idVehiculo, fecha)) {
            JsonObject c = calcular(d);
            despacho += dec(c, "multa");
            exceso += Double.parseDouble(txt(d, "multaexceso"));
            atraso += num(c, "atraso");
        }
        JsonObject dia = dia(idVehiculo, fecha);
        JsonObject r = new JsonObject();
        JsonArray extras = dia == null ? new JsonArray() : dia.getAsJsonArray("multasExtra").deepCopy();
        double operacion = dia == null ? 0 : dec(dia, "multaOperacion");
        // The reply is "no fines" when every fine source is zero and there are no extras; payments
        // are not considered here.
        if (despacho == 0 && exceso == 0 && operacion == 0 && extras.size() == 0) {
            r.addProperty("failure", true);
            r.addProperty("message", "No existen multas del vehículo en la fecha " + fecha + ".");
            return r;
        }
        double justificado = dia == null ? 0 : dec(dia, "justificado"), extra = 0;
        for (JsonElement e : extras) extra += dec(e.getAsJsonObject(), "valor");
        // suma gives 0 when there is no dia record.
        double abono = suma(dia, "abonos"), abonoExtra = suma(dia, "abonosExtra");
        r.addProperty("failure", false);
        r.addProperty("message", "Multas del " + fecha + ".");
        r.addProperty("idVehiculo", idVehiculo);
        // Trip fines count as paid when payments plus the justified amount cover trip and speeding
        // fines: 5.00 + 1.00 >= 4.50 + 1.50 gives true. Extra fines are compared separately
        // against abonosExtra.
        r.addProperty("multapagada", abono + justificado >= despacho + exceso);
        r.addProperty("multaextrapagada", abonoExtra >= extra);
        r.addProperty("multaDespacho", redondear(despacho));
        r.addProperty("multaExceso", redondear(exceso));
        r.addProperty("multaOperacion", operacion);
        r.add("multaExtraDetalle", extras);
        r.addProperty("tiempoTotalAtraso", hms(atraso));
        r.add("fechaVence", dia == null ? JsonNull.INSTANCE : dia.get("fechaVence"));
        r.addProperty("fechaRegistro", fecha);
        r.addProperty("justificado", justificado);
        r.add("tiempoJustifocado", dia == null ? JsonNull.INSTANCE : dia.get("tiempoJustificado"));
        // Sin abonos, los totales van vacíos (null): la app muestra entonces su propio "$ 0.0".
        r.add("totalAbono", abono > 0 ? new JsonPrimitive(dinero(abono)) : JsonNull.INSTANCE);
        r.add("totalAbonoMultaExtra", abonoExtra > 0 ? new JsonPrimitive(dinero(abonoExtra)) : JsonNull.INSTANCE);
        return r;
    }

    // ---------------------------------------------------------------- recorrido

    private JsonArray recorrido(Map<String, String> f) {
        int idVehiculo = entero(f.get("idVehiculo")), desde = segundos(f.get("horaInicio")), hasta = segundos(f.get("horaFin"));
        // Speeding points are shown unless mostrarExcesos equals "false" in any letter case; a
        // missing parameter shows them.
        boolean excesos = !"false".equalsIgnoreCase(f.get("mostrarExcesos"));
        List<JsonArray> puntos = new ArrayList<>();
        for (JsonObject rec : todos("recorridos")) {
            // An unparsable horaInicio or horaFin skips every record, which gives an empty array.
            if (num(rec, "idVehiculo") != idVehiculo || !txt(rec, "fecha").equals(f.get("fecha")) || desde < 0 || hasta < 0) continue;
            for (JsonElement e : rec.getAsJsonArray("puntos")) {
                JsonArray p = e.getAsJsonArray();
                int t = segundos(p.get(0).getAsString());
                // Each point is [hora, latitud, longitud, velocidad, rumbo, skyevento], and the
                // time window includes both ends.
                if (t >= desde && t <= hasta && (excesos || !EXCESOS.contains("," + p.get(5).getAsString() + ","))) puntos.add(p);
            }
        }
        // Points from several records of the same vehicle and day are merged into one list. The
        // sort is stable, so points with equal times keep their seed order.
        puntos.sort((a, b) -> segundos(a.get(0).getAsString()) - segundos(b.get(0).getAsString()));
        JsonArray r = new JsonArray();
        for (JsonArray p : puntos) {
            JsonObject o = new JsonObject();
            o.addProperty("idVehiculo", idVehiculo);
            o.addProperty("fecha", f.get("fecha"));
            o.add("hora", p.get(0));
            o.add("latitud", p.get(1));
            o.add("longitud", p.get(2));
            o.addProperty("velocidad", p.get(3).getAsString());
            o.add("rumbo", p.get(4));
            o.add("skyevento", p.get(5));
            r.add(o);
        }
        return r;
    }

    // ---------------------------------------------------------------- ayudas

    private List<JsonObject> todos(String lista) {
        // A new list holding the live objects: editing an object changes datos, while adding to
        // the list does not.
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : datos.getAsJsonArray(lista)) r.add(e.getAsJsonObject());
        return r;
    }

    private JsonObject buscar(String lista, String campo, int valor) {
        // Returns the first match in seed order.
        for (JsonObject o : todos(lista)) if (num(o, campo) == valor) return o;
        return null;
    }

    private JsonObject buscarTexto(String lista, String campo, String valor) {
        for (JsonObject o : todos(lista)) if (txt(o, campo).equals(valor)) return o;
        return null;
    }

    private JsonObject empresaDe(JsonObject u) {
        return buscar("empresas", "idEmpresa", num(u, "idEmpresa"));
    }

    private JsonObject dia(int idVehiculo, String fecha) {
        for (JsonObject d : todos("dias")) if (num(d, "idVehiculo") == idVehiculo && txt(d, "fecha").equals(fecha)) return d;
        return null;
    }

    private static double suma(JsonObject o, String campo) {
        double s = 0;
        // A null object sums to 0.
        if (o != null) for (JsonElement e : o.getAsJsonArray(campo)) s += e.getAsDouble();
        return s;
    }

    /** {e, msj} y, si se da, un campo entero más (estado). */
    private static JsonObject conE(int e, String msj, String campo, int valor) {
        JsonObject r = new JsonObject();
        r.addProperty("e", e);
        r.addProperty("msj", msj);
        if (campo != null) r.addProperty(campo, valor);
        return r;
    }

    /** {success, message} más el mismo texto en otro campo (mensaje) cuando se pide. */
    private static JsonObject respuesta(boolean ok, String mensaje, String campo) {
        JsonObject r = new JsonObject();
        r.addProperty("success", ok);
        r.addProperty("message", mensaje);
        // The same text goes under message and under campo; when campo is "message", it is written
        // once.
        r.addProperty(campo, mensaje);
        return r;
    }

    private static String txt(JsonObject o, String k) {
        // A missing field, JSON null or a null object all give "", so a field read from an absent
        // record compares as empty text.
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static int num(JsonObject o, String k) {
        // A missing field, JSON null or a null object give Integer.MIN_VALUE.
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? Integer.MIN_VALUE : o.get(k).getAsInt();
    }

    private static double dec(JsonObject o, String k) {
        // Unlike txt and num there is no default, so the field must be present.
        return o.get(k).getAsDouble();
    }

    /** Un entero del formulario; lo que no lo es vale Integer.MIN_VALUE (no coincide con nada). */
    private static int entero(String s) {
        try {
            // trim lets " 7 " parse; a null argument throws NullPointerException, which is caught
            // like bad text.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return Integer.MIN_VALUE;
        }
    }

    private static boolean fechaValida(String s) {
        return s != null && s.matches("\\d{4}-\\d{2}-\\d{2}");
    }

    /** "H:mm" o "H:mm:ss" en segundos del día; -1 si no es una hora. */
    static int segundos(String s) {
        if (s == null) return -1;
        String[] p = s.trim().split(":");
        // Examples: "8:05" gives 29100, "08:05:30" gives 29130, "24:00" gives -1, and "8" gives
        // -1.
        if (p.length < 2 || p.length > 3) return -1;
        try {
            int h = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]), sg = p.length == 3 ? Integer.parseInt(p[2]) : 0;
            return h < 0 || h > 23 || m < 0 || m > 59 || sg < 0 || sg > 59 ? -1 : h * 3600 + m * 60 + sg;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String hms(int s) {
        // Hours do not wrap at 24: 90061 s gives "25:01:01". Locale.ROOT keeps ASCII digits
        // whatever the default locale is.
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static String dinero(double v) {
        // Locale.ROOT always gives a dot: 1.5 becomes "1.50", never "1,50".
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double redondear(double v) {
        // Rounds to cents through Math.round: 1.006 becomes 1.01.
        return Math.round(v * 100) / 100.0;
    }
}
