public class ComplexNumber
{

    private double Re; //< Real part.
    private double Im; //< Imaginary part.

    /**
     * Creates a new ComplexNumber object.
     * @param Real The real part. Set one to zero to get a pure imaginary
     * number or two to zero to get 0.
     * @param Imaginary The imaginary part (a real number).
     */
    public ComplexNumber(double Real, double Imaginary)
    {
        Re = Real;
        Im = Imaginary;
    }

    /**
     * Adds c1=(a1, b1) and c2=(a2, b2).
     * Adds two complex numbers and returns the result:<br/>
     * c1 + c2 = (a1 + a2, b1 + b2).
     * @param c1 The first complex number.
     * @param c2 The second complex number,
     * @return The new complex number.
     */
    public static ComplexNumber Add(ComplexNumber c1, ComplexNumber c2)
    {
        // Adds the real and imaginary parts separately, e.g. (1, 2) + (3, 4) = (4, 6).
        return new ComplexNumber(c1.Re + c2.Re, c1.Im + c2.Im);
    }

    /**
     * Multiplies c1=(a1, b1) and c2=(a2, b2).
     * Multiplies two complex nubers:<br/>
     * c1 * c2 = (a1 * a2 - b1 * b2, a1 * b2 + b1 * a2)
     * @param c1 The first complex number.
     * @param c2 The second complex number.
     * @return The new complex number.
     */
    public static ComplexNumber Mul(ComplexNumber c1, ComplexNumber c2)
    {
        // Example: (1, 2) * (3, 4) = (3 - 8, 4 + 6) = (-5, 10).
        return new ComplexNumber(((c1.Re * c2.Re) - (c1.Im * c2.Im)),
                ((c1.Re * c2.Im) + (c1.Im * c2.Re)));
    }

    /**
     * Squares the absoluete value of the complex number.
     * Actually squares the modulum of the complex number.
     * @return The square of the absolute value of the complex number.
     */
    public double SqrMod()
    {
        return Math.pow(Re, 2) + Math.pow(Im, 2);
    }
}
