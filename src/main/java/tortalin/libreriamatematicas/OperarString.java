/*
 * Evaluates calculator expressions written as strings of digits, operator characters and
 * one-character function and constant symbols, and returns the value as a BigDecimal.
 * resoldreString runs the pipeline: it compares the parenthesis counts, inserts implicit
 * multiplications with llenarMultiplicaciones, substitutes ans, M and the constant symbols, and
 * collapses runs of signs with llevarMenosR. ferParentesis then evaluates the innermost group
 * again and again until none is left. Each parenthesis-free fragment goes to ferOperacioSP. There,
 * ferOp rewrites prefix functions and postfix operators into numbers, rightmost first, and the
 * rest is split into a number list and an operator list that operarArrays reduces by fixed
 * precedence. ferPercentatge is a second entry point that takes the right operand of the last +,
 * -, × or ÷ as a percentage of the left. All data travels in strings and local lists; the class
 * keeps no mutable state.
 */
package tortalin.libreriamatematicas;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;

import tortalin.libreriamatematicas.excepciones.DivisionPorCeroException;
import tortalin.libreriamatematicas.excepciones.FueraDeDominioException;
import tortalin.libreriamatematicas.excepciones.FueraDeRangoException;
import tortalin.libreriamatematicas.excepciones.NumeroNoValidoException;
import tortalin.libreriamatematicas.excepciones.PotenciaNegativaExponencialFraccionarioException;
import tortalin.libreriamatematicas.excepciones.RaizNegativaException;

public class OperarString {

    /**
     * Counts '(' characters anywhere in op, without regard to order or nesting; resoldreString
     * compares this with the count of ')'.
     */
    private static int getTotalParentesisObertura(String op) {
        int total = 0;
        for (int i = 0; i < op.length(); i++) {
            char aux = op.charAt(i);
            if (aux == '(') {
                total += 1;
            }
        }
        return total;
    }

    private static int getTotalParentesisCierre(String op) {
        int total = 0;
        for (int i = 0; i < op.length(); i++) {
            char aux = op.charAt(i);
            if (aux == ')') {
                total += 1;
            }
        }
        return total;
    }

    private final static int CIFRAS_SIGNIFICATIVAS = 16;
    /**
     * ans takes the place of each ▄ and M of each M symbol; mode_angular is compared with DEG, RAD
     * and GRAD in ferOp. NumeroNoValidoException is thrown when the parenthesis counts differ or
     * the text reduces to nothing, FueraDeRangoException for results of 1.0E308 or more; the other
     * exceptions come from the arithmetic helpers.
     */
    public static BigDecimal resoldreString(String operacio, String mode_angular, BigDecimal ans, BigDecimal M) throws NumberFormatException, FueraDeRangoException, NumeroNoValidoException,DivisionPorCeroException, FueraDeDominioException, RaizNegativaException, PotenciaNegativaExponencialFraccionarioException {

        // Only the counts are compared here: '(' and ')' in the wrong order, as in ")(", pass this
        // check and are rejected later by ferParentesis.
        int obrir_parentesis = getTotalParentesisObertura(operacio);
        int tancar_parentesis = getTotalParentesisCierre(operacio);

        if(obrir_parentesis == tancar_parentesis){

            // llenarMultiplicaciones must run first, while ▄, M, Ï, Î and every constant are still
            // one character each. "2▄" with ans 5 becomes "2×▄" and then "2×5"; substituting first
            // would give "25". Î is expanded to "e^" before reemplazarConstantes, so the 'e' it
            // introduces is also replaced by the constant's value. Sign runs are collapsed last,
            // once all digits are in place.
            operacio = llevarMenosR(reemplazarConstantes(llenarMultiplicaciones(operacio).replaceAll("▄", "" +ans).replaceAll("M","" +  M).replaceAll("Ï", "10^").replaceAll("Î", "e^")));

            // The counts are equal at this point, so either both kinds of parenthesis are present
            // or neither is.
            if(operacio.contains("(") || operacio.contains(")")){
                operacio = ferParentesis(operacio, mode_angular);
            }

            // ferOperacioSP reads charAt(0) without a check, so an empty expression has to be
            // stopped here.
            if(operacio.length() == 0)
                throw new NumeroNoValidoException("Error de sintaxis");

            BigDecimal res = ferOperacioSP(operacio, mode_angular);
            // compareTo compares numeric value regardless of scale, so any result whose value is
            // 1.0E308 or greater is rejected, whatever its string form.
            if(res.compareTo(new BigDecimal("1.0E308")) >= 0){
                throw new FueraDeRangoException("El número está fuera de rango");
            }
            System.out.println("Resultado: "+ res);
            return res;
        }
        else{
            throw new NumeroNoValidoException("El número de obertura de paréntesis no coincide con el de cierre");
        }

    }

    /**
     * Replaces each one-character constant symbol with the string form of its value from
     * Constantes, with 'e' first. It runs after llenarMultiplicaciones, so by now each symbol
     * already has its '×' neighbours and the digits it expands into cannot merge with a
     * neighbouring number.
     */
    private static String reemplazarConstantes(String operacio) {
        return operacio.replaceAll("e", ""+ Constantes.E)
                .replaceAll("π", ""+ Constantes.PI)
                .replaceAll("Ç",""+Constantes.IMPEDANCIA_CARACTERISTICA_VACIO)
                .replaceAll("ü",""+Constantes.PERMITIVIDAD_VACIO)
                .replaceAll("é",""+Constantes.PERMEABILIDAD_MAGNETICA_VACIO)
                .replaceAll("â",""+Constantes.CONSTANTE_GRAVITACION_UNIVERSAL)
                .replaceAll("ä",""+Constantes.CONSTANTE_PLANCK)
                .replaceAll("à",""+Constantes.CONSTANTE_REDUCIDA_PLANCK)
                .replaceAll("å",""+Constantes.VELOCIDAD_LUZ_VACIO)
                .replaceAll("ç",""+Constantes.MAGNETON_BOHR)
                .replaceAll("ê",""+Constantes.MAGNETON_NUCLEAR)
                .replaceAll("ª",""+Constantes.RESISTENCIA_CUANTICA)
                .replaceAll("è",""+Constantes.CONSTANTE_VON_KLITZING)
                .replaceAll("ï",""+Constantes.RADIO_BOHR)
                .replaceAll("î",""+Constantes.CONSTANTE_ACOPLAMIENTO_FERMI)
                .replaceAll("ì",""+Constantes.CONSTANTE_ESTRUCTURA_FINA)
                .replaceAll("Ä",""+Constantes.ENERGIA_HARTREE)
                .replaceAll("É",""+Constantes.CONSTANTE_RYDBERG)
                .replaceAll("Æ",""+Constantes.ANGULO_WEINBERG)
                .replaceAll("ô", ""+Constantes.CONSTANTE_MASA_ATOMICA)
                .replaceAll("ö",""+Constantes.NUMERO_AVOGADRO)
                .replaceAll("ò",""+Constantes.CONSTANTE_BOLTZMANN)
                .replaceAll("û",""+Constantes.CONSTANTE_FARADAY)
                .replaceAll("ù",""+Constantes.PRIMERA_CONSTANTE_RADIACION)
                .replaceAll("ÿ",""+Constantes.PRIMERA_CONSTANTE_RADIACION_RADIANCIA_ESPECTRAL)
                .replaceAll("Ü",""+Constantes.NUMERO_LOSCHMIDT)
                .replaceAll("ø",""+Constantes.CONSTANTE_UNIVERSAL_GASES_IDEALES)
                .replaceAll("£",""+Constantes.CONSTANTE_MOLAR_PLANCK)
                .replaceAll("í",""+Constantes.SEGUNDA_CONSTANTE_RADIACION)
                .replaceAll("ó",""+Constantes.CONSTANTE_STEFAN_BOLTZMANN)
                .replaceAll("ú",""+Constantes.CONSTANTE_LEY_DESPLAZAMIENTO_WIEN)
                .replaceAll("ñ",""+Constantes.CONSTANTE_LEY_DESPLAZAMIENTO_WIEN_ENTROPIA)
                .replaceAll("Ñ",""+Constantes.VALOR_CONVENCIONAL_CONSTANTE_JOSEPHSON)
                .replaceAll("E","E");
    }

