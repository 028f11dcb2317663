/*
 * Holds twelve bitmaps, one for each key (Borrar, Gra, Peq, Shift) in each of three states:
 * normal, pressed and reflection. Each bitmap has its own public getter. Each field also has a
 * matching private dibujar method; because those methods are private, only this class can call
 * them, and the theme subclasses can neither call nor override them.
 */
package tortalin.dibujo;

import android.graphics.Bitmap;

public abstract class DibujoBotones {

    /**
     * Normal-state key images. The getters return these references directly and do not copy them.
     */
    private Bitmap bmpTeclaBorrarNormal;
    private Bitmap bmpTeclaGraNormal;
    private Bitmap bmpTeclaPeqNormal;
    private Bitmap bmpTeclaShiftNormal;

    /**
     * Pressed-state images, one for each of the same four keys.
     */
    private Bitmap bmpTeclaBorrarPresionada;
    private Bitmap bmpTeclaGraPresionada;
    private Bitmap bmpTeclaPeqPresionada;
    private Bitmap bmpTeclaShiftPresionada;

    /**
     * Reflection images, one for each of the same four keys.
     */
    private Bitmap bmpReflejoBorrar;
    private Bitmap bmpReflejoGra;
    private Bitmap bmpReflejoPeq;
    private Bitmap bmpReflejoShift;

    public Bitmap getBmpTeclaBorrarNormal() { return bmpTeclaBorrarNormal; }

    public Bitmap getBmpTeclaGraNormal() { return bmpTeclaGraNormal; }

    public Bitmap getBmpTeclaPeqNormal() { return bmpTeclaPeqNormal; }

    public Bitmap getBmpTeclaShiftNormal() { return bmpTeclaShiftNormal; }

    public Bitmap getBmpTeclaBorrarPresionada() { return bmpTeclaBorrarPresionada; }

    public Bitmap getBmpTeclaGraPresionada() { return bmpTeclaGraPresionada; }

    public Bitmap getBmpTeclaPeqPresionada() { return bmpTeclaPeqPresionada; }

    public Bitmap getBmpTeclaShiftPresionada() { return bmpTeclaShiftPresionada; }

    public Bitmap getBmpReflejoBorrar() { return bmpReflejoBorrar; }

    public Bitmap getBmpReflejoGra() { return bmpReflejoGra; }

    public Bitmap getBmpReflejoPeq() { return bmpReflejoPeq; }

    public Bitmap getBmpReflejoShift() { return bmpReflejoShift; }

    private void dibujarTeclaBorrarNormal() {

    }

    private void dibujarTeclaGraNormal() {

    }

    private void dibujarTeclaPeqNormal() {

    }

    private void dibujarTeclaShiftNormal() {

    }

    private void dibujarTeclaBorrarPresionada() {

    }

    private void dibujarTeclaGraPresionada() {

    }

    private void dibujarTeclaPeqPresionada() {

    }

    private void dibujarTeclaShiftPresionada() {

    }

    private void dibujarReflejoBorrar() {

    }

    private void dibujarReflejoGra() {

    }

    private void dibujarReflejoPeq() {

    }

    private void dibujarReflejoShift() {

    }
}
