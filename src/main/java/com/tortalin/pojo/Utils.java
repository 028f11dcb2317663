/*
 * Formats numbers as text for display. It provides HTML superscript and subscript wrappers, turns
 * scientific notation into a ×10 form with a superscript exponent, and rounds to a set number of
 * significant digits with '.' as the decimal separator. convertirNotacion builds on
 * getSuperscript.
 */
package com.tortalin.pojo;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Utils
{
  /**
   * Length limit for convertirNotacion(BigDecimal); longer mantissas or plain decimals are cut to
   * SIZE_NUMBERS - 1 characters without rounding.
   */
  public static int SIZE_NUMBERS = 16;

  public static String getSuperscript(String str, int n)
  {

    // Each of the n passes adds another small layer, so getSuperscript("5", 2) gives sup, small,
    // small, 5, closed in reverse order.
    for (int i = 0; i < n; i++)
    {
      str = "<small>" + str + "</small>";
    }
    return "<sup>" + str + "</sup>";
  }
  
  public static String getSubscript(String str,int n)
  {
    for(int i = 0; i < n;i++)
      {
      str = "<small>" + str + "</small>";
      }
    return "<sub>" + str + "</sub>";
  }

  public static String convertirNotacion(String str)
  {
    // A '+' in the exponent is dropped but '-' is kept. "1E+5" yields 10 with superscript 5, and
    // "2.5E-3" yields 2.5×10 with superscript -3. Text without exactly one E is returned
    // unchanged.
    String[] partes = str.split("E");
    if (partes.length == 2)
    {
      if (partes[0].equals("1"))
      {
        return "10" + Utils.getSuperscript(partes[1].replaceAll("\\+", ""), 2);
      }
      else
      {
        return partes[0] + "×10" + Utils.getSuperscript(partes[1].replaceAll("\\+", ""), 2);
      }
    }
    else
    {
      return str;
    }

  }

  public static String convertirNotacion(BigDecimal numero)
  {
    String[] partes;
    // BigDecimal.toString uses E notation only for a negative scale or an adjusted exponent below
    // -6, so other values take the plain branch.
    partes = numero.toString().split("E");
    if (partes.length == 2)
    {
      if (partes[0].equals("1"))
      {
        return "10" + Utils.getSuperscript(partes[1].replaceAll("\\+", ""), 2);
      }
      else
      {
        if(partes[0].length() > SIZE_NUMBERS)
        {
          return partes[0].substring(0, SIZE_NUMBERS -1 ) + "×10" + Utils.getSuperscript(partes[1].replaceAll("\\+", ""), 2);
        }
        else
        {
          return partes[0] + "×10" + Utils.getSuperscript(partes[1].replaceAll("\\+", ""), 2);
        }
      }
    }
    else
    {
      // Plain decimals longer than 16 characters are cut to 15, so 3.14159265358979323 becomes
      // 3.1415926535897.
      if(numero.toString().length()>SIZE_NUMBERS && numero.toString().contains("."))
      {
        return numero.toString().substring(0,SIZE_NUMBERS-1);
      }
      return numero.toString();
    }
  }

  public static String notacionCientifica(String valor, int maxLenghtNumbers)
  {
    // Copies the default locale's symbols and forces '.' as the decimal separator, so the output
    // does not depend on the locale.
    DecimalFormatSymbols otherSymbols = ((DecimalFormat) DecimalFormat.getInstance()).getDecimalFormatSymbols();
    otherSymbols.setDecimalSeparator('.');
    String decimales = "######.";
    // Room for maxLenghtNumbers significant digits behind up to maxLenghtNumbers - 1 leading zeros.
    for (int j = 0; j < 2 * maxLenghtNumbers; j++)
    {
      decimales = decimales + "#";
    }
    // The pattern has no grouping character, and its optional # digits drop trailing zeros.
    DecimalFormat decimalFormat = new DecimalFormat(decimales, otherSymbols);
    // Rounds to maxLenghtNumbers significant digits, half to even.
    MathContext mc = new MathContext(maxLenghtNumbers, RoundingMode.HALF_EVEN);

    String numeroFormateado = new BigDecimal(valor, mc).toString();
    // With maxLenghtNumbers 4, "123456789" rounds to 1.235E+8, and since exponent 8 is not below 4
    // the result is "1.235E8". With 10, "0.0000001234" becomes 1.234E-7, and since -7 > -10 it is
    // written out as 0.0000001234.
    if (numeroFormateado.contains("E"))
    {
      String[] numerosArray = numeroFormateado.split("E");
      if (numerosArray[1].contains("+"))
      {
        numerosArray[1] = numerosArray[1].replaceAll("\\+", "");
      }

      int exponente = Integer.parseInt(numerosArray[1]);
      if (exponente < 0 && exponente > -maxLenghtNumbers)
      {
        return decimalFormat.format(new BigDecimal(numeroFormateado));
      }
      else if (exponente > 0 && exponente < maxLenghtNumbers)
      {
        // Formats valor itself, not the rounded numeroFormateado.
        return decimalFormat.format(new BigDecimal(valor));
      }
      else
      {
        return decimalFormat.format(new BigDecimal(numerosArray[0])) + "E" + exponente;
      }
    }
    else
    {
      return decimalFormat.format(new BigDecimal(numeroFormateado));
    }
  }

}