    /**
     * Collapses each run of '+'/'-' signs that comes before a digit into one sign: an even number
     * of '-' gives '+', an odd number gives '-'. Runs are recorded during the scan and applied
     * afterwards with replaceFirst. "5--3" records ("--", "+") and becomes "5+3", and "5+-3"
     * becomes "5-3". A '+' left at the very start is dropped, so "--5" ends as "5".
     */
    public static String llevarMenosR(String str) {

        // hay que identificar el signo que hay justo antes del numero

        ArrayList<String> arrayStr1 = new ArrayList<>();
        // arrayStr1 holds each sign run as a regular expression and arrayStr2 its replacement at
        // the same index.
        ArrayList<String> arrayStr2 = new ArrayList<>();
        String x = "";
        int countMenos = 0;
        boolean esxRepetit = true;
        for (int i = 0; i < str.length(); i++) {
            if(str.charAt(i) == '-' || str.charAt(i) == '+'){
                if(str.charAt(i) == '+') {
                    // '+' is stored escaped because x is used as a regular expression in
                    // replaceFirst, where a bare '+' is a quantifier; the replacement
                    // backslash-plus likewise yields a literal '+'.
                    x += "\\+";
                }
                if(str.charAt(i)== '-') {
                    x += "-";
                    countMenos += 1;
                }
            }
            // Characters that are neither a sign nor a digit do not reset x, so a run of signs is
            // attached to the next digit even across other symbols; a digit with no signs before
            // it records nothing.
            if(esNumero(str.charAt(i))){
                if(x.length() == 0){
                    esxRepetit = false;
                }
                else if(countMenos%2 == 0){

                    if(!esxRepetit) {
                        arrayStr1.add(x);
                        arrayStr2.add("\\+");
                    }
                    else{
                        arrayStr1.add(x);
                        arrayStr2.add("\\+");
                        esxRepetit = false;
                    }
                }
                else{
                    arrayStr1.add(x);
                    arrayStr2.add("-");
                    esxRepetit = false;
                }
                countMenos = 0;
                x = "";
            }
        }
        // Each replaceFirst searches from the start of the current string, not from where the run
        // was seen; records are applied in the order they were found.
        for (int i = 0; i < arrayStr1.size(); i++) {
            str = str.replaceFirst(arrayStr1.get(i), arrayStr2.get(i));
        }
        //si el primer caracter es + se ha de eliminar ( + 5 - 10)
        if(str.startsWith("+")){
            str = str.substring(1);
        }

        return str;
    }

    /**
     * Returns the index of the last '(' in s, or 0 when there is none, so 0 also stands for a '('
     * at index 0. A '(' at index 0 does not stop the loop, which changes nothing because index 0
     * is checked last.
     */
    private static int indexObrirParentesis(String s){
        int i = s.length()-1;
        int res = 0;
        while (res <= 0 && i >= 0){
            if(s.charAt(i) == '('){
                res = i;
            }
            i--;
        }
        return res;
    }


    /**
     * Returns the index of the first ')' after the last '(', which is the end of an innermost
     * group. A found index is always at least 1, so 0 means there is no such ')'.
     */
    private static int indexTancarParentesis(String s){
        int i = indexObrirParentesis(s);
        i++;
        while (i < s.length()){
            if(s.charAt(i) == ')'){
                return i;
            }
            i++;
        }
        return 0;
    }



    /**
     * Evaluates the innermost group, the text between the last '(' and the first ')' after it,
     * with ferOperacioSP and puts the result's text in its place, repeating until no ')' remains.
     * "2×(3+(1+1))" becomes "2×(3+2)" and then "2×5". A negative result leaves text such as
     * "3×-4", which ferOperacioSP reads as a signed operand.
     */
    public static String ferParentesis(String operacio, String mode_angular) throws NumberFormatException, FueraDeRangoException, NumeroNoValidoException,DivisionPorCeroException, FueraDeDominioException, RaizNegativaException, PotenciaNegativaExponencialFraccionarioException{
        while (operacio.contains(")")){
            // A ')' typed before its '(' leaves none after the last '(', which is a syntax error.
            if(indexTancarParentesis(operacio) == 0){
                throw new NumeroNoValidoException("Error de sintaxis");
            }
            String aux = operacio.substring(indexObrirParentesis(operacio)+1,indexTancarParentesis(operacio));
            if(aux.length() == 0){
                throw new NumeroNoValidoException("Error de sintaxis");
            }
            BigDecimal res = ferOperacioSP(aux, mode_angular);
            // String.replace is literal and replaces every identical "(" + aux + ")", so equal
            // groups are all resolved in the same pass. A result printed in E notation, such as
            // "1E+3", is read as one number later.
            operacio = operacio.replace("("+aux+")",""+res);
        }
        return operacio;
    }

