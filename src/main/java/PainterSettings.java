public class PainterSettings
{
	public int m_BitmapWidth;			//Bitmap width
	public int m_BitmapHeight;			//Bitmap height

	public double m_ViewLeft;			//Left bound of a portion of  the complex plane
	public double m_ViewRight;
	public double m_ViewTop;
	public double m_ViewBottom;

	public int m_MaxIteration;		//Maximal iterations count

	public double StartX;      //Starting point
	public double StartY;

	public EvalMode m_EvalMode;	//Which evaluation mode is used for drawing
	public DrawPalette m_Palette; //Which palette is used for drawing

	/**
	 * Width of the viewed region. A left of -0.3 and a right of 0.3 give 0.6.
	 */
	public double ViewWidth(){
		return m_ViewRight - m_ViewLeft;
	}

	/**
	 * Positive when top lies above bottom, for example 0.3 - (-0.3) = 0.6.
	 */
	public double ViewHeight()
	{
		return m_ViewTop - m_ViewBottom;
	}
}
