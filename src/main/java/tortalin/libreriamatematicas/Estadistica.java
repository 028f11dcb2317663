package tortalin.libreriamatematicas;

import java.util.ArrayList;

import tortalin.libreriamatematicas.excepciones.ArrayVacioException;
import tortalin.libreriamatematicas.excepciones.DiferentesDimensionesException;

/**
 * Clase que contiene los metodos propios de la estadistica.
 */
public class Estadistica {

    /**
     * Metodo para calcular la moda.
     * @param array1 primer array.
     * @param array2 segundo array.
     * @return la moda calculada.
     * @throws ArrayVacioException
     * @throws DiferentesDimensionesException
     */
    public static int[] moda(int[] array1, int[] array2) throws ArrayVacioException, DiferentesDimensionesException {
        // array1 holds the values and array2 their frequencies, paired by index; both must be
        // non-empty and the same length.
        if(array1.length == 0 || array2.length == 0) throw new ArrayVacioException("Array vacio");
        if(array1.length != array2.length) throw new DiferentesDimensionesException("Arrays con diferentes dimensiones");

        // The maximum starts at 0, so if every frequency is 0, every value counts as a mode.
        int moda = 0;

        for(int i = 0; i < array2.length; i++){
            if(moda < array2[i]){
                moda = array2[i];
            }
        }

        ArrayList<Integer> numero = new ArrayList<Integer>();
        for(int i = 0; i < array1.length; i++){
            if(moda == array2[i]){
                // Ties keep input order. For example, values {1,2,3} with frequencies {2,5,5} give
                // {2,3}.
                numero.add(array1[i]);
            }
        }

        int[] resultadoModa = new int[numero.size()];
        for(int i = 0; i < numero.size(); i++){
            resultadoModa[i] = numero.get(i);
        }
        return resultadoModa;
    }

    /**
     * Metodo para calcular la media aritmetica.
     * @param array1 primer array.
     * @param array2 segundo array.
     * @return la media aritmentica calculada.
     * @throws ArrayVacioException
     * @throws DiferentesDimensionesException
     */
    public static double mediaAritmetica(int[] array1, int[] array2) throws ArrayVacioException, DiferentesDimensionesException {
        if(array1.length == 0 || array2.length == 0) throw new ArrayVacioException("Array vacio");
        if(array1.length != array2.length) throw new DiferentesDimensionesException("Arrays con diferentes dimensiones");

        int[] fi = new int[array1.length];
        int[] fiAcumuladas = new int[array1.length];
        int contadorAcumuladas = 0;

        for(int i = 0; i < array1.length; i++){
            contadorAcumuladas += array2[i];
            fiAcumuladas[i] = contadorAcumuladas;
            fi[i] = array1[i] * array2[i];
        }

        int contador = 0;
        for(int i = 0; i < fi.length; i++){
            contador += fi[i];
        }

        // Σ(xi·fi) / Σfi; for example, {1,2,3} with {2,5,5} gives 27 / 12 = 2.25. This is double
        // division, so a zero total frequency yields NaN or infinity instead of throwing.
        return (double) contador / (double) contadorAcumuladas;
    }

    /**
     * Metodo para calcular la mediana.
     * @param array1 primer array.
     * @param array2 segundo array.
     * @return la mediana calculada.
     * @throws ArrayVacioException
     * @throws DiferentesDimensionesException
     */
    public static int mediana(int[] array1, int[] array2) throws ArrayVacioException, DiferentesDimensionesException {
        if(array1.length == 0 || array2.length == 0) throw new ArrayVacioException("Array vacio");
        if(array1.length != array2.length) throw new DiferentesDimensionesException("Arrays con diferentes dimensiones");

        int[] fi = new int[array1.length];
        int[] fiAcumuladas = new int[array1.length];
        int contadorAcumuladas = 0;

        for(int i = 0; i < array1.length; i++){
            contadorAcumuladas += array2[i];
            fiAcumuladas[i] = contadorAcumuladas;
            fi[i] = array1[i] * array2[i];
        }

        int contador = 0;
        // Expects array1 in ascending order. The result is always one of its values, never an
        // average of two middle values.
        double numMediana = (double) contadorAcumuladas / 2;
        int resultado = array1[0];
        // Avanza hasta el primer valor cuya frecuencia acumulada alcanza la mitad
        while(numMediana > fiAcumuladas[contador]){
            // For example, cumulative {2,7,12} with half 6 stops at index 1, giving value 2. Since
            // the last cumulative total equals the whole sum, a non-negative total stops the loop
            // by the last index.
            resultado = array1[++contador];
        }
        return resultado;
    }

    /**
     * Metodo para calcular la desviacion tipica.
     * @param array1 primer array.
     * @param array2 segundo array.
     * @return la desviacion tipica calculada.
     * @throws ArrayVacioException
     * @throws DiferentesDimensionesException
     */
    public static double desviacionTipica(int[] array1, int[] array2) throws ArrayVacioException, DiferentesDimensionesException {
        if(array1.length == 0 || array2.length == 0) throw new ArrayVacioException("Array vacio");
        if(array1.length != array2.length) throw new DiferentesDimensionesException("Arrays con diferentes dimensiones");

        int[] fi2 = new int[array1.length];
        int[] fiAcumuladas = new int[array1.length];
        int contadorAcumuladas = 0;

        for(int i = 0; i < array1.length; i++){
            contadorAcumuladas += array2[i];
            fiAcumuladas[i] = contadorAcumuladas;
            fi2[i] = (int) (Math.pow(array1[i], 2) * array2[i]);
        }

        int resultado = 0;
        for(int i = 0; i < fi2.length; i++){
            resultado += fi2[i];
        }

        // Population deviation: sqrt(Σx²f / N − mean²), dividing by N, not N−1. For example,
        // {1,2,3} with {2,5,5} gives sqrt(67/12 − 2.25²) ≈ 0.7217.
        return Math.sqrt((double) resultado / (double) contadorAcumuladas - Math.pow(mediaAritmetica(array1, array2), 2));
    }
}