    /**
     * Inserts '×' where two operands touch with no operator between them. An operand here is a
     * number, constant symbol, ')' or postfix operator followed by a number, constant, '(' or
     * prefix function. At most one '×' is added per position, and the right side takes priority.
     * "2π" becomes "2×π", "(1)(2)" becomes "(1)×(2)" and "3√4" becomes "3×√4".
     */
    public static String llenarMultiplicaciones(String operacio){

        // ficaEspERe inserta un × a la derecha del carácter actual, ficaCampElem a su izquierda
        for (int x = 0; x < operacio.length(); x++) {
            boolean ficaCampElem = false;
            boolean ficaEspERe = false;
            char aux = operacio.charAt(x);

            // A one-character string is only logged and returned unchanged; an empty string never
            // enters the loop.
            if (operacio.length() > 1) {
                // At index 0 only the right neighbour exists, so only an insertion to the right is
                // possible.
                if (x == 0) {
                    if (esXOp(aux)) {
                        if (esConstante(operacio.charAt(x + 1)) || operacio.charAt(x + 1) == '(' || esOpX(operacio.charAt(x + 1)) || esNumero(operacio.charAt(x + 1))) {
                            ficaEspERe = true;
                        }
                    } else if (esConstante(aux)) {
                        if (esNumero(operacio.charAt(x + 1)) || operacio.charAt(x + 1) == '(' || esOpX(operacio.charAt(x + 1)) || esConstante(operacio.charAt(x + 1))) {
                            ficaEspERe = true;
                        }
                    } else if (aux == ')') {
                        if (esNumero(operacio.charAt(x + 1)) || esConstante(operacio.charAt(x + 1)) || esOpX(operacio.charAt(x + 1)) || operacio.charAt(x + 1) == '(') {
                            ficaEspERe = true;
                        }
                    } else if (esNumero(aux)) {
                        if (esOpX(operacio.charAt(x + 1)) || operacio.charAt(x + 1) == '(' || esConstante(operacio.charAt(x + 1))) {
                            ficaEspERe = true;
                        }
                    }
                } else if (x == operacio.length() - 1) {
                    if (esOpX(aux)) {
                        if (operacio.charAt(x - 1) == ')' || esNumero(operacio.charAt(x - 1)) || esXOp(operacio.charAt(x - 1))
                                || esConstante(operacio.charAt(x - 1))) {
                            ficaCampElem = true;
                        }
                    } else if (esConstante(aux)) {
                        if (esNumero(operacio.charAt(x - 1)) || operacio.charAt(x - 1) == ')'
                                || esXOp(operacio.charAt(x - 1)) || esConstante(operacio.charAt(x - 1))) {
                            ficaCampElem = true;
                        }
                    } else if (aux == '(') {
                        if (esNumero(operacio.charAt(x - 1)) || operacio.charAt(x - 1) == ')' || esConstante(operacio.charAt(x - 1))
                                || esXOp(operacio.charAt(x - 1))) {
                            ficaCampElem = true;
                        }
                    } else if (esNumero(aux)) {
                        if (esXOp(operacio.charAt(x - 1)) || operacio.charAt(x - 1) == ')' || esConstante(operacio.charAt(x - 1))) {
                            ficaCampElem = true;
                        }
                    }
                } else {
                    char num1 = operacio.charAt(x);
                    char num_ant = operacio.charAt(x - 1);
                    char num_next = operacio.charAt(x + 1);

                    // A postfix operator followed by an operand, as in "3!2", gets a '×' after it,
                    // giving "3!×2".
                    if (esXOp(num1) && (esConstante(num_next) || num_next == '(' || esOpX(operacio.charAt(x + 1)) || esNumero(operacio.charAt(x + 1)))) {
                        ficaEspERe = true;
                    } else if (esOpX(num1)) {
                        if (num_ant == ')' || esNumero(num_ant) || esXOp(num_ant) || esConstante(num_ant)) {
                            ficaCampElem = true;
                        }
                    } else if (esConstante(num1)) {
                        if (esNumero(num_ant)) {
                            ficaCampElem = true;
                        } else if (esNumero(num_next)) {
                            ficaEspERe = true;
                        } else if (num_ant == ')') {
                            ficaCampElem = true;
                        } else if (num_next == '(') {
                            ficaEspERe = true;
                        } else if (esXOp(num_ant)) {
                            ficaCampElem = true;
                        } else if (esOpX(num_next)) {
                            ficaEspERe = true;
                        } else if (esConstante(num_ant)) {
                            ficaCampElem = true;
                        } else if (esConstante(num_next)) {
                            ficaEspERe = true;
                        }
                    } else if (num1 == '(') {
                        if (esNumero(num_ant) || num_ant == ')' || esConstante(num_ant) || esXOp(num_ant)) {
                            ficaCampElem = true;
                        }
                    } else if (num1 == ')') {
                        if ((esNumero(num_next) || esConstante(num_next) || esOpX(num_next) || num_next == '(')) {
                            ficaEspERe = true;
                        }
                    } else if (esNumero(num1)) {
                        if (esXOp(num_ant)) {
                            ficaCampElem = true;
                        } else if (esOpX(num_next) || num_next == '(') {
                            ficaEspERe = true;
                        } else if (num_ant == ')' || esConstante(num_ant)) {
                            ficaCampElem = true;
                        } else if (esConstante(num_next)) {
                            ficaEspERe = true;
                        }
                    }
                }
            } else {
                Log.e("llenarMultiplicaciones", "La operación tiene 0 o 1 carácter");
            }
            // A right insertion leaves the current character in place. A left insertion moves it
            // to x+1, where the next pass sees it again with '×' on its left, so only its right
            // side can still gain a '×'.
            if (ficaEspERe) {
                operacio = insertarMultiplicacionDerecha(operacio, x);
            } else if (ficaCampElem) {
                operacio = insertarMultiplicacionIzquierda(operacio, x);
            }
        }
        return operacio;
    }

    private static String insertarMultiplicacionIzquierda(String operacio, int x) {
        operacio = operacio.substring(0, x) + "×" + operacio.substring(x, operacio.length());
        return operacio;
    }

    private static String insertarMultiplicacionDerecha( String operacio,int x) {
        operacio = operacio.substring(0, x + 1) + "×" + operacio.substring(x + 1, operacio.length());

        return operacio;
    }

