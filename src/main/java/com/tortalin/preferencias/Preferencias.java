/*
 * Wraps one private SharedPreferences file and gives typed access to the calculator's settings.
 * Keys and defaults are public static fields, so other code can read the same entries. Each getter
 * reads from storage on every call, passing its default. Setters write through commit and return
 * whether the write reached disk, while the click counter and the ad flag use apply and return at
 * once. clear removes every key, after which all getters fall back to their defaults.
 */
package com.tortalin.preferencias;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferencias {

    /**
     * Name of the backing file. Changing it points every instance at a different, empty store, so
     * previously saved settings would no longer be found.
     */
    public static final String NOMBRE_PREFERENCIA = "calculadora";
    public static final String CLICK_CONTADOR_PREFERENCIA = "click_contador";
    public static final String MOSTRAR_ANUNCIOS_PREFERENCIA = "mostrar_anuncios";
    public static final int MAX_CLICKS_INTERSTICIAL = 8;
    /**
     * These strings are the names stored on disk. Renaming one leaves the old value orphaned, and
     * the getter then returns its default.
     */
    public static String SEPARADOR_PREFERENCIA = "separador";
    public static String FUENTE_PREFERENCIA = "fuente";
    public static String PULSACION_LARGA_PREFERENCIA = "pulsacion_larga";
    public static String TEMA_PANTALLA_PREFERENCIA = "tema_pantalla";
    public static String TEMA_TECLADO_PREFERENCIA = "tema_teclado";
    public static String PANTALLA_COMPLETA_PREFERENCIA = "pantalla_completa";
    public static String TEMA_FONDO_TECLADO_PREFERENCIA = "tema_fondo_teclado";
    public static String COLOR_TECLADO_PREFERENCIA = "color_teclado";
    public static String SONIDO_TECLADO_PREFERENCIA = "sonido_teclado";
    public static String SONIDO_PREFERENCIA = "sonido";
    public static String VIBRACION_PREFERENCIA = "vibracion";
    public static String TEMA_CALCULADORA_PREFERENCIA = "tema_calculadora";

    /**
     * Fallbacks returned when a key has never been written or has been removed by clear.
     */
    public static boolean DEFAULT_PANTALLA_COMPLETA = true;
    public static boolean DEFAULT_PULSACION_LARGA = true;
    public static boolean DEFAULT_VIBRACION = true;
    public static boolean DEFAULT_VIBRACION_TECLADO = true;
    /**
     * Packed ARGB int in the form Android uses for colours, with a fully opaque alpha byte.
     */
    public static int DEFAULT_COLOR_TECLADO = 0xff0000ff;
    public static int DEFAULT_TEMA_CALCULADORA = 2;
    public static int DEFAULT_SEPARADOR = 1;

    /**
     * Numbered option values stored as ints. Some getters use them as defaults: for example,
     * getTemaPantalla returns TEMA_PANTALLA_2, which is 2, for an unset key.
     */
    public static int SEPARADOR_PANTALLA_1 = 1;
    public static int SEPARADOR_PANTALLA_2 = 2;
    public static int SEPARADOR_PANTALLA_3 = 3;
    public static int SEPARADOR_PANTALLA_4 = 4;
    public static int TEMA_PANTALLA_0 = 0;
    public static int TEMA_PANTALLA_1 = 1;
    public static int TEMA_PANTALLA_2 = 2;
    public static int TEMA_TECLADO_1 = 1;
    public static int TEMA_TECLADO_2 = 2;
    public static int TEMA_TECLADO_3 = 3;
    public static int SONIDO_TECLADO_0 = 0;
    public static int SONIDO_TECLADO_1 = 1;
    public static int SONIDO_TECLADO_2 = 2;
    public static int SONIDO_TECLADO_3 = 3;
    public static int SONIDO_TECLADO_4 = 4;
    public static int SONIDO_TECLADO_5 = 5;
    public static int SONIDO_TECLADO_6 = 6;
    public static int SONIDO_TECLADO_7 = 7;
    public static int SONIDO_TECLADO_8 = 8;
    public static int SONIDO_TECLADO_9 = 9;
    public static int SONIDO_TECLADO_10 = 10;
    public static int SONIDO_TECLADO_11 = 11;
    public static int SONIDO_TECLADO_12 = 12;
    public static int SONIDO_TECLADO_13 = 13;
    public static int SONIDO_TECLADO_14 = 14;
    public static int SONIDO_TECLADO_15 = 15;
    public static int SONIDO_TECLADO_16 = 16;
    public static int SONIDO_TECLADO_17 = 17;
    public static int SONIDO_TECLADO_18 = 18;
    public static int SONIDO_TECLADO_19 = 19;
    public static int SONIDO_TECLADO_20 = 20;
    public static int SONIDO_TECLADO_21 = 21;
    public static int SONIDO_TECLADO_22 = 22;
    public static int SONIDO_TECLADO_23 = 23;
    public static int SONIDO_TECLADO_24 = 24;
    public static int SONIDO_TECLADO_25 = 25;
    public static int SONIDO_TECLADO_26 = 26;
    public static int SONIDO_TECLADO_27 = 27;
    public static int SONIDO_TECLADO_28 = 28;
    public static int SONIDO_TECLADO_29 = 29;
    public static int SONIDO_TECLADO_30 = 30;

    public static int TEMA_FONDO_TECLADO_0 = 0;
    public static int TEMA_FONDO_TECLADO_1 = 1;

    /**
     * Handle to the backing file, set once in the constructor; every read and write below goes
     * through it.
     */
    private SharedPreferences sp;

	private boolean pantallaCompleta;
    private int temaPantalla;
    private int separadorPantalla;
    private boolean pulsacionLargaTeclado;
    private boolean fuentePantalla;
    private int temaTeclado;
    private int temaFondoTeclado;
    private int colorTeclado;
    private int sonidoTeclado;
    private boolean vibracionTeclado;
	private boolean sonido;
    private int temaCalculadora;

	public Preferencias(Context context) {
		// MODE_PRIVATE keeps the file to this app. Android hands out the same SharedPreferences
		// object for the same name within a process, so several Preferencias instances see each
		// other's writes.
		this.sp = context.getSharedPreferences(NOMBRE_PREFERENCIA, Context.MODE_PRIVATE);
	}

	public boolean isPantallaCompleta() {
		return this.sp.getBoolean(PANTALLA_COMPLETA_PREFERENCIA, DEFAULT_PANTALLA_COMPLETA);
	}

    public int getTemaPantalla() {
        return this.sp.getInt(TEMA_PANTALLA_PREFERENCIA, TEMA_PANTALLA_2);
    }

    public boolean isFuente() {
        // Defaults to true when the key is unset. This default is a literal rather than one of the
        // DEFAULT_ fields, as is also the case in isSonido and getMostrarAnuncios.
        return this.sp.getBoolean(FUENTE_PREFERENCIA, true);
    }

    public int getSeparador() {
        return this.sp.getInt(SEPARADOR_PREFERENCIA, DEFAULT_SEPARADOR);
    }

    public int getTemaFondo() {
        return this.sp.getInt(TEMA_FONDO_TECLADO_PREFERENCIA, TEMA_FONDO_TECLADO_1);
    }

    public int getTemaTeclado() {
        return this.sp.getInt(TEMA_TECLADO_PREFERENCIA, TEMA_TECLADO_2);
    }

    public int getColor() {
        // Read as an int. Reading a key that holds another type throws ClassCastException; the
        // same applies to the generic getters below.
        return this.sp.getInt(COLOR_TECLADO_PREFERENCIA, DEFAULT_COLOR_TECLADO);
    }

    public boolean isLargaPulsacion() {
        return this.sp.getBoolean(PULSACION_LARGA_PREFERENCIA, DEFAULT_PULSACION_LARGA);
    }

    public boolean isVibracion() {
        return this.sp.getBoolean(VIBRACION_PREFERENCIA, DEFAULT_VIBRACION);
    }

    public int getSonidoTeclado() {
        return this.sp.getInt(SONIDO_TECLADO_PREFERENCIA, SONIDO_TECLADO_1);
    }

    public int getTemaCalculadora() {
        return this.sp.getInt(TEMA_CALCULADORA_PREFERENCIA, DEFAULT_TEMA_CALCULADORA);
    }

    /**
     * Generic accessors for keys without a dedicated method. The caller supplies the default, and
     * the stored type must match the method used.
     */
    public boolean getPreferenciaBoolean(String preferencia, boolean defValue) {
        return this.sp.getBoolean(preferencia, defValue);
    }

    public String getPreferenciaString(String preferencia, String defValue) {
        return this.sp.getString(preferencia, defValue);
    }

    public int getPreferenciaInt(String preferencia, int defValue) {
        return this.sp.getInt(preferencia, defValue);
    }

    public int getClicksPulsados() {
        return this.sp.getInt(CLICK_CONTADOR_PREFERENCIA, 0);
    }

    public void incrementarClicksPulsados() {
        // Read-modify-write: with 3 stored, it writes 4. apply updates the in-memory map before
        // returning, so an immediate second call reads 4 and writes 5, while the disk write
        // happens in the background. Simultaneous calls from different threads can both read 3 and
        // both write 4.
        int clicks = getClicksPulsados();
        this.sp.edit().putInt(CLICK_CONTADOR_PREFERENCIA, ++clicks).apply();
    }

    public void reiniciarClicksPulsados() {
        // Stores 0 rather than removing the key; getClicksPulsados returns 0 either way.
        this.sp.edit().putInt(CLICK_CONTADOR_PREFERENCIA, 0).apply();
    }

    public boolean getMostrarAnuncios() {
        return this.sp.getBoolean(MOSTRAR_ANUNCIOS_PREFERENCIA, true);
    }

    public void setMostrarAnuncios(boolean valor) {
        // apply returns before the disk write finishes, so no success flag is available, unlike
        // the commit-based setters.
        this.sp.edit().putBoolean(MOSTRAR_ANUNCIOS_PREFERENCIA, valor).apply();
    }

    public boolean isSonido() {
        return this.sp.getBoolean(SONIDO_PREFERENCIA, true);
    }

    public boolean clear() {
        // Removes every key in the file, including the click counter and the ad flag, and commits
        // on the calling thread. It returns false if the disk write fails. Afterwards each getter
        // returns its default.
        return this.sp.edit().clear().commit();
    }

    public boolean setPantallaCompleta(boolean valor) {
        // Each setter builds a fresh editor and commits it on the calling thread, so the call
        // blocks until the file is written. The boolean result reports whether that write
        // succeeded.
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean(PANTALLA_COMPLETA_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setTemaPantalla(int valor) {
        // There is no range check: any int is stored, so a value outside the TEMA_PANTALLA_
        // options is kept and returned unchanged. The same holds for the separator, theme,
        // background and sound setters.
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putInt(TEMA_PANTALLA_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setFuente(boolean valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean(FUENTE_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setSeparador(int valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putInt(SEPARADOR_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setTemaFondo(int valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putInt(TEMA_FONDO_TECLADO_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setTemaTeclado(int valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putInt(TEMA_TECLADO_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setColor(int valor) {
        // The colour is stored as the raw int, so the alpha byte is preserved exactly as passed.
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putInt(COLOR_TECLADO_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setLargaPulsacion(boolean valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean(PULSACION_LARGA_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setVibracion(boolean valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean(VIBRACION_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setSonidoTeclado(int valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putInt(SONIDO_TECLADO_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setSonido(boolean valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean(SONIDO_PREFERENCIA, valor);
        return editor.commit();
    }

    public boolean setPreferenciaInt(String preferencia, int valor) {
        // Generic writers. Storing a key with a different type than before replaces the old value,
        // and it must then be read with the getter of the new type.
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putInt(preferencia, valor);
        return editor.commit();
    }

    public boolean setPreferenciaBoolean(String preferencia, boolean valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean(preferencia, valor);
        return editor.commit();
    }

    public boolean setPreferenciaString(String preferencia, String valor) {
        SharedPreferences.Editor editor = this.sp.edit();
        // Passing a null valor to putString removes the key, so getPreferenciaString then returns
        // the caller's default.
        editor.putString(preferencia, valor);
        return editor.commit();
    }
}
