/**
 * Chooses ComplexNumber arithmetic or plain double arithmetic for the iterations.
 */
public enum EvalMode
{
    emDouble, emComplex;
}