    /**
     * Rewrites every prefix function and postfix operator into the text of its value, one per
     * pass, always the rightmost, until conteOpX and conteXOp find none; binary operators are left
     * for ferOperacioSP. Working from the right means an operand is already a plain number when
     * read: in "√√16" the inner √16 becomes 4 before the outer √ sees it.
     */
    private static String ferOp(String operacio, String mode_angular) throws NumberFormatException, FueraDeRangoException, NumeroNoValidoException,DivisionPorCeroException, FueraDeDominioException, RaizNegativaException, PotenciaNegativaExponencialFraccionarioException{
        /*
         * Una función puede ser el seno el coseno y el logaritmo dentro de un mismo string
         *
         * sin45cosπe
         * 45
         * π
         * e
         *
         * */
        BigDecimal res = BigDecimal.ZERO;
        //Tenemos que quitar primeros las X OP
        // ferPercentatge calls this without reemplazarConstantes, so e and π are expanded here as
        // well.
        operacio = operacio.replaceAll("e", "" + Constantes.E).replaceAll("π", "" + Constantes.PI);


        // Each handled symbol is replaced together with its operand by a number, so each pass
        // removes one function symbol from the text.
        while(conteOpX(operacio) || conteXOp(operacio)) {

            // ultimOpNoOperadorCentral gives the rightmost prefix or postfix symbol, or the char 0
            // when there is none; as a string it can be tested with conteOpX, which holds for the
            // sixteen function symbols.
            String signe = ultimOpNoOperadorCentral(operacio) + "";

            if (conteOpX(signe)) {
                String nombre = retornaNumeroOpX(operacio);
                // nombre is empty when the function is the last character, as in "2+√".
                if(nombre.length() == 0){
                    throw new NumeroNoValidoException("El numero viene vacio");
                }
                // nombre may start with a run of signs, such as "--4". llevarMenosR collapses the
                // run before parsing, but nombre itself is what is searched for when the result is
                // put back.
                BigDecimal numero = new BigDecimal(llevarMenosR(nombre));
                if (signe.equals("■")) {
                    res = Aritmetica.logaritmoDecimal(numero);
                } else if (signe.equals("Ý")) {
                    res = Aritmetica.logaritmoNeperiano(numero);
                } else if (signe.equals("Ù")) {

                    // mode_angular matters only for the plain and inverse trigonometric functions;
                    // the hyperbolic functions, logarithms and roots ignore it.
                    if (mode_angular.equals("DEG")) {
                        // These helpers take a double, so the operand is narrowed with
                        // doubleValue(); the tangent helpers below are given the BigDecimal
                        // itself.
                        res = Geometria.senoDeg(numero.doubleValue());

                    } else if (mode_angular.equals("RAD")) {
                        res = Geometria.senoRad(numero.doubleValue());

                    } else if (mode_angular.equals("GRAD")) {
                        res = Geometria.senoGra(numero.doubleValue());

                    }

                } else if (signe.equals("õ")) {
                    //seno hiperbolic
                    res = Geometria.senoHiperbolico(numero.doubleValue());
                } else if (signe.equals("█")) {

                    if (mode_angular.equals("DEG")) {
                        res = Geometria.arcoSenoDeg(numero.doubleValue());
                    } else if (mode_angular.equals("RAD")) {
                        res = Geometria.arcoSenoRad(numero.doubleValue());
                    } else if (mode_angular.equals("GRAD")) {
                        res = Geometria.arcoSenoGra(numero.doubleValue());
                    }


                } else if (signe.equals("Ó")) {
                    //arcoseno hiperb
                    res = Geometria.arcoSenoHiperbolico(numero.doubleValue());
                } else if (signe.equals("Ú")) {
                    //coseno
                    if (mode_angular.equals("DEG")) {
                        res = Geometria.cosenoDeg(numero.doubleValue());

                    } else if (mode_angular.equals("RAD")) {
                        res = Geometria.cosenoRad(numero.doubleValue());

                    } else if (mode_angular.equals("GRAD")) {
                        res = Geometria.cosenoGra(numero.doubleValue());

                    }

                } else if (signe.equals("Ò")) {

                    res = Geometria.cosenoHiperbolico(numero.doubleValue());

                } else if (signe.equals("þ")) {

                    if (mode_angular.equals("DEG")) {

                        res = Geometria.arcoCosenoDeg(numero.doubleValue());
                    } else if (mode_angular.equals("RAD")) {

                        res = Geometria.arcoCosenoRad(numero.doubleValue());
                    } else if (mode_angular.equals("GRAD")) {

                        res = Geometria.arcoCosenoGra(numero.doubleValue());
                    }

                } else if (signe.equals("Ì")) {
                    res = Geometria.arcoCosenoHiperbolico(numero.doubleValue());
                } else if (signe.equals("Þ")) {
                    if (mode_angular.equals("DEG")) {
                        res = Geometria.tangenteDeg(numero);
                    } else if (mode_angular.equals("RAD")) {
                        res = Geometria.tangenteRad(numero);
                    } else if (mode_angular.equals("GRAD")) {
                        res = Geometria.tangenteGra(numero);
                    }
                } else if (signe.equals("ß")) {
                    res = Geometria.tangenteHiperbolica(numero.doubleValue());
                } else if (signe.equals("Õ")) {
                    // arcotangente
                    if (mode_angular.equals("DEG")) {
                        res = Geometria.arcoTangenteDeg(numero.doubleValue());

                    } else if (mode_angular.equals("RAD")) {
                        res = Geometria.arcoTangenteRad(numero.doubleValue());

                    } else if (mode_angular.equals("GRAD")) {
                        res = Geometria.arcoTangenteGra(numero.doubleValue());
                    }

                } else if (signe.equals("¦")) {
                    res = Geometria.arcoTangenteHiperbolica(numero.doubleValue());

                } else if (signe.equals("ý")) {

                    res = Aritmetica.raizCubica(numero);


                } else if (signe.equals("√")) {

                    res = Aritmetica.raizCuadrada(numero);

                }
                // Only the rightmost function, the one retornaNumeroOpX read, is replaced: "√4" is
                // also the start of an earlier "√45".
                operacio = reemplazarUltimo(operacio, signe + nombre, "" + res);
            } else if (esXOp(signe.charAt(0))) {

                // The whole operand is taken, with its E exponent and its own sign, so "-3²" (as
                // left by "(2-5)²") becomes "9".
                String nombre = ultimNumXOp(operacio);

                // An empty operand comes from a postfix symbol that is first or follows something
                // other than a number, as in "!5".
                if(nombre.length() == 0){
                    throw new NumeroNoValidoException("Se está intentando hacer una operación xOP sin número");
                }

                char caracter = signe.charAt(0);
                switch (caracter) {

                    case Operadores.FACTORIAL:
                        res = Probabilidad.factorial(new BigDecimal(nombre));
                        break;
                    case Operadores.INVERSA_CHAR:
                        res = Aritmetica.inversa(new BigDecimal(nombre));
                        break;
                    case Operadores.CUADRADO:
                        // Square and cube reuse the general power helper with exponent 2 or 3.
                        res = Aritmetica.potencia(new BigDecimal(nombre), BigDecimal.valueOf(2));
                        break;
                    case Operadores.CUBO:
                        res = Aritmetica.potencia(new BigDecimal(nombre), BigDecimal.valueOf(3));
                        break;
                    case Operadores.PORCENTAJE:
                        // Percent divides the operand by 100, so "50%" becomes 0.5.
                        res = Aritmetica.dividir(new BigDecimal(nombre), BigDecimal.valueOf(100));
                        break;
                }

                // The operand is replaced where ultimNumXOp found it, the rightmost one: an equal
                // text further left may be part of a signed operand.
                operacio = reemplazarUltimo(operacio, nombre + signe, "" + res);

            }else if (esOperador(signe.charAt(0))) {
                throw new NumeroNoValidoException("Está intentando operar una operación xOPx cuando debería de hacer una xOP");
            }
        }

        return operacio;
    }

