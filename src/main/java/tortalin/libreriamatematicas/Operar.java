/*
 * Declares an empty main and an operar method returning 0 for every input.
 */
package tortalin.libreriamatematicas;

public class Operar {

	static public void main(String args[]) {
	}
	public double operar(String input) {

		
		return 0D;
	}
}
