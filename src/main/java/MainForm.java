/*
 * Builds a fixed-layout Swing window for choosing fractal parameters and showing the rendered
 * image. The constructor calls initComponents to create and place every control, then overwrites
 * the text fields and combo box items with working defaults. Clicking Draw starts a background
 * thread that reads the fields into the shared JuliaPainter's m_Settings, renders into its bitmap
 * while updating the progress bar, and hands the bitmap to the image panel. A second listener
 * makes the help label act like a link by changing the cursor and launching a help viewer on
 * click.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class MainForm extends JFrame
{

	// Variables declaration
	private JButton btnDraw;
	private JComboBox cbEvaluateUsing;
	private JComboBox cbPalette;
	private JLabel lblArrow;
	private JLabel lblBottom;
	private JLabel lblEvaluateUsing;
	private JLabel lblHyperLink;
	private JLabel lblLeft;
	private JLabel lblMaxIterations;
	private JLabel lblPalette;
	private JLabel lblProgress;
	private JLabel lblQuestion;
	private JLabel lblRight;
	private JLabel lblStartingPoint;
	private JLabel lblTop;
	private JLabel lblViewBounds;
	private JLabel lblX;
	private JLabel lblY;
	private JProgressBar pbProgress;
	private JPanel pnlAdvancedSettings;
	private JPanel pnlBasicSettings;
	private JuliaSetPanel pnlImage;
	private JPanel pnlInfo;
	private JPanel pnlStartingPoint;
	private JPanel pnlViewBounds;
	private JTextField txtBottom;
	private JTextArea txtInfo;
	private JTextField txtLeft;
	private JTextField txtMaxIterations;
	private JTextField txtRight;
	private JTextField txtTop;
	private JTextField txtX;
	private JTextField txtY;
	/**
	 * Created lazily by the first Draw click and then reused, so the settings and bitmap persist
	 * between renders.
	 */
	JuliaPainter JPainter;
		
	
	/**
	 * These display strings double as keys: the Draw listener compares the selected item against
	 * them with equals, so editing a string changes both what is shown and what is matched.
	 */
	final String cbItem_Complex = "Complex (slower)";
	final String cbItem_Double = "Doubles (faster)";
	String [] EvaluateUsingItems = {cbItem_Complex, cbItem_Complex};
		
	
	/**
	 * Same scheme as the evaluation items: each palette string is added to cbPalette in the
	 * constructor and mapped back to a DrawPalette value in the Draw listener.
	 */
	final String cbItem_PaletteBlueYellow = "Blue-Yellow";
	final String cbItem_PaletteBlackWhite = "Black-White";
	final String cbItem_PalettePurpleBlack = "Purple-Black";
	final String cbItem_PaletteGreenYellow = "Green-Yellow";
	String [] PaletteItems = {cbItem_PaletteBlueYellow, cbItem_PaletteBlackWhite, cbItem_PalettePurpleBlack, cbItem_PaletteGreenYellow};
	
	
	public MainForm() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
		catch (Exception e) {
			e.printStackTrace();
    }

		// Must run first, because it creates every control that the lines below write into.
		initComponents();

		//Fill Controls
		txtX.setText(Double.toString(-0.1003));
		txtY.setText(Double.toString(-0.8358));
		txtLeft.setText(Double.toString(-0.3));
		txtRight.setText(Double.toString(0.3));
		txtTop.setText(Double.toString(0.3));
		txtBottom.setText(Double.toString(-0.3));
		
		//Combobox "Evaluate mode"
		cbEvaluateUsing.removeAllItems();
		cbEvaluateUsing.addItem(cbItem_Complex);
		cbEvaluateUsing.addItem(cbItem_Double);
		cbEvaluateUsing.setSelectedItem(cbItem_Complex);

		//Combobox "Palette"
		cbPalette.removeAllItems();		
		cbPalette.addItem(cbItem_PaletteBlueYellow);
		cbPalette.addItem(cbItem_PaletteBlackWhite);
		cbPalette.addItem(cbItem_PalettePurpleBlack);
		cbPalette.addItem(cbItem_PaletteGreenYellow);		
		cbPalette.setSelectedItem(cbItem_PaletteBlueYellow);

	}


	public void initComponents()
	{
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout nothing is positioned automatically, so every component below needs
		// its own setBounds call to appear at all.
		getContentPane().setLayout(null);
		setSize(633,516);
		
		pnlInfo = new JPanel();
		txtInfo = new JTextArea();
		lblQuestion = new JLabel();
		lblArrow = new JLabel();
		lblHyperLink = new JLabel();
		lblProgress = new JLabel();
		pnlImage = new JuliaSetPanel();
		pbProgress = new JProgressBar();
		pnlBasicSettings = new JPanel();
		lblEvaluateUsing = new JLabel();
		lblPalette = new JLabel();
		cbEvaluateUsing = new JComboBox();
		cbPalette = new JComboBox();
		pnlAdvancedSettings = new JPanel();
		lblMaxIterations = new JLabel();
		lblStartingPoint = new JLabel();
		lblViewBounds = new JLabel();
		txtMaxIterations = new JTextField();
		pnlStartingPoint = new JPanel();
		lblX = new JLabel();
		lblY = new JLabel();
		txtX = new JTextField();
		txtY = new JTextField();
		pnlViewBounds = new JPanel();
		lblLeft = new JLabel();
		lblRight = new JLabel();
		lblTop = new JLabel();
		lblBottom = new JLabel();
		txtLeft = new JTextField();
		txtRight = new JTextField();
		txtTop = new JTextField();
		txtBottom = new JTextField();
		btnDraw = new JButton();

		pnlInfo.setBackground(new Color(255, 255, 225));
		pnlInfo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		pnlInfo.setLayout(null);

		txtInfo.setBackground(new Color(255, 255, 225));
		txtInfo.setColumns(20);
		txtInfo.setEditable(false);
		txtInfo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
		txtInfo.setLineWrap(true);
		txtInfo.setRows(5);
		txtInfo.setText("This sample application is used in the \"Searching for Performance Bottlenecks\" AQtime tutorial.\nThe application performs some mathematical calculations and builds a fractal.");
		txtInfo.setWrapStyleWord(true);
		txtInfo.setBorder(null);
		txtInfo.setPreferredSize(new java.awt.Dimension(640, 84));
		pnlInfo.add(txtInfo);
		txtInfo.setBounds(40, 8, 456, 40);

		// getResource resolves the image name relative to this class's location on the classpath.
		lblQuestion.setIcon(new ImageIcon(getClass().getResource("Info.png")));
		pnlInfo.add(lblQuestion);
		lblQuestion.setBounds(16, 16, 16, 16);

		lblArrow.setIcon(new ImageIcon(getClass().getResource("LearnMore.png")));
		pnlInfo.add(lblArrow);
		lblArrow.setBounds(24, 48, 16, 16);

		lblHyperLink.setForeground(new Color(0, 0, 255));
		lblHyperLink.setText("On-line help tutorial...");
		pnlInfo.add(lblHyperLink);
		lblHyperLink.setBounds(40, 48, 128, 14);

		// Passing the frame makes cursor changes apply to the whole window, not just the label.
		lblHyperLink.addMouseListener(new LblHyperLinkListener(this));
		

		getContentPane().add(pnlInfo);
		pnlInfo.setBounds(0, 0, 624, 72);

		lblProgress.setText("Progress:");
		getContentPane().add(lblProgress);
		lblProgress.setBounds(16, 448, 56, 14);

		pnlImage.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		pnlImage.setLayout(null);

		getContentPane().add(pnlImage);
		// This size (335 by 311) is read back as the bitmap width and height on each Draw, so
		// resizing the panel changes the render resolution.
		pnlImage.setBounds(16, 104, 335, 311);
		getContentPane().add(pbProgress);
		pbProgress.setBounds(72, 448, 280, 24);

		pnlBasicSettings.setBorder(BorderFactory.createTitledBorder("Basic Settings"));
		pnlBasicSettings.setLayout(null);

		lblEvaluateUsing.setText("Evaluate using:");
		pnlBasicSettings.add(lblEvaluateUsing);
		lblEvaluateUsing.setBounds(8, 24, 74, 14);

		lblPalette.setText("Palette:");
		pnlBasicSettings.add(lblPalette);
		lblPalette.setBounds(8, 56, 38, 14);

		// Overwritten in the constructor, where removeAllItems and addItem install the constant
		// strings and select the complex mode.
		cbEvaluateUsing.setModel(new DefaultComboBoxModel(new String[] { "Double (faster)", "Complex (slower)" }));
		cbEvaluateUsing.setSelectedIndex(1);
		pnlBasicSettings.add(cbEvaluateUsing);
		cbEvaluateUsing.setBounds(96, 24, 136, 20);

		cbPalette.setModel(new DefaultComboBoxModel(new String[] { "Blue-Yellow", "Black-White", "Purple-Black", "Green-Yellow" }));
		pnlBasicSettings.add(cbPalette);
		cbPalette.setBounds(96, 56, 136, 20);

		getContentPane().add(pnlBasicSettings);
		pnlBasicSettings.setBounds(368, 88, 248, 88);

		pnlAdvancedSettings.setBorder(BorderFactory.createTitledBorder("Advanced Settings"));
		pnlAdvancedSettings.setLayout(null);

		lblMaxIterations.setText("Max. Iterations:");
		pnlAdvancedSettings.add(lblMaxIterations);
		lblMaxIterations.setBounds(8, 24, 78, 14);

		lblStartingPoint.setText("Starting Point:");
		pnlAdvancedSettings.add(lblStartingPoint);
		lblStartingPoint.setBounds(8, 80, 69, 14);

		lblViewBounds.setText("View Bounds:");
		pnlAdvancedSettings.add(lblViewBounds);
		lblViewBounds.setBounds(8, 176, 64, 14);

		txtMaxIterations.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		txtMaxIterations.setText("1000");
		pnlAdvancedSettings.add(txtMaxIterations);
		txtMaxIterations.setBounds(160, 24, 72, 20);

		pnlStartingPoint.setBorder(BorderFactory.createTitledBorder(""));
		pnlStartingPoint.setLayout(null);

		lblX.setText("X:");
		pnlStartingPoint.add(lblX);
		lblX.setBounds(8, 8, 10, 14);

		lblY.setText("Y:");
		pnlStartingPoint.add(lblY);
		lblY.setBounds(8, 32, 10, 14);

		txtX.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		txtX.setText("0");
		pnlStartingPoint.add(txtX);
		txtX.setBounds(64, 8, 64, 20);

		txtY.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		txtY.setText("0");
		txtY.setToolTipText("");
		pnlStartingPoint.add(txtY);
		txtY.setBounds(64, 32, 64, 20);

		pnlAdvancedSettings.add(pnlStartingPoint);
		pnlStartingPoint.setBounds(96, 56, 136, 64);

		pnlViewBounds.setBorder(BorderFactory.createTitledBorder(""));
		pnlViewBounds.setLayout(null);

		lblLeft.setText("Left:");
		pnlViewBounds.add(lblLeft);
		lblLeft.setBounds(8, 8, 23, 14);

		lblRight.setText("Right:");
		pnlViewBounds.add(lblRight);
		lblRight.setBounds(8, 32, 29, 14);

		lblTop.setText("Top:");
		pnlViewBounds.add(lblTop);
		lblTop.setBounds(8, 56, 22, 14);

		lblBottom.setText("Bottom:");
		pnlViewBounds.add(lblBottom);
		lblBottom.setBounds(8, 80, 38, 14);

		txtLeft.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		txtLeft.setText("0");
		pnlViewBounds.add(txtLeft);
		txtLeft.setBounds(64, 8, 64, 20);

		txtRight.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		txtRight.setText("0");
		pnlViewBounds.add(txtRight);
		txtRight.setBounds(64, 32, 64, 20);

		txtTop.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		txtTop.setText("0");
		pnlViewBounds.add(txtTop);
		txtTop.setBounds(64, 56, 64, 20);

		txtBottom.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		txtBottom.setText("0");
		pnlViewBounds.add(txtBottom);
		txtBottom.setBounds(64, 80, 64, 20);

		pnlAdvancedSettings.add(pnlViewBounds);
		pnlViewBounds.setBounds(96, 128, 136, 112);

		getContentPane().add(pnlAdvancedSettings);
		pnlAdvancedSettings.setBounds(368, 184, 248, 256);

		btnDraw.setText("Draw");
		getContentPane().add(btnDraw);
		btnDraw.setBounds(432, 448, 184, 23);

		// One listener instance serves every click, which is what lets it act as a single shared
		// lock for renders.
		btnDraw.addActionListener(new BtnDrawListener(this));
			
	}