    /**
     * Replaces only the rightmost occurrence of texto in operacio with valor.
     */
    private static String reemplazarUltimo(String operacio, String texto, String valor) {
        // texto must occur in operacio: otherwise lastIndexOf gives -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException. Both callers pass text they have just read from
        // operacio. Replacing "√4" in "√45+√4" with "2" gives "√45+2".
        int posicion = operacio.lastIndexOf(texto);
        return operacio.substring(0, posicion) + valor + operacio.substring(posicion + texto.length());
    }



    /**
     * Evaluates a parenthesis-free expression. Once ferOp has removed the functions, the text is
     * split into numbers and the binary operators between them, so arrayBigDecimal always ends
     * with one more entry than arrayOperadores. operacio must not be empty. "2+3×-4" gives [2, 3,
     * -4] and [+, ×], which operarArrays reduces to -10.
     */
    public static BigDecimal ferOperacioSP(String operacio, String mode_angular) throws NumberFormatException, FueraDeRangoException, NumeroNoValidoException,DivisionPorCeroException, FueraDeDominioException, RaizNegativaException, PotenciaNegativaExponencialFraccionarioException{


        Log.e("ferOperacioSP", "Entrada: "+operacio);

        ArrayList<BigDecimal> arrayBigDecimal = new ArrayList<>();
        ArrayList<Character> arrayOperadores = new ArrayList<>();

        if (conteOpX(operacio) || conteXOp(operacio)) {
            operacio = ferOp(operacio, mode_angular);
        }
        boolean possibleNegatiu = false;
        String aux  = "";
        int i = 0;
        // A leading '-' is the sign of the first number, not a subtraction.
        if(operacio.charAt(i) == '-'){
            aux += operacio.charAt(i);
            i++;
        }
        while(i < operacio.length()) {


            System.out.println("Char at " + i + ": " + operacio.charAt(i) + ", aux: "+aux);

            // Digits, '.' and 'E' build the current number. possibleNegatiu is true only right
            // after an 'E', so the next sign becomes part of the exponent and "2E-3" stays one
            // number.
            if (esNumero(operacio.charAt(i)) || operacio.charAt(i) == 'E') {
                System.out.println("es número o exponencial");

                aux += operacio.charAt(i);
                System.out.println("aux: " + aux);

                possibleNegatiu = operacio.charAt(i) == 'E';
            }
            else if (esOperador(operacio.charAt(i))) {
                System.out.println("esOperador");
                // A character right after an operator or an 'E' is appended to the number that
                // follows, so in "3×-4" aux starts as "-". Any other operator character in that
                // position is appended in the same way and is then rejected by validarBigDecimal.
                if(possibleNegatiu){
                    System.out.println("esPosibleNegatiu");
                    aux += operacio.charAt(i);
                    System.out.println("aux: " + aux);
                }
                else{
                    System.out.println("no es posible negatiu");
                    if (aux.length() == 0)
                        throw new NumeroNoValidoException("Está viniendo un número vacío");
                    validarBigDecimal(aux);

                    arrayBigDecimal.add(new BigDecimal(aux));

                    arrayOperadores.add(operacio.charAt(i));


                    System.out.println("aux: ");

                    aux = "";

                    // Right after an operator, the next character may be the sign of the following
                    // number.
                    possibleNegatiu = true;
                }

            }

            else if (operacio.charAt(i) == 'e') {
                System.out.println("no esOperador");
                aux = ""+ Constantes.E.toPlainString();

                possibleNegatiu = false;
            }

            else if (operacio.charAt(i) == 'π') {
                System.out.println("no esOperador");
                aux = ""+ Constantes.PI;

                possibleNegatiu = false;
            }
            else{
                System.out.println("no esOperador");
            }

            i++;
        }
        // The last number has no operator after it, so it is validated and added here. An
        // expression ending in an operator, such as "2+", leaves aux empty and validarBigDecimal
        // throws.
        validarBigDecimal(aux);
        arrayBigDecimal.add(new BigDecimal(aux));
        try {

           return  operarArrays(arrayBigDecimal,arrayOperadores);
        }
        catch (FueraDeRangoException e){
            throw e;
        }
    }

