/*
 * Defines the symbols of a calculator's expression language and turns encoded expressions back
 * into display text. Each multi-character operator and each physical-constant label has a matching
 * single-character code (the _CHAR fields). The private map array pairs each code with its display
 * string. convertirParaPantalla walks that array in order and replaces every occurrence of each
 * code. Constant labels are built once, during class initialization, by getSubscript, which nests
 * HTML small tags, so those labels are HTML fragments.
 */
package tortalin.libreriamatematicas;

public class Operadores {
	/**
	 * Operators that are already one character are written straight into the expression; none of
	 * these four has a map entry, so convertirParaPantalla leaves them as they are.
	 */
	public static final char SUMA = '+';
	public static final char RESTA = '-';
	public static final char MULTIPICACION = '\u00d7';
	public static final char DIVISION = '\u00f7';
	/**
	 * Function names carry a trailing space so the expanded text keeps a gap before the operand;
	 * these strings are what convertirParaPantalla writes back in place of the matching _CHAR
	 * code.
	 */
	public static final String LOGARITMO = "log ";
	public static final String LOGARITMO_NEPERIANO = "ln ";
	/**
	 * The square root is a single char with no code or map entry, while the cube and n-th roots
	 * below are two-character strings that do have codes.
	 */
	public static final char RAIZ_CUADRADA = '\u221a';
	public static final String RAIZ_CUBICA = "\u00b3\u221a";
	public static final String RAIZ_DE_N = "\u207f\u221a";
	public static final String SENO = "sin ";
	/**
	 * Each inverse function appends the same two-character suffix held by INVERSA to the base
	 * name, ahead of the trailing space.
	 */
	public static final String ARCOSENO = "sin\u00af\u00b9 ";
	public static final String COSENO = "cos ";
	public static final String ARCOCOSENO = "cos\u00af\u00b9 ";
	public static final String TANGENTE = "tan ";
	public static final String ARCOTANGENTE = "tan\u00af\u00b9 ";
	public static final String SENO_HIPERBOLICO = "sinh ";
	public static final String ARCOSENO_HIPERBOLICO = "sinh\u00af\u00b9 ";
	public static final String COSENO_HIPERBOLICO = "cosh ";
	public static final String ARCOCOSENO_HIPERBOLICO = "cosh\u00af\u00b9 ";
	public static final String TANGENTE_HIPERBOLICA = "tanh ";
	public static final String ARCOTANGENTE_HIPERBOLICA = "tanh\u00af\u00b9 ";
	public static final String E_ELEVADO_A_N = "e\u207f";
	public static final String POTENCIA_DE_10 = "10\u207f";
	public static final String INVERSA = "\u00af\u00b9";
	public static final char OBERTURA_PARENTESIS = '(';
	public static final char CIERRE_PARENTESIS = ')';
	public static final char IGUAL = '=';
	/**
	 * Single-character codes for the multi-character operators above, one per string. Codes must
	 * differ from each other and from any character typed literally, since the first map entry
	 * whose code matches rewrites every occurrence.
	 */
	public static final char LOGARITMO_CHAR = '\u25a0';
	public static final char LOGARITMO_NEPERIANO_CHAR = 'Ý';
	public static final char RAIZ_CUBICA_CHAR = 'ý';
	public static final char RAIZ_DE_N_CHAR = '\u2580';
	public static final char SENO_CHAR = 'Ù';
	public static final char FACTORIAL = '!';
	public static final char ARCOSENO_CHAR = '\u2588';
	public static final char COSENO_CHAR = 'Ú'; 
	public static final char ARCOCOSENO_CHAR = 'þ';
	public static final char TANGENTE_CHAR = 'Þ';
	public static final char ARCOTANGENTE_CHAR = 'Õ';
	public static final char SENO_HIPERBOLICO_CHAR = 'õ';
	public static final char ARCOSENO_HIPERBOLICO_CHAR = 'Ó';
	public static final char COSENO_HIPERBOLICO_CHAR = 'Ò';
	public static final char ARCOCOSENO_HIPERBOLICO_CHAR = 'Ì';
	public static final char TANGENTE_HIPERBOLICA_CHAR = 'ß';
	public static final char ARCOTANGENTE_HIPERBOLICA_CHAR = '\u00a6';
	public static final char POTENCIA_DE_10_CHAR = 'Ï';
	public static final char E_ELEVADO_A_N_CHAR = 'Î';
	/**
	 * Same letter as EXPONENCIAL, so the map entry pairing them replaces the code with identical
	 * text.
	 */
	public static final char EXPONENCIAL_CHAR = 'E';
	public static final char PI = '\u03c0';
	public static final char INVERSA_CHAR = 'Í';
	public static final String EXPONENCIAL = "E";
	/**
	 * The code for the previous result expands to the three-letter text of RESULTADO_ANTERIOR.
	 */
	public static final char RESULTADO_ANTERIOR_CHAR = '\u2584';
	public static final String RESULTADO_ANTERIOR = "Ans";
	/**
	 * These letters and the symbols that follow have no map entry and stay in the expression as
	 * typed.
	 */
	public static final char MEMORIA = 'M';
	public static final char COMBINACION = 'C';
	public static final char PERMUTACION = 'P';
	public static final char CUADRADO = '²';
	public static final char CUBO = '³';
	public static final char PORCENTAJE = '%';
	public static final char E = 'e'; 
	public static final char POTENCIA = '^'; 
				
