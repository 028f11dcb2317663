/*
 * Holds ten fixed decimal values, one per named body, as final instance fields set in the
 * constructor; since the class is abstract, they are read only through an instance of a subclass.
 */
package constantes;

public abstract class Gravedad {
    public final double MERCURIO;
    public final double VENUS;
    public final double TIERRA;
    public final double LUNA;
    public final double MARTE;
    public final double JUPITER;
    public final double SATURNO;
    public final double URANO;
    public final double NEPTUNO;
    public final double PLUTON;

    public Gravedad() {
        MERCURIO = 2.78;
        VENUS = 8.87;
        TIERRA = 9.78;
        LUNA = 1.62;
        MARTE = 3.72;
        JUPITER = 22.88;
        SATURNO = 9.05;
        URANO = 7.77;
        NEPTUNO = 11.0;
        PLUTON = 0.4;
    }
}
