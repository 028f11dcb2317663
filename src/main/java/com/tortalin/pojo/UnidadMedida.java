/*
 * Describes one measurement unit by name, symbol and BigDecimal value, and orders units by that
 * value so that a group can sort them.
 */
package com.tortalin.pojo;

import java.math.BigDecimal;

public class UnidadMedida implements Comparable
{
  /**
   * Codes for tipoTemperatura; a unit whose type is never set keeps 0, which matches none of them.
   */
  public static int TEMPERATURA_CELSIUS = 1;
  public static int TEMPERATURA_KELVIN = 2;
  public static int TEMPERATURA_FAHRENHEIT = 3;
  
  private int tipoTemperatura;
  private BigDecimal valor;
  private String nombre;
  private String simbolo;
  
  public UnidadMedida(String nombre,String simbolo,BigDecimal valor)
  {
    setNombre(nombre);
    setSimbolo(simbolo);
    setValor(valor);
  }
  
  public String getSimbolo()
  {
    return simbolo;
  }

  public void setSimbolo(String simbolo)
  {
    this.simbolo = simbolo;
  }
  public String getNombre()
  {
    return nombre;
  }
  public void setNombre(String nombre)
  {
    this.nombre = nombre;
  }
  public BigDecimal getValor()
  {
    return valor;
  }
  public void setValor(BigDecimal valor)
  {
    this.valor = valor;
  }

  public int getTipoTemperatura()
  {
    return tipoTemperatura;
  }

  public void setTipoTemperatura(int tipoTemperatura)
  {
    this.tipoTemperatura = tipoTemperatura;
  }
  
  public String getValorString()
  {
    // Renders the value through Utils.convertirNotacion; for example, 1E+3 becomes 10 with a
    // superscript 3.
    return Utils.convertirNotacion(valor);
  }
  @Override
  public int compareTo(Object e)
  {
    // Anything that is not a UnidadMedida compares as equal.
    if (!(e instanceof UnidadMedida))
    {
      return 0;
    }
    // Comparison goes through doubleValue, so values that differ only beyond double precision
    // compare as equal.
    if (this.getValor().doubleValue() < ((UnidadMedida) e).getValor().doubleValue())
    {
      return -1;
    }
    else if (this.getValor().doubleValue() > ((UnidadMedida) e).getValor().doubleValue())
    {
      return 1;
    }
    else
    {
      return 0;
    }
  }
  
}
