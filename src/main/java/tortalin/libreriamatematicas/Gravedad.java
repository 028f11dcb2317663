package tortalin.libreriamatematicas;

/**
 * Acceso a la gravedad de los diferentes planetas y la Luna.
 */
public abstract class Gravedad {

    /**
     * These are non-static fields of an abstract class, so reading them needs an instance of a
     * subclass.
     */
    public final double MERCURIO = 2.78;
    public final double VENUS = 8.87;
    public final double TIERRA = 9.78;
    public final double LUNA = 1.62;
    public final double MARTE = 3.72;
    public final double JUPITER = 22.88;
    public final double SATURNO = 9.05;
    public final double URANO = 7.77;
    public final double NEPTUNO = 11;
    public final double PLUTON = 0.4;
}
