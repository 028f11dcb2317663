package tortalin.interfaces;

/**
 * One callback per calculator key. The trig callbacks pass the inverse and hyperbolic modifier
 * state. onMode receives true for a conversion, and onParentesis receives true for a closing
 * parenthesis.
 */
public interface OnTecladoListener {
    void onSeno(boolean inversa, boolean hiperbolica);
    void onCoseno(boolean inversa, boolean hiperbolica);
    void onTangente(boolean inversa, boolean hiperbolica);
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
    void onMode(boolean conversion);
    void onExponencial();
    void onMultiplicacion();
    void onInversa();
    void onParentesis(boolean cerrar);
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
