package com.tortalin.pojo;

import java.math.BigDecimal;

/**
 * A physical constant for the constants list. simbolo, unidadMedida and getValorString() are
 * display HTML. simboloChar is the one-char code written into the expression, and is kept as given.
 */
public class Constante
{
  private int id;
  private String nombre;
  private BigDecimal valor;
  private String unidadMedida;
  private String simbolo;
  private char simboloChar;
  
  public Constante(int id,String nombre,BigDecimal valor,String unidadMedida,String simbolo,char simboloChar)
  {
    this.id = id;
    this.nombre = nombre;
    this.valor = valor;
    this.unidadMedida = unidadMedida;
    this.simbolo = simbolo;
    this.simboloChar = simboloChar;
  }
  
  public String getNombre()
  {
    return nombre;
  }

  public String getSimbolo()
  {
    return simbolo;
  }

  public String getUnidadMedida()
  {
    return unidadMedida;
  }

  public char getSimboloChar()
  {
    return simboloChar;
  }
  
  /**
   * Display text. See Utils.convertirNotacion(BigDecimal).
   */
  public String getValorString()
  {
    return Utils.convertirNotacion(valor);
  }
  
}
