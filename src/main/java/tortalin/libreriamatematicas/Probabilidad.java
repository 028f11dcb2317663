/*
 * Computes combinations, permutations and factorials on BigDecimal values, with the arithmetic
 * done through Aritmetica. Inputs that esEntero rejects raise NumeroNoValidoException. Results
 * whose double value is 1E308 or more, including values that overflow to infinity, raise
 * FueraDeRangoException.
 */
package tortalin.libreriamatematicas;

import java.math.BigDecimal;

import tortalin.libreriamatematicas.excepciones.DivisionPorCeroException;
import tortalin.libreriamatematicas.excepciones.FueraDeRangoException;
import tortalin.libreriamatematicas.excepciones.NumeroNoValidoException;

public class Probabilidad {
	
	public static BigDecimal combinacion(BigDecimal n, BigDecimal k) throws FueraDeRangoException, NumeroNoValidoException,
			DivisionPorCeroException {
		BigDecimal resultado = BigDecimal.ONE;
		// Uses n!/(k!·(n−k)!), so the integer checks come from factorial; for example C(5,2) =
		// 120/(2·6) = 10.
		resultado = Aritmetica.dividir(factorial(n),Aritmetica.multiplicar(factorial(k),factorial(Aritmetica.restar(n, k))));
		if (resultado.doubleValue() >= 1E308 || resultado.doubleValue() <= -1E308)
			throw new FueraDeRangoException("Fuera de rango");
		return resultado;
	}


	public static BigDecimal permutacion(BigDecimal n, BigDecimal k) throws FueraDeRangoException,
		NumeroNoValidoException {
		BigDecimal resultado = BigDecimal.ONE;
		if (!esEntero(n) || !esEntero(k))
			throw new NumeroNoValidoException("Los n\u00fameros a permutar no son enteros");

		// Multiplies n down to n−k+1. For example P(5,2) runs i = 5, 4 and gives 20, while k = 0
		// makes the bound n+1, so the loop is skipped and 1 is returned.
		for (int i = n.intValue(); i >= Aritmetica.sumar(Aritmetica.restar(n, k),BigDecimal.ONE).intValue(); i--)
			resultado = Aritmetica.multiplicar(resultado,BigDecimal.valueOf(i));

		if (resultado.doubleValue() >= 1E308 || resultado.doubleValue() <= -1E308)
			throw new FueraDeRangoException("Fuera de rango");

		return resultado;
	}
	
	public static BigDecimal factorial(BigDecimal n) throws FueraDeRangoException, NumeroNoValidoException {
		BigDecimal resultado = BigDecimal.ONE;
		if (!esEntero(n)){
			throw new NumeroNoValidoException("N\u00famero no v\u00e1lido deberia de ser entero (factorial)");
		}
		int entero = n.intValue();
		// For n >= 0 the loop multiplies n down to 2, so 0 and 1 give 1 and 4 gives 24.
		if (entero >= 0) {
			while (entero > 1) {
				resultado = Aritmetica.multiplicar(resultado, BigDecimal.valueOf(entero));
				entero--;
			}
		}else{
			for (int i = -n.intValue(); i > 1; i--){
				resultado = Aritmetica.multiplicar(resultado, BigDecimal.valueOf(i));
			}
			resultado = Aritmetica.multiplicar(resultado, BigDecimal.valueOf(-1L));
		}
		if (resultado.doubleValue() >= 1E308 || resultado.doubleValue() <= 1E-306){
			throw new FueraDeRangoException("Fuera de rango");
		}
		return resultado;
	}
	/**
	 * compareTo ignores scale, so 5 and 5.0 are both accepted while 5.5 is not. Values
	 * outside int range fail because intValue() wraps.
	 */
	private static boolean esEntero(BigDecimal bigDec) {
		if (bigDec.compareTo(BigDecimal.valueOf(bigDec.intValue())) == 0)
			return true;
		return false;
	}
	
}
