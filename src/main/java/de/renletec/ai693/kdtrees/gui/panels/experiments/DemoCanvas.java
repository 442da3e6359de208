package de.renletec.ai693.kdtrees.gui.panels.experiments;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

// Just a GUI demo how to use a ScrollPane and load an image into this pane. The ScrollPane will
// be displayed in a JFrame.

public class DemoCanvas extends JFrame
{

	private static final long serialVersionUID = 3436691888165620956L;
	private JScrollPane jScrollPane1;

	/**
	 * Main method to display this JFrame
	 */
	public static void main( final String[] args )
	{
		DemoCanvas inst = new DemoCanvas();
		inst.setVisible( true );
	}

	public DemoCanvas()
	{
		super();
		initGUI();
	}

	private void initGUI()
	{
		try
		{
			this.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
			{
				getContentPane().add(
						new ImageScroller( this, new ImageIcon( "src\\de\\fhkoeln\\ai693\\kdtrees\\gui\\canvas\\experiments\\m2.jpg" ) ), BorderLayout.CENTER );
			}
			pack();
			// Called after pack(), so the frame opens at 500 x 500 whatever the image's preferred
			// size is.
			this.setSize( 500, 500 );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	private class ImageScroller extends JScrollPane
	{
		private static final long serialVersionUID = 2513960678556551530L;

		public ImageScroller( final DemoCanvas demo, final Icon icon )
		{
			final JPanel p = new JPanel( new BorderLayout() );
			final JLabel lab = new JLabel( icon );
			// NORTH keeps the label at its preferred height at the top instead of stretching it
			// over the whole viewport.
			p.add( lab, BorderLayout.NORTH );
			setViewportView( p );
			final JScrollBar vsb = getVerticalScrollBar();
			final JScrollBar hsb = getHorizontalScrollBar();
			// This runs inside initGUI before pack() and setSize(), so it reads the frame's size
			// at that moment, not the final 500 x 500.
			vsb.setValue( demo.getHeight() );
			hsb.setValue( demo.getWidth() / 10 );
		}
	} // ImageScroller class

} // DemoCanvas class