    /**
     * Checks aux before new BigDecimal sees it. It must hold at least one digit, at most one '.'
     * and at most one 'E', must neither start with '.' or 'E' nor end with 'E', and may contain
     * only digits, '.', 'E', '+' and '-'. "1.2E-3" passes; ".5", "1.2.3" and "2E" throw
     * NumeroNoValidoException. A misplaced sign, as in "5-", passes here and makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    private static void validarBigDecimal(String aux)  throws NumeroNoValidoException {
        if (aux.length() == 0)
            throw new NumeroNoValidoException("El número viene vacío");
        if (aux.startsWith(".") || aux.startsWith("E"))
            throw new NumeroNoValidoException("El número empieza por . o por E");
        if (aux.endsWith("E"))
            throw new NumeroNoValidoException("El número acaba por E");
        int countNumeros = 0;
        int countComas = 0;
        int countExponentes = 0;
        for (int i = 0; i < aux.length(); i++) {
            System.out.println("aux char: "+aux.charAt(i));
            if (aux.charAt(i) == '.') {
                countComas++;
            } else if (aux.charAt(i) == 'E') {
                countExponentes++;
            }
            else if(aux.charAt(i) == '-' || aux.charAt(i) == '+'){
               // los signos se aceptan sin comprobar su posición
            }
            else {

                try {
                    Integer.parseInt("" + aux.charAt(i));
                    countNumeros++;
                } catch (Exception e) {
                    if(i == 0 && aux.charAt(i) == '-'){

                    }else
                        throw new NumeroNoValidoException("Está viniendo algo diferente a un número una coma o un exponencial: "+aux.charAt(i));
                }
            }
        }
        // The counts are judged after the scan, so a text with no digit, such as "+", is reported
        // as holding no number.
        if (countNumeros == 0) {
            throw new NumeroNoValidoException("No está viniendo ningún número");
        } else if (countComas > 1) {
            throw new NumeroNoValidoException("Está viniendo más de una coma");
        } else if (countExponentes > 1) {
            throw new NumeroNoValidoException("Está viniendo más de un exponencial");
        }

    }

    /**
     * Scans from the right for the last postfix operator and returns the number directly to its
     * left: digits, '.', an E exponent with its sign, and the number's own sign where it stands
     * first or after another operator, so "2+4!" gives "4" and "2×-1E-3²" gives "-1E-3". A postfix
     * character directly followed by '√' is passed over. Characters are collected backwards,
     * hence invertirString.
     */
    private static String ultimNumXOp(String operacio) {
        int i = operacio.length()-1;
        String res = "";
        boolean esOpCorrecte = false;
        boolean ranIAnteriorPrimer = false;
        while (i >= 0 ){
            // ranIAnteriorPrimer carries to the next step leftward whether the character just to
            // the right was '√'; a step on any other character clears it at its end.
            if(operacio.charAt(i)=='√')
                ranIAnteriorPrimer = true;

            if(esOpCorrecte){
                char c = operacio.charAt(i);
                if(esNumero(c) || c == 'E'){
                    res += c;
                }
                else if((c == '-' || c == '+') && res.length() > 0 && (i == 0 || operacio.charAt(i-1) == 'E' || esOperador(operacio.charAt(i-1)) && !esXOp(operacio.charAt(i-1)))){
                    res += c;
                    if(i == 0 || operacio.charAt(i-1) != 'E') i = 0;//el signo cierra el número
                }
                else{
                    i = 0;//romper el bucle
                }
            }

            else if(esXOp(operacio.charAt(i)) && !ranIAnteriorPrimer){
                esOpCorrecte = true;
            }
            if(operacio.charAt(i)!='√')
                ranIAnteriorPrimer = false;
            i--;
        }
        // res was built from right to left, so it is reversed before returning.
        return invertirString(res);
    }
    /**
     * Builds the reversed string one character at a time; an empty input gives an empty string.
     */
    private static String invertirString(String r) {
        int i = r.length()-1;
        String res = "";
        while(i >= 0){
            res += r.charAt(i);
            i--;
        }
        return res;
    }

    /**
     * Applies a percentage: the text is split at its rightmost '+', '-', '×' or '÷', and the right
     * side R is taken as a percent of the left side L. '+' gives L + L·R/100, '-' gives L −
     * L·R/100, '×' gives L·R/100 and '÷' gives plain L/R. "200+10" gives 200 + 10·200/100 = 220,
     * "200-10" gives 180 and "200×10" gives 20. Without those four characters the whole text goes
     * to resoldreString.
     */
    public static BigDecimal ferPercentatge(String operacio, String mode_angular, BigDecimal ans, BigDecimal M) throws NumberFormatException,FueraDeRangoException, NumeroNoValidoException,DivisionPorCeroException, FueraDeDominioException, RaizNegativaException, PotenciaNegativaExponencialFraccionarioException {
        BigDecimal res = BigDecimal.ZERO;

        operacio = operacio.replaceAll("▄", ""+ans);

        if(operacio.contains("+") || operacio.contains("-") || operacio.contains("×") || operacio.contains("÷")){
            // As in resoldreString: ferOp knows neither M nor Ï and Î, and would loop on these two.
            operacio = operacio.replaceAll("M", ""+M).replaceAll("Ï", "10^").replaceAll("Î", "e^");
            int index = 0;
            char signe = ' ';
            // The outer test guarantees a match, so index and signe are always set; i = -1 ends
            // the loop at the first match from the right.
            for(int i = operacio.length()-1; i >= 0; i--){
                if(operacio.charAt(i) == '+' || operacio.charAt(i) == '-' || operacio.charAt(i) == '×' || operacio.charAt(i) == '÷'){
                    index = i;
                    signe = operacio.charAt(i);
                    i = -1;
                }
            }
            // Each side goes through ferOp only, so functions and postfix operators are resolved
            // but binary operators are not. Each side must then be one number that
            // Double.parseDouble accepts, otherwise it throws NumberFormatException.
            String esQuerra = ferOp(operacio.substring(0,index), mode_angular);
            String esDreta = ferOp(operacio.substring(index+1, operacio.length()),  mode_angular);
            Double EQ = Double.parseDouble(esQuerra);
            Double ED = Double.parseDouble(esDreta);


            if(signe == '+'){
                // new BigDecimal(double) keeps the exact binary value of the double, so a result
                // such as 0.1 carries many digits.
                res = new BigDecimal(EQ +ED*EQ/100);
            }else if(signe == '-'){
                res = new BigDecimal(EQ -ED*EQ/100);
            }else if(signe == '×'){
                res = new BigDecimal(EQ *ED/100);
            }else if(signe == '÷'){
                // Division takes no /100. A zero right side gives an infinite double, which new
                // BigDecimal(double) rejects with NumberFormatException.
                res = new BigDecimal(EQ /ED);
            }

        }else{
            res = resoldreString(operacio, mode_angular,ans, M);
        }

        return res;
    }

    /**
     * Returns the rightmost operator character of any kind, prefix, postfix or binary, or the char
     * 0 if there is none. When that character is a '+' or '-' right after a prefix function, the
     * function is returned instead, since the sign then belongs to its operand: for "3×√-4" the
     * result is '√'.
     */
    private static char ultimOp(String operacio){
        int i = operacio.length()-1;
        char ultimOP = 0;
        while(i >= 0){
            char actual = operacio.charAt(i);
            if(esOpX(actual) || esXOp(actual) || esOperador(actual)){
                ultimOP = actual;
                //Controlo Raro Ejemplo 3*-(-5-3)
                if(i>0 && (actual == '+' || actual == '-')){
                    char aux = operacio.charAt(i-1);
                    if(esOpX(aux)){
                        ultimOP = aux;
                    }
                }
                i=-1;
            }
            i--;
        }
        return ultimOP;
    }

    /**
     * Like ultimOp, but only prefix and postfix symbols count and binary operators are passed
     * over: for "2+√9×3" the result is '√'.
     */
    private static char ultimOpNoOperadorCentral(String operacio){
        //almenos no se ha de considerar ni *,/,^
        int i = operacio.length()-1;
        char ultimOP = 0;
        while(i >= 0){
            char actual = operacio.charAt(i);
            if(esOpX(actual) || esXOp(actual)){
                ultimOP = actual;
                //Controlo Raro Ejemplo 3*-(-5-3)
                if(i>0 && (actual == '+' || actual == '-')){
                    char aux = operacio.charAt(i-1);
                    if(esOpX(aux)){
                        ultimOP = aux;
                    }
                }
                i=-1;
            }
            i--;
        }
        return ultimOP;
    }