	/**
	 * Nesting depth that getSubscript uses for most constant labels; "0" becomes
	 * <small><small><small><small>0</small></small></small></small>.
	 */
	public static final int SMALLS_SUBSCRIPT = 4;
	
	public final static String CONSTANTE_REDUCIDA_PLANCK = "\u210f";

	public final static String CONSTANTE_VELOCIDAD_LUZ_VACIO = "c";
	/**
	 * These labels call getSubscript while the class is still initializing. That works here
	 * because getSubscript reads no static field, and SMALLS_SUBSCRIPT is a compile-time constant
	 * that is already in place.
	 */
	public static final String CONSTANTE_IMPEDANCIA_CARACTERISTICA_VACIO = "Z"+getSubscript("0",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_PERMITIVIDAD_VACIO = "ε"+getSubscript("0",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_PERMEABILIDAD_MAGNETICA_VACIO = "μ"+getSubscript("0",SMALLS_SUBSCRIPT);

	public final static String CONSTANTE_GRAVITACION_UNIVERSAL = "G";
	public final static String CONSTANTE_PLANCK = "h";
	public static final String CONSTANTE_MAGNETON_BOHR = "μ"+getSubscript("B",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_MAGNETON_NUCLEAR = "μ"+getSubscript("N",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_RESISTENCIA_CUANTICA = "R"+getSubscript("0",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_VON_KLITZING = "R"+getSubscript("K",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_RADIO_BOHR = "a"+getSubscript("0",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_ACOPLAMIENTO_FERMI = "G"+getSubscript("F",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_ENERGIA_HARTREE = "E"+getSubscript("h",SMALLS_SUBSCRIPT);
	public final static String CONSTANTE_ESTRUCTURA_FINA = "α";
	public static final String CONSTANTE_QUANTUM_CIRCULACION = "";
	/**
	 * The Rydberg label nests only two small tags, unlike the four that SMALLS_SUBSCRIPT gives the
	 * other subscripted labels.
	 */
	public static final String CONSTANTE_RYDBERG = "R"+getSubscript("\u221e",2);
	public static final String CONSTANTE_SECCION_EFICAZ_THOMSON = "";
	public static final String CONSTANTE_ANGULO_WEINBERG = "Θ"+getSubscript("W",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_MASA_ATOMICA = "m"+getSubscript("u",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_NUMERO_AVOGADRO = "N"+getSubscript("A",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_BOLTZMANN = "k";
	public static final String CONSTANTE_FARADAY = "F";
	public static final String CONSTANTE_PRIMERA_RADIACION = "c"+getSubscript("1",SMALLS_SUBSCRIPT);
	/**
	 * A multi-character subscript sits as a whole inside the same nested tags.
	 */
	public static final String CONSTANTE_PRIMERA_RADIACION_RADIANCIA_ESPECTRAL = "c"+getSubscript("1L",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_NUMERO_LOSCHMIDT = "n"+getSubscript("0",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_UNIVERSAL_GASES_IDEALES = "R";
	/**
	 * Only the A is subscripted; the trailing h follows at normal size after the closing tags.
	 */
	public static final String CONSTANTE_MOLAR_PLANCK = "N"+getSubscript("A",SMALLS_SUBSCRIPT)+"h";
	public static final String CONSTANTE_VOLUMEN_MOLAR_GAS_IDEAL = "V"+getSubscript("m",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_SACKUR_TETRODE = "";
	public static final String CONSTANTE_SEGUNDA_RADIACION = "c"+getSubscript("2",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_STEFAN_BOLTZMANN = "\u03c3";
	/**
	 * The subscript can be a whole word; it is wrapped once as a unit, not letter by letter.
	 */
	public static final String CONSTANTE_LEY_DESPLAZAMIENTO_WEIN = "b"+getSubscript("energ\u00eda",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_LEY_DESPLAZAMIENTO_WEIN_ENTROPIA = "b"+getSubscript("entrop\u00eda",SMALLS_SUBSCRIPT);
	public static final String CONSTANTE_VALOR_CONVENCIONAL_CONSTANTE_JOSEPHSON = "K"+getSubscript("J-90",SMALLS_SUBSCRIPT);

	/**
	 * One code per constant label above; the map array pairs each code with its label so that
	 * convertirParaPantalla can expand it.
	 */
	public final static char CONSTANTE_REDUCIDA_PLANCK_CHAR = 'à';
	public final static char CONSTANTE_VELOCIDAD_LUZ_VACIO_CHAR = 'å';
	public final static char CONSTANTE_IMPEDANCIA_CARACTERISTICA_VACIO_CHAR = 'Ç';
	public final static char CONSTANTE_PERMITIVIDAD_VACIO_CHAR = 'ü';
	public final static char CONSTANTE_PERMEABILIDAD_MAGNETICA_VACIO_CHAR = 'é';
	public final static char CONSTANTE_GRAVITACION_UNIVERSAL_CHAR = 'â';
	public final static char CONSTANTE_PLANCK_CHAR = 'ä';
	public final static char CONSTANTE_MAGNETON_BOHR_CHAR = 'ç';
	public final static char CONSTANTE_MAGNETON_NUCLEAR_CHAR = 'ê';
	public final static char CONSTANTE_RESISTENCIA_CUANTICA_CHAR = 'ª';
	public final static char CONSTANTE_VON_KLITZING_CHAR = 'è';
	public final static char CONSTANTE_RADIO_BOHR_CHAR = 'ï';
	public final static char CONSTANTE_ACOPLAMIENTO_FERMI_CHAR = 'î';
	public final static char CONSTANTE_ESTRUCTURA_FINA_CHAR = 'ì';
	public final static char CONSTANTE_ENERGIA_HARTREE_CHAR = 'Ä';
	public final static char CONSTANTE_QUANTUM_CIRCULACION_CHAR = 'Å';
	public final static char CONSTANTE_RYDBERG_CHAR = 'É';
	public final static char CONSTANTE_SECCION_EFICAZ_THOMSON_CHAR = 'æ';
	public final static char CONSTANTE_ANGULO_WEINBERG_CHAR = 'Æ';
	public final static char CONSTANTE_MASA_ATOMICA_CHAR = 'ô';
	public final static char CONSTANTE_NUMERO_AVOGADRO_CHAR = 'ö';
	public final static char CONSTANTE_BOLTZMANN_CHAR = 'ò';
	public final static char CONSTANTE_FARADAY_CHAR = 'û';
	public final static char CONSTANTE_PRIMERA_RADIACION_CHAR = 'ù';
	public final static char CONSTANTE_PRIMERA_RADIACION_RADIANCIA_ESPECTRAL_CHAR = 'ÿ';
	public final static char CONSTANTE_NUMERO_LOSCHMIDT_CHAR = 'Ü';
	public final static char CONSTANTE_UNIVERSAL_GASES_IDEALES_CHAR = 'ø';
	public final static char CONSTANTE_MOLAR_PLANCK_CHAR = '£';
	public final static char CONSTANTE_VOLUMEN_MOLAR_GAS_IDEAL_CHAR = 'Ø';
	public final static char CONSTANTE_SACKUR_TETRODE_CHAR = 'á';
	public final static char CONSTANTE_SEGUNDA_RADIACION_CHAR = 'í';
	public final static char CONSTANTE_STEFAN_BOLTZMANN_CHAR = 'ó';
	public final static char CONSTANTE_LEY_DESPLAZAMIENTO_WEIN_CHAR = 'ú';
	public final static char CONSTANTE_LEY_DESPLAZAMIENTO_WEIN_ENTROPIA_CHAR = 'ñ';
	public final static char CONSTANTE_VALOR_CONVENCIONAL_CONSTANTE_JOSEPHSON_CHAR = 'Ñ';

	// Declared after the constants it uses so that they are already initialized
	private static ConstantMap map[] = {
		new ConstantMap(LOGARITMO, LOGARITMO_CHAR),
		new ConstantMap(LOGARITMO_NEPERIANO, LOGARITMO_NEPERIANO_CHAR),
		new ConstantMap(RAIZ_CUBICA, RAIZ_CUBICA_CHAR),
		new ConstantMap(RAIZ_DE_N, RAIZ_DE_N_CHAR),
		new ConstantMap(SENO, SENO_CHAR),
		new ConstantMap(COSENO, COSENO_CHAR),
		new ConstantMap(TANGENTE, TANGENTE_CHAR),
		new ConstantMap(ARCOSENO, ARCOSENO_CHAR),
		new ConstantMap(ARCOCOSENO, ARCOCOSENO_CHAR),
		new ConstantMap(ARCOTANGENTE, ARCOTANGENTE_CHAR),
		new ConstantMap(SENO_HIPERBOLICO, SENO_HIPERBOLICO_CHAR),
		new ConstantMap(COSENO_HIPERBOLICO, COSENO_HIPERBOLICO_CHAR),
		new ConstantMap(TANGENTE_HIPERBOLICA, TANGENTE_HIPERBOLICA_CHAR),
		new ConstantMap(ARCOSENO_HIPERBOLICO, ARCOSENO_HIPERBOLICO_CHAR),
		new ConstantMap(ARCOCOSENO_HIPERBOLICO, ARCOCOSENO_HIPERBOLICO_CHAR),
		new ConstantMap(ARCOTANGENTE_HIPERBOLICA, ARCOTANGENTE_HIPERBOLICA_CHAR),
		new ConstantMap(POTENCIA_DE_10, POTENCIA_DE_10_CHAR),
		new ConstantMap(E_ELEVADO_A_N, E_ELEVADO_A_N_CHAR),
		new ConstantMap(INVERSA, INVERSA_CHAR),
		new ConstantMap(EXPONENCIAL, EXPONENCIAL_CHAR),
		new ConstantMap(RESULTADO_ANTERIOR, RESULTADO_ANTERIOR_CHAR),
		new ConstantMap(CONSTANTE_IMPEDANCIA_CARACTERISTICA_VACIO, CONSTANTE_IMPEDANCIA_CARACTERISTICA_VACIO_CHAR),
		new ConstantMap(CONSTANTE_PERMITIVIDAD_VACIO, CONSTANTE_PERMITIVIDAD_VACIO_CHAR),
		new ConstantMap(CONSTANTE_PERMEABILIDAD_MAGNETICA_VACIO, CONSTANTE_PERMEABILIDAD_MAGNETICA_VACIO_CHAR),
		new ConstantMap(CONSTANTE_GRAVITACION_UNIVERSAL, CONSTANTE_GRAVITACION_UNIVERSAL_CHAR),
		new ConstantMap(CONSTANTE_PLANCK, CONSTANTE_PLANCK_CHAR),
		new ConstantMap(CONSTANTE_REDUCIDA_PLANCK, CONSTANTE_REDUCIDA_PLANCK_CHAR),
		new ConstantMap(CONSTANTE_VELOCIDAD_LUZ_VACIO, CONSTANTE_VELOCIDAD_LUZ_VACIO_CHAR),
		new ConstantMap(CONSTANTE_MAGNETON_BOHR, CONSTANTE_MAGNETON_BOHR_CHAR),
		new ConstantMap(CONSTANTE_MAGNETON_NUCLEAR, CONSTANTE_MAGNETON_NUCLEAR_CHAR),
		new ConstantMap(CONSTANTE_RESISTENCIA_CUANTICA, CONSTANTE_RESISTENCIA_CUANTICA_CHAR),
		new ConstantMap(CONSTANTE_VON_KLITZING, CONSTANTE_VON_KLITZING_CHAR),
		new ConstantMap(CONSTANTE_RADIO_BOHR, CONSTANTE_RADIO_BOHR_CHAR),
		new ConstantMap(CONSTANTE_ACOPLAMIENTO_FERMI, CONSTANTE_ACOPLAMIENTO_FERMI_CHAR),
		new ConstantMap(CONSTANTE_ESTRUCTURA_FINA, CONSTANTE_ESTRUCTURA_FINA_CHAR),
		new ConstantMap(CONSTANTE_ENERGIA_HARTREE, CONSTANTE_ENERGIA_HARTREE_CHAR),
		new ConstantMap(CONSTANTE_QUANTUM_CIRCULACION, CONSTANTE_QUANTUM_CIRCULACION_CHAR),
		new ConstantMap(CONSTANTE_RYDBERG, CONSTANTE_RYDBERG_CHAR),
		new ConstantMap(CONSTANTE_SECCION_EFICAZ_THOMSON, CONSTANTE_SECCION_EFICAZ_THOMSON_CHAR),
		new ConstantMap(CONSTANTE_ANGULO_WEINBERG, CONSTANTE_ANGULO_WEINBERG_CHAR),
		new ConstantMap(CONSTANTE_MASA_ATOMICA, CONSTANTE_MASA_ATOMICA_CHAR),
		new ConstantMap(CONSTANTE_NUMERO_AVOGADRO, CONSTANTE_NUMERO_AVOGADRO_CHAR),
		new ConstantMap(CONSTANTE_BOLTZMANN, CONSTANTE_BOLTZMANN_CHAR),
		new ConstantMap(CONSTANTE_FARADAY, CONSTANTE_FARADAY_CHAR),
		new ConstantMap(CONSTANTE_PRIMERA_RADIACION, CONSTANTE_PRIMERA_RADIACION_CHAR),
		new ConstantMap(CONSTANTE_PRIMERA_RADIACION_RADIANCIA_ESPECTRAL, CONSTANTE_PRIMERA_RADIACION_RADIANCIA_ESPECTRAL_CHAR),
		new ConstantMap(CONSTANTE_NUMERO_LOSCHMIDT, CONSTANTE_NUMERO_LOSCHMIDT_CHAR),
		new ConstantMap(CONSTANTE_UNIVERSAL_GASES_IDEALES, CONSTANTE_UNIVERSAL_GASES_IDEALES_CHAR),
		new ConstantMap(CONSTANTE_MOLAR_PLANCK, CONSTANTE_MOLAR_PLANCK_CHAR),
		new ConstantMap(CONSTANTE_VOLUMEN_MOLAR_GAS_IDEAL, CONSTANTE_VOLUMEN_MOLAR_GAS_IDEAL_CHAR),
		new ConstantMap(CONSTANTE_SACKUR_TETRODE, CONSTANTE_SACKUR_TETRODE_CHAR),
		new ConstantMap(CONSTANTE_SEGUNDA_RADIACION, CONSTANTE_SEGUNDA_RADIACION_CHAR),
		new ConstantMap(CONSTANTE_STEFAN_BOLTZMANN, CONSTANTE_STEFAN_BOLTZMANN_CHAR),
		new ConstantMap(CONSTANTE_LEY_DESPLAZAMIENTO_WEIN, CONSTANTE_LEY_DESPLAZAMIENTO_WEIN_CHAR),
		new ConstantMap(CONSTANTE_LEY_DESPLAZAMIENTO_WEIN_ENTROPIA, CONSTANTE_LEY_DESPLAZAMIENTO_WEIN_ENTROPIA_CHAR),
		new ConstantMap(CONSTANTE_VALOR_CONVENCIONAL_CONSTANTE_JOSEPHSON, CONSTANTE_VALOR_CONVENCIONAL_CONSTANTE_JOSEPHSON_CHAR),
	};
	
	/**
	 * Envuelve el texto en etiquetas &lt;small&gt; tantas veces como se indique.
	 * @param string texto a envolver.
	 * @param repeat número de etiquetas &lt;small&gt; anidadas.
	 * @return texto envuelto.
	 */
	public static String getSubscript(String string, int repeat) {
		// Each pass wraps the current text in one more pair of tags, so getSubscript("0", 2) gives
		// <small><small>0</small></small>; a repeat of 0 or less returns the text unchanged.
		for(int index=0;index<repeat;index++){
			string = "<small>"+string+"</small>";
		}
		return string;
	}

	/**
	 * Goes through the map entries in array order and replaces every occurrence of each code with
	 * its display string. Later entries work on the output of earlier ones, so a display string
	 * holding a later entry's code would be expanded again. Characters with no entry pass through,
	 * and a null input throws NullPointerException at the first replaceAll.
	 */
	public static String convertirParaPantalla(String input) {
		for (ConstantMap constantMap : map) {
			// replaceAll reads the code as a regular expression and the display string as a
			// replacement pattern, in which $ and backslash have special meaning. The current
			// codes and strings contain neither those nor regex metacharacters, so each code is
			// matched literally and each string is written literally.
			input= input.replaceAll(""+constantMap.getChar(),constantMap.getString());
		}
		return input;
	}
	
	/**
	 * Pairs one code character with its display string; within Operadores the setters are called
	 * only from the constructor, so each entry keeps the pair it was built with.
	 */
	private static class ConstantMap {
		private String s;
		private char c;
		public ConstantMap(String s, char c) {
			setString(s);
			setChar(c);
		}
		public String getString() {
			return s;
		}
		public void setString(String s) {
			this.s = s;
		}
		public char getChar() {
			return c;
		}
		public void setChar(char c) {
			this.c = c;
		}
		
	}
}
