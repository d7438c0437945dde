/*
 * Loads the palette image chosen by a DrawPalette value from the classpath and hands out colours
 * from its top row, turning an iteration count into a column. The constructor blocks until the
 * image has loaded, then copies it into an RGB BufferedImage that GetColor reads.
 */
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class ColorMap extends Component
{
    BufferedImage m_ColorMap;

    public ColorMap(DrawPalette Palette)
    {
        String resourceName;
        switch (Palette)
        {
            case dpBlackWhite:
                resourceName = "map_blackWhite.png";
                break;
            case dpBlueYellow:
                resourceName = "map_blueYellow.png";
                break;
            case dpPurpleBlack:
                resourceName = "map_blackPurple.png";
                break;
            case dpGreenYellow:
                resourceName = "map_greenYellow.png";
                break;
            default:
                throw new RuntimeException("Unknown palette.");
        }

        Image img = Toolkit.getDefaultToolkit().createImage(getClass().getResource(resourceName));
        // MediaTracker needs a Component, which is why this class extends Component; waiting here
        // makes the width and height read below known.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);

        try
        {
            mt.waitForAll();
            if (mt.isErrorAny())
            {
                System.out.println("Image loading error");
            }
        }
        catch (InterruptedException ie)
        {
            ie.printStackTrace();
        }

        int iHeight = img.getHeight(this);
        int iWidth = img.getWidth(this);

        // Copying into a BufferedImage gives getRGB access to the pixels.
        m_ColorMap = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = m_ColorMap.createGraphics();
        g2d.drawImage(img, 0, 0, null);
        g2d.dispose();
    }

    public int GetColor(int iteration, int maxIterations)
    {
        int currentIteration = iteration;
        // A count equal to the maximum means the point never escaped, and it gets the rightmost
        // colour.
        if (iteration == maxIterations)
        {
            // znaleziono punkt w zbiorze
            return m_ColorMap.getRGB(m_ColorMap.getWidth() - 1, 0);
        } else if (m_ColorMap.getWidth() < maxIterations) {
            // potrzebny jest gradient kolorów
            currentIteration = (int) ((double) iteration / maxIterations * m_ColorMap.getWidth());
        }
        // A map narrower than maxIterations scales the count, e.g. width 256, maximum 1024,
        // iteration 512 gives column 128; otherwise the count is the column.
        return m_ColorMap.getRGB(currentIteration, 0);
    }
}
