/*
 * Opens the program's main window through JuliaSet.main and drives it through its own controls,
 * reaching MainForm's private text fields, combo boxes, buttons and panels by reflection. Drawing
 * finishes on another thread, so each test that clicks Draw polls with waitUntil for a sign of
 * progress: a new bitmap in the image panel, a moved progress bar, or an uncaught error. The tests
 * check the default field values, the settings handed to the painter, recovery after bad input, a
 * second Draw during a running one, agreement between the evaluation modes, the palettes, and the
 * help link. Each window is disposed after its test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The window's jobs, run as JuliaSet.main opens it and its own listeners join them.
 */
public class MainFormTest
{
    /**
     * The window under test, found by openWindow and disposed by closeWindow.
     */
    private MainForm form;

    @Before
    public void openWindow()
    {
        JuliaSet.main(new String[0]);
        // JuliaSet.main returns no handle, so the window is looked up among all frames;
        // isDisplayable skips windows disposed by earlier tests, which Frame.getFrames still
        // returns.
        for (Frame frame : Frame.getFrames())
        {
            if (frame instanceof MainForm && frame.isDisplayable())
            {
                form = (MainForm) frame;
            }
        }
    }

    @After
    public void closeWindow()
    {
        form.dispose();
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception
    {
        // getDeclaredField sees only fields declared on MainForm itself, and setAccessible opens
        // private ones; the unchecked cast is checked only where the caller uses the value.
        Field field = MainForm.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(form);
    }

    private String text(String name) throws Exception
    {
        return this.<JTextField>field(name).getText();
    }

    /** Waits until the condition holds or the time is up, whichever comes first. */
    private static void waitUntil(BooleanSupplier condition, long millis) throws InterruptedException
    {
        long deadline = System.currentTimeMillis() + millis;
        // The condition is tested before the clock, so one that already holds returns at once; on
        // timeout the method returns quietly and the caller's assertion reports the failure.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(20);
        }
    }

    /** Clicks Draw and waits until the worker has handed a new bitmap to the image panel. */
    private BufferedImage draw() throws Exception
    {
        JuliaSetPanel panel = field("pnlImage");
        // The comparison is by identity, so the worker must hand over a new image object;
        // redrawing into the old one would not count as done.
        BufferedImage before = panel.m_Bitmap;
        this.<JButton>field("btnDraw").doClick();
        waitUntil(() -> panel.m_Bitmap != before, 60000);
        assertNotSame("Draw did not finish", before, panel.m_Bitmap);
        return panel.m_Bitmap;
    }