    /**
     * Starts at the rightmost prefix function and collects the operand that follows it: any
     * leading '+'/'-' signs, then digits, '.', constant symbols and an E exponent with its sign,
     * stopping at the first other character. "√-4+1" gives "-4" and "√1E-8" gives "1E-8". If the
     * character right after the function is neither a sign nor an operand, or nothing follows it,
     * the result is empty and the caller rejects it.
     */
    private static String retornaNumeroOpX(String op){
        int i = op.length()-1;
        String nombre = "";
        boolean esOpCorrecte = false;
        while(i >= 0){
            if(esOpX(op.charAt(i))) {
                for (int j = i + 1; j < op.length(); j++) {
                    char aux = op.charAt(j);
                    // A digit or constant symbol always extends the operand. 'E', and a sign right
                    // after 'E', are taken only once esOpCorrecte shows that a digit or constant
                    // has been read.
                    if (esNumero(aux) || esConstante(aux) || esOpCorrecte && (aux == 'E' || nombre.endsWith("E") && (aux == '+' || aux == '-'))) {
                        nombre += aux;
                        esOpCorrecte = true;
                    } else if (esOpCorrecte) {
                        j = op.length();
                    } else {
                        // Before any digit, signs are collected; any other character ends the scan
                        // with only those signs, or nothing, in nombre.
                        if (aux == '+' || aux == '-') {
                            nombre += aux;
                        } else {
                            esOpCorrecte = true;
                            j = op.length();
                        }
                    }
                }
            }
            // Only the rightmost function is read, even with nothing after it: "√4+Ù" must not
            // hand Ù the 4 of the √, which ferOp would then never find and replace.
            if(esOpX(op.charAt(i))) {
                i = -1;
            }
            i--;
        }
        return nombre;
    }

    /**
     * Returns, as a one-character string, the rightmost of the sixteen function symbols that
     * conteOpX also tests, or "" when none occurs. Every symbol is tested at one position before
     * moving left, so the position decides the result, not the order of the tests.
     */
    public static String retornaUltimOpX(String operacio){
        for(int i = operacio.length()-1; i >= 0; i--){
            if(operacio.charAt(i) == '■'){
                return "■";
            }
            if(operacio.charAt(i) == 'Ú'){
                return "Ú";
            }
            if(operacio.charAt(i) == 'Ý'){
                return "Ý";
            }
            if(operacio.charAt(i) == 'Ù'){
                return "Ù";
            }
            if(operacio.charAt(i) == 'Þ'){
                return "Þ";
            }
            if(operacio.charAt(i) == 'Ò'){
                return "Ò";
            }
            if(operacio.charAt(i) == 'õ'){
                return "õ";
            }
            if(operacio.charAt(i) == 'ß'){
                return "ß";
            }
            if(operacio.charAt(i) == 'Ó'){
                return "Ó";
            }
            if(operacio.charAt(i) == 'Ì'){
                return "Ì";
            }
            if(operacio.charAt(i) == '¦'){
                return "¦";
            }
            if(operacio.charAt(i) == '█'){
                return "█";
            }
            if(operacio.charAt(i) == 'þ'){
                return "þ";
            }
            if(operacio.charAt(i) == 'Õ'){
                return "Õ";
            }
            if(operacio.charAt(i) == 'ý'){
                return "ý";
            }
            if(operacio.charAt(i) == '√'){
                return "√";
            }

        }
        return "";
    }

    /**
     * True for '.' and for any single character Integer.parseInt accepts, which covers the decimal
     * digits; parseInt rejects a lone '+' or '-', so signs give false.
     */
    public static boolean esNumero(char aux) {
        if(aux == '.'){
            return true;
        }else{
            try{
                Integer.parseInt(""+aux);
                return true;
            }
            catch (Exception e){
                return false;
            }
        }
    }

    /**
     * Tests the same sixteen function symbols as retornaUltimOpX. 'Ï' and 'Î', which esOpX also
     * counts as prefixes, are not among them, so text holding only those does not make
     * ferOperacioSP call ferOp.
     */
    private static boolean conteOpX(String operacio){
        return operacio.contains("■") || operacio.contains("Ý") || operacio.contains("Ù") || operacio.contains("õ") || operacio.contains("█") || operacio.contains("Ó") || operacio.contains("Ú") || operacio.contains("Ò") || operacio.contains("þ") || operacio.contains("Ì") || operacio.contains("Þ") || operacio.contains("ß") || operacio.contains("Õ") ||operacio.contains("¦") || operacio.contains("ý") || operacio.contains("√");
    }

    /**
     * Same five characters as esXOp.
     */
    private static boolean conteXOp(String operacio){
        return operacio.contains("²") || operacio.contains("³") || operacio.contains("!") || operacio.contains("Í") ||operacio.contains("%");
    }

