/*
 * Model for one stored notification, plus the schema constants that Propietario_db and
 * NotificacionController build their SQL from. The column constants name the five columns in
 * CREATE_TABLE, and the fields mirror them. Everything is stored as TEXT except the integer id.
 */
package com.example.loja.DB.modelos;

public class NotificacionDB {

    public static final String TABLE_NAME = "notificaciones";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_IDVEHICULO = "idvehiculo";
    public static final String COLUMN_FECHA = "fecha";
    public static final String COLUMN_HORA = "hora";
    public static final String COLUMN_VEHICULO = "vehiculo";
    private int id;
    private String idvehiculo;
    private String fecha;
    private String hora;
    private String vehiculo;
    /**
     * In SQLite an INTEGER PRIMARY KEY column is the row id itself, so ids are unique and
     * inserting an existing id fails.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + "(" + COLUMN_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_IDVEHICULO + " TEXT,"
            + COLUMN_FECHA + " TEXT,"
            + COLUMN_HORA + " TEXT,"
            + COLUMN_VEHICULO + " TEXT" + ")";

    /**
     * Leaves vehiculo null, which is then stored as NULL if the object is inserted.
     */
    public NotificacionDB(int id, String idvehiculo, String fecha, String hora) {
        this.id = id;
        this.idvehiculo = idvehiculo;
        this.fecha = fecha;
        this.hora = hora;
    }

    public NotificacionDB(int id, String idvehiculo, String fecha, String hora, String vehiculo) {
        this.id = id;
        this.idvehiculo = idvehiculo;
        this.fecha = fecha;
        this.hora = hora;
        this.vehiculo = vehiculo;
    }

    /**
     * Leaves id at 0. NotificacionController.getNotificacion builds its result this way.
     */
    public NotificacionDB(String idvehiculo, String fecha, String hora, String vehiculo) {
        this.idvehiculo = idvehiculo;
        this.fecha = fecha;
        this.hora = hora;
        this.vehiculo = vehiculo;
    }

    /**
     * All fields start at their defaults (0 or null) until the setters fill them.
     */
    public NotificacionDB() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdvehiculo() {
        return idvehiculo;
    }

    public void setIdvehiculo(String idvehiculo) {
        this.idvehiculo = idvehiculo;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getVehiculo() {
        return vehiculo;
    }

    public void setVehiculo(String vehiculo) {
        this.vehiculo = vehiculo;
    }

    @Override
    public String toString() {
        // Prints every field, including a null vehiculo or a 0 id, which helps when logging.
        return "NotificacionDB{" +
                "id=" + id +
                ", idvehiculo='" + idvehiculo + '\'' +
                ", fecha='" + fecha + '\'' +
                ", hora='" + hora + '\'' +
                ", vehiculo='" + vehiculo + '\'' +
                '}';
    }
}