/**
 * Inner class, so it can reach the enclosing frame's members; only enter, exit and click do
 * anything.
 */
class LblHyperLinkListener implements MouseListener 
{
	private Component parentComponent = null;

	public LblHyperLinkListener(Component parentComponent){
	     this.parentComponent = parentComponent;
	}

	public void mouseExited (MouseEvent evt)
	{
		parentComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	
	public void mouseEntered(MouseEvent evt) 
	{
		parentComponent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));		
	}

	
	public void mouseReleased(MouseEvent evt) 
	{
	}

	
	public void mousePressed(MouseEvent evt) 
	{
	}

	
	public void mouseClicked(MouseEvent evt) 
	{
		try{			
			// Starts an external help viewer process for a compiled help file; any failure to
			// launch is printed and otherwise ignored.
			Runtime.getRuntime().exec("hh.exe AQtime7.chm");
		}
    catch(Exception e){
      e.printStackTrace();
    }

	}
}



class BtnDrawListener implements ActionListener 
{
	Component parentComponent = null;

	public BtnDrawListener(Component parentComponent){
	     this.parentComponent = parentComponent;
	}
	
	public void actionPerformed(ActionEvent evt) 
	{
		// Local Runnable so the heavy calculation runs off the event thread while still reading
		// the frame's fields through the enclosing instances.
		class CCalcAndDraw implements Runnable
		{
			public void run()
			{
				// One render at a time: a later click waits here until the running one has finished,
				// so the runs never share the painter's settings and bitmap.
				synchronized (BtnDrawListener.this)
				{
					try
					{
						parentComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						//Init painter
						if( JPainter == null ){
							// The painter is given the frame as its parent component and created
							// only once per window.
							JPainter = new JuliaPainter(parentComponent);
						}


						//Init m_Settings of JuliaPainter object
						JPainter.m_Settings.m_BitmapHeight = pnlImage.getHeight();
						// Bounds are copied from the controls one by one; if any parse below
						// throws NumberFormatException, the fields already assigned keep their new
						// values and the run stops before drawing.
						JPainter.m_Settings.m_BitmapWidth = pnlImage.getWidth();
				
						// PainterSettings derives ViewWidth as right minus left and ViewHeight as
						// top minus bottom, so with the defaults both are 0.6.
						JPainter.m_Settings.m_ViewLeft = Double.parseDouble(txtLeft.getText());
						JPainter.m_Settings.m_ViewRight = Double.parseDouble(txtRight.getText());
						JPainter.m_Settings.m_ViewTop = Double.parseDouble(txtTop.getText());
						JPainter.m_Settings.m_ViewBottom = Double.parseDouble(txtBottom.getText());
						JPainter.m_Settings.StartX = Double.parseDouble(txtX.getText());
						JPainter.m_Settings.StartY = Double.parseDouble(txtY.getText());
						JPainter.m_Settings.m_MaxIteration = Integer.parseInt(txtMaxIterations.getText());

						// The else branch is reached only if the combo box holds an item other
						// than the two constants, for example after its model is replaced.
						if( cbEvaluateUsing.getSelectedItem().equals(cbItem_Complex) ){
							JPainter.m_Settings.m_EvalMode = EvalMode.emComplex;
						}
						else if( cbEvaluateUsing.getSelectedItem().equals(cbItem_Double) ){
							JPainter.m_Settings.m_EvalMode = EvalMode.emDouble;
						}
						else{
							throw new RuntimeException("Invalid evaluation mode value");
						}
				
				
						if( cbPalette.getSelectedItem().equals(cbItem_PaletteBlueYellow) ){
							JPainter.m_Settings.m_Palette = DrawPalette.dpBlueYellow;
						}
						else if( cbPalette.getSelectedItem().equals(cbItem_PaletteBlackWhite) ){
							JPainter.m_Settings.m_Palette = DrawPalette.dpBlackWhite;
						}
				
						else if( cbPalette.getSelectedItem().equals(cbItem_PalettePurpleBlack) ){
							JPainter.m_Settings.m_Palette = DrawPalette.dpPurpleBlack;
						}
				
						else if( cbPalette.getSelectedItem().equals(cbItem_PaletteGreenYellow) ){
							JPainter.m_Settings.m_Palette = DrawPalette.dpGreenYellow;
						}
						else{
							throw new RuntimeException("Unknown palette name.");
						}


				
						// Rendering must finish before the bitmap is handed to the panel; the
						// progress bar is passed in so the painter can report progress while it
						// works.
						JPainter.DrawToInternalBitmap(pbProgress);
						pnlImage.SetImage(JPainter.m_Bitmap);
						pnlImage.repaint();
					}
					finally
					{
						// Runs even when parsing or drawing throws, so the wait cursor never
						// sticks after a failed render.
						parentComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
				}
			}
		}

		// A new thread per click lets the handler return at once; overlapping threads then queue
		// on the lock inside run.
		new Thread(new CCalcAndDraw()).start();
  }
}




}
