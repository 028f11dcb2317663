package tortalin.interfaces;

/**
 * One callback per calculator key. The trig callbacks pass the hyperbolic and inverse modifier
 * state. onMode receives true for degrees, and onParentesis receives true for an opening
 * parenthesis.
 */
public interface OnTecladoListener {
    void onSeno(boolean hiperbolica, boolean inversa);
    void onCoseno(boolean hiperbolica, boolean inversa);
    void onTangente(boolean hiperbolica, boolean inversa);
    void onFactorial();
    void onRaizCuadrada();
    void onRaizCubica();
    void onRaizEnesima();
    void onLogaritmo();
    void onLogaritmoNeperiano();
    void onCuadrado();
    void onCubo();
    void onConstantes();
    void onPotencia();
    void onPotenciaEnesimaDeE();
    void onPotenciaEnesimaDe10();
    void onMemory();
    void onMemoryMas();
    void onMemoryMenos();
    void onMemorySave();
    void onMemoryClear();
    void onConversion();
    void onCombinacion();
    void onPermutacion();
    void onMenu();
    void onDEL();
    void onDivision();
    void onAC();
    void onOFF();
    void onMode(boolean degrees);
    void onExponencial();
    void onMultiplicacion();
    void onInversa();
    void onParentesis(boolean apertura);
    void onAns();
    void onPi();
    void onPorCiento();
    void onSuma();
    void onResta();
    void onE();
    void onIgual();
    /**
     * Receives raw text to append, such as a digit.
     */
    void onEscribir(String texto);
}