    private static int[] pixels(BufferedImage image)
    {
        // Reads the whole image row by row into a new array, one ARGB int per pixel, with the
        // image width as the row stride.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    /** The distinct RGB colours of the image, without alpha. */
    private static Set<Integer> colours(BufferedImage image)
    {
        Set<Integer> colours = new HashSet<>();
        for (int pixel : pixels(image))
        {
            // Masking off alpha makes pixels that differ only in alpha count as one colour.
            colours.add(pixel & 0xFFFFFF);
        }
        return colours;
    }

    @Test
    public void mainOpensTheWindowWithItsDefaults() throws Exception
    {
        assertTrue(form.isVisible());
        assertEquals("Julia Set", form.getTitle());
        assertEquals("-0.1003", text("txtX"));
        assertEquals("-0.8358", text("txtY"));
        assertEquals("-0.3", text("txtLeft"));
        assertEquals("0.3", text("txtRight"));
        assertEquals("0.3", text("txtTop"));
        assertEquals("-0.3", text("txtBottom"));
        assertEquals("1000", text("txtMaxIterations"));
        assertEquals("Complex (slower)", this.<JComboBox<?>>field("cbEvaluateUsing").getSelectedItem());
        assertEquals("Blue-Yellow", this.<JComboBox<?>>field("cbPalette").getSelectedItem());
        // A 16-pixel width shows that each label's icon image was loaded.
        assertEquals(16, this.<JLabel>field("lblQuestion").getIcon().getIconWidth());
        assertEquals(16, this.<JLabel>field("lblArrow").getIcon().getIconWidth());
    }

    @Test
    public void drawRendersTheFormSettingsIntoTheImagePanel() throws Exception
    {
        // Lowering the iteration count from the default 1000 to 300 shortens the run.
        this.<JTextField>field("txtMaxIterations").setText("300");
        BufferedImage image = draw();

        PainterSettings settings = form.JPainter.m_Settings;
        assertEquals(-0.3, settings.m_ViewLeft, 0);
        assertEquals(0.3, settings.m_ViewRight, 0);
        assertEquals(0.3, settings.m_ViewTop, 0);
        assertEquals(-0.3, settings.m_ViewBottom, 0);
        assertEquals(-0.1003, settings.StartX, 0);
        assertEquals(-0.8358, settings.StartY, 0);
        assertEquals(300, settings.m_MaxIteration);
        assertEquals(EvalMode.emComplex, settings.m_EvalMode);
        assertEquals(DrawPalette.dpBlueYellow, settings.m_Palette);

        JuliaSetPanel panel = field("pnlImage");
        assertEquals(panel.getWidth(), image.getWidth());
        assertEquals(panel.getHeight(), image.getHeight());
        // More than one colour shows that escape counts varied across the view.
        assertTrue("the picture has a single colour", colours(image).size() > 1);

        JProgressBar progress = field("pbProgress");
        // A finished run leaves the progress bar full, with its range set to the image width.
        assertEquals(image.getWidth(), progress.getMaximum());
        assertEquals(progress.getMaximum(), progress.getValue());
    }

    @Test
    public void badInputEndsTheRunAndALaterDrawWorks() throws Exception
    {
        // The failed run's exception reaches no caller, so a default handler collects it; the list
        // is synchronized because another thread adds to it.
        List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
        try
        {
            this.<JTextField>field("txtLeft").setText("");
            this.<JButton>field("btnDraw").doClick();
            waitUntil(() -> !errors.isEmpty(), 10000);
            assertTrue(errors.get(0) instanceof NumberFormatException);
            assertNull(this.<JuliaSetPanel>field("pnlImage").m_Bitmap);
        }
        finally
        {
            // Restored in finally so later tests get the normal handling of uncaught exceptions.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        this.<JTextField>field("txtLeft").setText("-0.3");
        this.<JTextField>field("txtMaxIterations").setText("100");
        // The earlier failure must not block a later Draw; 335 is the image panel's width in the
        // opened window.
        assertEquals(335, draw().getWidth());
    }

    @Test
    public void aSecondDrawWaitsForTheRunningOne() throws Exception
    {
        // Doubles mode with 20000 iterations keeps the first run busy long enough for a second
        // click to land while it is still going.
        this.<JComboBox<?>>field("cbEvaluateUsing").setSelectedItem("Doubles (faster)");
        this.<JTextField>field("txtMaxIterations").setText("20000");
        JProgressBar progress = field("pbProgress");
        this.<JButton>field("btnDraw").doClick();
        waitUntil(() -> progress.getValue() > 0, 10000);
        // The wait cursor confirms that the first run is still in progress.
        assertEquals(Cursor.WAIT_CURSOR, form.getCursor().getType());

        // Every point of this view escapes at once, so the second picture has a single colour.
        this.<JTextField>field("txtLeft").setText("10");
        this.<JTextField>field("txtRight").setText("11");
        this.<JButton>field("btnDraw").doClick();
        JuliaSetPanel panel = field("pnlImage");
        // Only the second run's view gives a single-coloured picture, so this waits for the second
        // run to finish after the first.
        waitUntil(() -> panel.m_Bitmap != null && colours(panel.m_Bitmap).size() == 1, 30000);
        assertEquals(1, colours(panel.m_Bitmap).size());
        waitUntil(() -> form.getCursor().getType() == Cursor.DEFAULT_CURSOR, 10000);
        assertEquals(Cursor.DEFAULT_CURSOR, form.getCursor().getType());
    }

    @Test
    public void bothEvaluationModesDrawTheSamePicture() throws Exception
    {
        this.<JTextField>field("txtMaxIterations").setText("300");
        // Same view and iteration count in both modes; the pixel arrays must match exactly.
        int[] complex = pixels(draw());
        assertEquals(EvalMode.emComplex, form.JPainter.m_Settings.m_EvalMode);

        this.<JComboBox<?>>field("cbEvaluateUsing").setSelectedItem("Doubles (faster)");
        int[] doubles = pixels(draw());
        assertEquals(EvalMode.emDouble, form.JPainter.m_Settings.m_EvalMode);
        assertArrayEquals(complex, doubles);
    }

    @Test
    public void eachPaletteDrawsWithItsOwnColours() throws Exception
    {
        // Points inside the set take the last colour of the gradient, as the palette's name says.
        String[] names = { "Blue-Yellow", "Black-White", "Purple-Black", "Green-Yellow" };
        // RGB values without alpha; Blue-Yellow and Green-Yellow share the inside colour, so the
        // later check on whole colour sets is what tells them apart.
        int[] insideColours = { 0xFFFF00, 0xFFFFFF, 0x800080, 0xFFFF00 };
        List<Set<Integer>> drawn = new ArrayList<>();
        for (int p = 0; p < names.length; p++)
        {
            this.<JComboBox<?>>field("cbPalette").setSelectedItem(names[p]);
            Set<Integer> colours = colours(draw());
            assertTrue(names[p], colours.contains(insideColours[p]));
            for (Set<Integer> other : drawn)
            {
                // Each palette's colour set must differ from that of every palette drawn before
                // it.
                assertNotEquals(names[p], other, colours);
            }
            drawn.add(colours);
        }
    }

    @Test
    public void helpLinkSetsTheCursorAndStartsTheHelpViewer() throws Exception
    {
        // The click is expected to leave this log in the working directory; deleting it first
        // keeps an older log from satisfying the wait.
        File log = new File("hh.exe.log");
        log.delete();
        JLabel link = field("lblHyperLink");

        // Events dispatched straight to the label run its mouse listeners on this thread, so the
        // cursor can be checked right after each one.
        link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
        assertEquals(Cursor.HAND_CURSOR, form.getCursor().getType());
        link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_EXITED, 0, 0, 5, 5, 0, false));
        assertEquals(Cursor.DEFAULT_CURSOR, form.getCursor().getType());

        link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        waitUntil(log::exists, 10000);
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(1, lines.size());
        // The single logged line must be one token without whitespace ending in .chm, the help
        // file passed to the viewer.
        assertTrue(lines.get(0), lines.get(0).matches("\\S+\\.chm"));
    }
}
