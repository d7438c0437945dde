import static org.junit.Assert.assertEquals;

import javax.swing.JProgressBar;

import org.junit.Test;

/**
 * The rules that Draw rests on: the colour lookup and the escape loop.
 */
public class JuliaPainterTest
{
    @Test
    public void colorMapKeepsTheLastColumnForTheSetAndScalesNarrowMaps()
    {
        ColorMap map = new ColorMap(DrawPalette.dpBlackWhite);
        assertEquals(256, map.m_ColorMap.getWidth());
        assertEquals(map.m_ColorMap.getRGB(255, 0), map.GetColor(1000, 1000));
        // 256 columns for 1000 iterations: iteration 500 falls on column 128.
        assertEquals(map.m_ColorMap.getRGB(128, 0), map.GetColor(500, 1000));
        // A map as wide as the iteration range is read one column per iteration.
        assertEquals(map.m_ColorMap.getRGB(100, 0), map.GetColor(100, 200));
    }

    /** Draws the single point z = (x, y) with constant c = (cx, cy); a grey level per iteration. */
    private static int iterations(EvalMode mode, double x, double y, double cx, double cy)
    {
        JuliaPainter painter = new JuliaPainter(null);
        painter.m_Settings.m_BitmapWidth = 1;
        painter.m_Settings.m_BitmapHeight = 1;
        painter.m_Settings.m_ViewLeft = x;
        painter.m_Settings.m_ViewRight = x + 1;
        painter.m_Settings.m_ViewTop = y;
        painter.m_Settings.m_ViewBottom = y - 1;
        painter.m_Settings.StartX = cx;
        painter.m_Settings.StartY = cy;
        painter.m_Settings.m_MaxIteration = 256;
        painter.m_Settings.m_EvalMode = mode;
        painter.m_Settings.m_Palette = DrawPalette.dpBlackWhite;
        painter.DrawToInternalBitmap(new JProgressBar());
        return painter.m_Bitmap.getRGB(0, 0) & 0xFF;
    }

    @Test
    public void escapeLoopCountsStepsUntilTheSquaredModulusReachesFour()
    {
        for (EvalMode mode : EvalMode.values())
        {
            String name = mode.toString();
            // |z|^2 = 4 escapes before the first step.
            assertEquals(name, 0, iterations(mode, 2, 0, 0, 0));
            // 1.5^2 = 2.25, then 2.25^2 = 5.06: one step.
            assertEquals(name, 1, iterations(mode, 1.5, 0, 0, 0));
            // c = 1: 0 -> 1 -> 2, where |z|^2 = 4: two steps.
            assertEquals(name, 2, iterations(mode, 0, 0, 1, 0));
            // z = -0.5 + 0.5i, c = -0.5 + 0.5i: z^2 + c = -0.5, 0.25 + c = -0.25 + 0.5i, ...
            assertEquals(name, iterations(EvalMode.emComplex, -0.5, 0.5, -0.5, 0.5),
                    iterations(mode, -0.5, 0.5, -0.5, 0.5));
            // c = i: 0 -> i -> -1 + i -> -i -> -1 + i ... never escapes and takes the set's colour.
            assertEquals(name, 255, iterations(mode, 0, 0, 0, 1));
            // c = -1: the set reaches past |z| = 1.41 on the real axis, e.g. 1.5 -> 1.25 -> 0.56 ...
            assertEquals(name, 255, iterations(mode, 1.5, 0, -1, 0));
        }
    }
}