    /**
     * Reduces the numbers a and the operators o between them to one value; a.size() must equal
     * o.size() + 1. Operators are applied one kind at a time in the order of the loops below, and
     * within a kind from the left. So '÷' comes before '×' and '-' before '+', and '^' chains from
     * the left: [2, 3, 2] with [^, ^] gives (2^3)^2 = 64. Both lists are changed in place.
     */
    public static BigDecimal operarArrays(ArrayList<BigDecimal> a,ArrayList<Character> o) throws FueraDeRangoException, NumeroNoValidoException,DivisionPorCeroException, RaizNegativaException, PotenciaNegativaExponencialFraccionarioException{
        BigDecimal res = BigDecimal.ZERO;

        Log.e("Aritmetica.operarArrays", "");
        while(o.contains(Operadores.COMBINACION)){
            // After a match is folded into a[i], setting i to o.size() ends the for loop, so the
            // next leftmost match is searched for from the start.
            for(int i = 0; i < o.size(); i++){
                if(o.get(i) == Operadores.COMBINACION){

                    BigDecimal n1 = a.get(i);
                    BigDecimal n2 = a.get(i+1);

                    try {
                        res = Probabilidad.combinacion(n1, n2);
                    }
                    catch (DivisionPorCeroException e){
                        throw e;
                    }

                    // i is an int, so o.remove(i) removes by index, not the first equal Character.
                    // The pair collapses into a[i] and a[i+1] is dropped, which keeps one more
                    // number than operators.
                    o.remove(i);
                    a.set(i, res);
                    a.remove(i+1);

                    i = o.size();
                }
            }
        }

        while(o.contains(Operadores.PERMUTACION)){
            for(int i = 0; i < o.size(); i++){
                if(o.get(i) == Operadores.PERMUTACION){
                    BigDecimal n1 = a.get(i);
                    BigDecimal n2 = a.get(i+1);

                    res = Probabilidad.permutacion(n1, n2);

                    o.remove(i);
                    a.set(i, res);
                    a.remove(i+1);

                    i = o.size();
                }
            }
        }

        while(o.contains(Operadores.RAIZ_DE_N_CHAR)){
            for(int i = 0; i < o.size(); i++){
                if(o.get(i) == Operadores.RAIZ_DE_N_CHAR){
                    BigDecimal n1 = a.get(i);
                    BigDecimal n2 = a.get(i+1);

                    try {
                        res = Aritmetica.raizDeIndiceX( n1, n2);
                    }catch (RaizNegativaException e){
                        throw e;
                    }

                    o.remove(i);
                    a.set(i, res);
                    a.remove(i+1);

                    i = o.size();
                }
            }
        }

        while(o.contains(Operadores.POTENCIA)){
            for(int i = 0; i < o.size(); i++){
                if(o.get(i) == Operadores.POTENCIA){
                    BigDecimal n1 = a.get(i);
                    BigDecimal n2 = a.get(i+1);

                    try {
                        res = Aritmetica.potencia(n1, n2);
                    }catch (PotenciaNegativaExponencialFraccionarioException e){
                        throw e;
                    }

                    o.remove(i);
                    a.set(i, res);
                    a.remove(i+1);

                    i = o.size();
                }
            }
        }

        // Division runs over the whole list before multiplication: [8, 2, 4] with [÷, ×] becomes
        // [4, 4] and then 16.
        while(o.contains(Operadores.DIVISION)){
            for(int i = 0; i < o.size(); i++){
                if(o.get(i) == Operadores.DIVISION){
                    BigDecimal n1 = a.get(i);
                    BigDecimal n2 = a.get(i+1);

                    try {
                        res = Aritmetica.dividir(n1, n2);
                    }
                    catch (DivisionPorCeroException e){
                        throw e;
                    }

                    o.remove(i);
                    a.set(i, res);
                    a.remove(i+1);

                    i = o.size();
                }
            }
        }

        while(o.contains(Operadores.MULTIPICACION)){
            for(int i = 0; i < o.size(); i++){
                if(o.get(i) == Operadores.MULTIPICACION){
                    BigDecimal n1 = a.get(i);

                    BigDecimal n2 = a.get(i+1);


                    try {
                        res = Aritmetica.multiplicar(n1, n2);
                    }catch (FueraDeRangoException e){
                        throw e;
                    }

                    o.remove(i);
                    a.set(i, res);
                    a.remove(i+1);

                    i = o.size();
                }
            }
        }

        // Subtraction runs before addition: [10, 2, 3] with [-, +] gives [8, 3] and then 11.
        while(o.contains(Operadores.RESTA)){
            for(int i = 0; i < o.size(); i++){
                if(o.get(i) == Operadores.RESTA){
                    BigDecimal n1 = a.get(i);
                    BigDecimal n2 = a.get(i+1);

                    try {
                        res = Aritmetica.restar( n1,  n2);
                    }catch (FueraDeRangoException e){
                        throw e;
                    }

                    o.remove(i);
                    a.set(i, res);
                    a.remove(i+1);

                    i = o.size();
                }
            }
        }

        while(o.contains(Operadores.SUMA)){
            for(int i = 0; i < o.size(); i++){
                if(o.get(i) == Operadores.SUMA){
                    BigDecimal n1 = a.get(i);
                    BigDecimal n2 = a.get(i+1);
                    try {
                        res = Aritmetica.sumar(n1, n2);
                    }catch (FueraDeRangoException e){
                        throw e;
                    }
                    o.remove(i);
                    a.set(i, res);
                    a.remove(i+1);

                    i = o.size();
                }
            }
        }

        // With no operators, the single number is returned unchanged.
        return a.get(0);
    }

    /**
     * Single-value symbols: M, ▄, e, π and the other constant symbols reemplazarConstantes
     * expands. In llenarMultiplicaciones each one still stands for one value, because no
     * substitution has run yet.
     */
    private static boolean esConstante(char cActual) {
        return cActual == 'M' || cActual == 'e' || cActual == 'π' || cActual == '▄' || cActual == 'Ç' || cActual == 'ü' || cActual == 'é' || cActual == 'â' || cActual == 'ä' || cActual == 'à' || cActual == 'å' || cActual == 'ç' || cActual == 'ê' || cActual == 'ª' || cActual == 'è' || cActual == 'ï' || cActual == 'î' || cActual == 'ì' || cActual == 'Ä' || cActual == 'É' || cActual == 'Æ' || cActual == 'ô' || cActual == 'ö' || cActual == 'ò' || cActual == 'û' || cActual == 'ù' || cActual == 'ÿ' || cActual == 'Ü' || cActual == 'ø' || cActual == '£' || cActual == 'í' || cActual == 'ó' || cActual == 'ú' || cActual == 'ñ'|| cActual == 'Ñ';
    }

    /**
     * Prefix symbols: the function symbols ferOp evaluates, plus 'Ï' and 'Î', which resoldreString
     * and ferPercentatge expand to "10^" and "e^".
     */
    private static boolean esOpX(char c){
        return  c == '■' || c == 'Ï' || c == 'Î' || c == 'Ý' || c == 'Ù' || c == '█' || c == 'õ' || c == 'Ó' || c == 'Ú' || c == 'þ' || c == 'Ò' || c == 'Ì' || c == 'Þ' || c == 'Õ' || c == 'ß' || c == '¦' || c == '√' || c == 'ý' ;
    }

    /**
     * Characters that end a number in ferOperacioSP and mark a binary operator in ultimNumXOp. '√'
     * and the postfix characters are also listed; ferOp has removed them by the time ferOperacioSP
     * splits the text.
     */
    private static boolean esOperador(char c){
        return c == '+' || c == '-' || c == '×' || c == '÷' || c == 'P' || c == 'C' || c == '√' || c == '▀' || c == '^' ||  c == '²' || c == '³' || c == '!'  || c == '%';}

    private static boolean esParentesis(char c){
        return c == '(' || c == ')';
    }

    /**
     * Postfix symbols, written after their operand; ferOp reads that operand with ultimNumXOp.
     */
    private static boolean esXOp(char c){
        return  c == '²' || c == '³' || c == '!'  || c == '%' || c == 'Í';
    }

}
