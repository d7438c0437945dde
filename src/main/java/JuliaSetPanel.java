/*
 * Panel that paints the bitmap passed to SetImage at its top-left corner, or only its background
 * while none is set.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

class JuliaSetPanel extends JPanel
{

    BufferedImage m_Bitmap = null;

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (m_Bitmap != null)
        {
            g.drawImage(m_Bitmap, 0, 0, null);
        }
    }

    public void SetImage(BufferedImage bmp)
    {
        m_Bitmap = bmp;
    }
}
