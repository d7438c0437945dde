import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JProgressBar;

public class JuliaPainter
{
    private Component parentComponent;

    public ColorMap m_ColorMap;
    public PainterSettings m_Settings;
    public BufferedImage m_Bitmap;

    public JuliaPainter(Component parentComponent)
    {
        this.parentComponent = parentComponent;
        m_Settings = new PainterSettings();
        m_Settings.m_BitmapWidth = 100;
        m_Settings.m_BitmapHeight = 100;
        m_Settings.m_ViewLeft = -1.0;
        m_Settings.m_ViewRight = 1.0;
        m_Settings.m_ViewTop = 1.0;
        m_Settings.m_ViewBottom = -1.0;
        m_Settings.m_EvalMode = EvalMode.emDouble;
        m_Settings.m_MaxIteration = 1024;
        m_Settings.m_Palette = DrawPalette.dpBlueYellow;
    }

    /*
     * Rysuje zbiór Julii do wewnętrznego bitmayu
     * Rysuje zbiór Julii odpowiadający obecnym ustawieniom, a
     * następnie rezultat zapisuje do wewnętrznego bitmapu m_Bitmap
     * Ponieważ obliczenia są czasochłonne, funkcja ta korzysta z przekazanej
     * kontrolki ProgressBar by przekazywać użytkownikowi informację o
     * aktualnym postępie.
     */
    public void DrawToInternalBitmap(JProgressBar pbProgress)
    {
        // tworzona jest mapa kolorów dla wybranej palety
        m_ColorMap = new ColorMap(m_Settings.m_Palette);

        // w tym miejscu tworzony jest wewnętrzny obiekt typu Bitmap
        //  o rozmiarach podanych przez użytkownika
        m_Bitmap = new BufferedImage(m_Settings.m_BitmapWidth,
                m_Settings.m_BitmapHeight, BufferedImage.TYPE_INT_RGB);

        int i, j;
        double x, y;

        // zakres paska postępu odpowiada liczbie kolumn pikseli
        pbProgress.setMinimum(0);
        // One progress step per pixel column.
        pbProgress.setMaximum(m_Settings.m_BitmapWidth);
        pbProgress.setValue(0);

        // w zmiennych dx i dy zapamiętywana jest szerokość pojedynczego
        //  piksela. Wartości te są potrzebne do obliczenia x i y
        //  poszczególnych pikseli
        double dx =
                m_Settings.ViewWidth() / m_Settings.m_BitmapWidth;
        // The size of one pixel in view units, e.g. a view 2.0 wide over 100 columns gives dx =
        // 0.02. dy is subtracted because rows run downward from ViewTop.
        double dy =
                m_Settings.ViewHeight() / m_Settings.m_BitmapHeight;

        // pętla zewnętrzna przechodzi przez wszystkie kolumny piksli
        x = m_Settings.m_ViewLeft;
        y = m_Settings.m_ViewTop;
        for (i = 0; i < m_Settings.m_BitmapWidth; i++)
        {
            // pętla wewnętrzna przechodzi przez wszystkie wiersze dla danego
            //  numeru kolumny
            for (j = 0; j < m_Settings.m_BitmapHeight; j++)
            {
                // wartość int oznaczająca liczbę iteracji równań
                int iterations = Evaluate(x, y);

                // Funkcja GetColor odnajduje właściwy kolor dla danej
                //  liczby iteracji przy wybranych ustawieniach palety
                //  oraz liczby maksymalnej liczby iteracji
                m_Bitmap.setRGB(i, j, m_ColorMap.
                        GetColor(iterations, m_Settings.m_MaxIteration));

                // Moves one row down; y is reset to ViewTop before the next column.
                y -= dy;
            }
            y = m_Settings.m_ViewTop;
            x += dx;
            // Adds 20 every 20 columns, starting at column 0, so the bar can run ahead of the real
            // work. The final setValue below makes sure it ends full.
            if (i % 20 == 0)
            {
                pbProgress.setValue(pbProgress.getValue() + 20);
            }
        }
        pbProgress.setValue(pbProgress.getMaximum());
    }

    /*
     * Wykonanie iteracji
     * Wykonywane do czasu przekroczenia wartości maksymalnej, lub do chwili
     * zrzucenia danego punktu z dziedziny pracy programu. Zrzucenie tego
     * punktu następuje, gdy kwadrat modułu liczby zespolonej osiągnie 4.
     * Obliczenia na liczbach zespolonych lub na typie double, w zależności
     * od wyboru użytkownika.
     */
    private int Evaluate(double x, double y)
    {
        switch (m_Settings.m_EvalMode)
        {
            case emDouble:
                return DoEvalDouble(x, y);
            case emComplex:
                return DoEvalComplex(x, y);
            default:
                throw new RuntimeException("Unknown evaluation mode.");
        }
    }

    /**
     * The pixel gives the starting z, and the fixed constant c comes from StartX/StartY. A point
     * that never escapes returns m_MaxIteration, which ColorMap treats as inside the set.
     */
    private int DoEvalComplex(double x, double y)
    {
        int iterations = 0;
        ComplexNumber z = new ComplexNumber(x, y);
        ComplexNumber z0 = new ComplexNumber(m_Settings.StartX, m_Settings.StartY);
        // Stops once |z|^2 reaches 4 or after m_MaxIteration steps.
        while ((iterations < m_Settings.m_MaxIteration) && (z.SqrMod() < 4))
        {
            z = ComplexNumber.Add(ComplexNumber.Mul(z, z), z0);
            iterations += 1;
        }
        return iterations;
    }

    private int DoEvalDouble(double x, double y)
    {
        double x0 = m_Settings.StartX;
        double y0 = m_Settings.StartY;
        double zx = x;
        double zy = y;

        int iterations = 0;

        while ((iterations < m_Settings.m_MaxIteration) && ((zx * zx + zy * zy) < 4))
        {
            // kwadraty części urojonej i rzeczywistej sprzed kroku iteracji
            double zy_sqr = zy * zy;
            double zx_sqr = zx * zx;
            // zy has to be updated before zx because it needs the old zx. zx then uses the saved
            // zy_sqr, since zy has already been overwritten.
            zy = 2 * zy * zx + y0;
            zx = zx_sqr - zy_sqr + x0;
            iterations++;
        }
        return iterations;
    }
}
