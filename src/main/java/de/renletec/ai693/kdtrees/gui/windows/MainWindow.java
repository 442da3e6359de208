/*
 * Builds the main window: a screen-sized frame whose centre is a desktop pane of internal frames,
 * with a toolbar on top, a menu bar and a shared log window. Only the Tree menu items report to
 * this class; "new" asks for a dimension count and, unless it is zero, createFrame opens a space
 * frame and hands it to the toolbar. All Actions and Analysis items report to the toolbar instead,
 * so they act on whichever frame it currently holds. The toolbar must exist before the menu bar is
 * built, which fixes the constructor's order.
 */
package de.renletec.ai693.kdtrees.gui.windows;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;

import de.renletec.ai693.kdtrees.core.Constants;
import de.renletec.ai693.kdtrees.gui.windows.dialogs.DimensionsDialog;
import de.renletec.ai693.kdtrees.logging.GUILogger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import net.infonode.gui.laf.InfoNodeLookAndFeel;

public class MainWindow extends JFrame implements ActionListener
{
	/**
	 * Dimension count read from the dimensions dialog; createFrame passes it to each new space
	 * frame, and every "new" command overwrites it, possibly with zero.
	 */
	protected int dimensions;
	private Container contentPane;
	protected JDesktopPane desktop;
	/**
	 * Static, so the toolbar reaches the log window without a reference to this frame; each
	 * MainWindow that is built replaces it.
	 */
	public static GUILogger logger;
	protected MainWindowToolBar toolBar;

	public MainWindow()
	{
		super( "k-d Trees" );
		// Bounds start at the screen's top-left corner and take its full width and height.
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds( 0, 0, screenSize.width, screenSize.height );

		desktop = new JDesktopPane();

		contentPane = this.getContentPane();
		contentPane.setLayout( new BorderLayout() );
		contentPane.add( desktop, BorderLayout.CENTER );

		// Created before createMenuBar runs, because the Actions and Analysis items register this
		// toolbar as their listener; it gets this window so its dialogs and plotters can use it
		// and its desktop.
		toolBar = new MainWindowToolBar( "Toolbar", this );
		contentPane.add( toolBar, BorderLayout.PAGE_START );

		setJMenuBar( createMenuBar() );

		// The log window is an internal frame on the desktop, visible from the start; enabling
		// logging in the toolbar shows it again.
		MainWindow.logger = new GUILogger();
		MainWindow.logger.setVisible( true );
		desktop.add( MainWindow.logger );
	}

	// Creates a new space frame with the chosen number of dimensions.
	protected void createFrame()
	{
		try
		{
			// Swing applies a new look and feel to components created afterwards, so the new space
			// frame gets the InfoNode look while already built components keep theirs; a failure
			// is only printed and the frame is still created.
			UIManager.setLookAndFeel( new InfoNodeLookAndFeel() );
		}
		catch ( final Exception e )
		{
			e.printStackTrace();
		}
		// The frame gets the current dimension count and this window as its parent.
		final SpaceJInternalFrame frame = new SpaceJInternalFrame( dimensions, this );
		frame.setVisible( true ); 

		desktop.add( frame );
		// The toolbar acts on the newest frame until a press on a 2-D frame's plane picks that one.
		toolBar.setFocusedInstance( frame );

		try
		{
			// Selecting brings the new frame to the front; if a listener vetoes it, the frame
			// stays on the desktop unselected.
			frame.setSelected( true );
		}
		catch ( final PropertyVetoException e )
		{
		}
	}

	// Create the menu bar.
	protected JMenuBar createMenuBar()
	{
		final JMenuBar menuBar = new JMenuBar();

		// JGoodies client properties giving the bar a single header style and a separator border.
		menuBar.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuBar.putClientProperty( PlasticLookAndFeel.BORDER_STYLE_KEY, BorderStyle.SEPARATOR );

		JMenu menuTree = new JMenu( "Tree" );
		menuTree.setFont( Constants.FONT );
		menuTree.setMnemonic( KeyEvent.VK_F );
		menuTree.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuBar.add( menuTree );

		// Tree and Actions items use Alt accelerators, here Alt+N.
		JMenuItem menuItem = new JMenuItem( "New k-d Tree" );
		menuItem.setMnemonic( KeyEvent.VK_N );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_N, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "new" );
		menuItem.addActionListener( this );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuTree.add( menuItem );

		menuTree.addSeparator();

		menuItem = new JMenuItem( "Quit" );
		menuItem.setMnemonic( KeyEvent.VK_Q );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Q, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "quit" );
		menuItem.addActionListener( this );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );

		menuTree.add( menuItem );

		JMenu menuActions = new JMenu( "Actions" );
		menuActions.setFont( Constants.FONT );
		menuActions.setMnemonic( KeyEvent.VK_A );
		menuActions.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuBar.add( menuActions );

		menuItem = new JMenuItem( "Static Build" );
		menuItem.setMnemonic( KeyEvent.VK_S );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_B, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "static" );
		// From here on items listen to the toolbar, not to this window; their commands do nothing
		// until a frame has been created.
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuActions.add( menuItem );

		menuItem = new JMenuItem( "Random Build" );
		menuItem.setMnemonic( KeyEvent.VK_R );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_R, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "random" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuActions.add( menuItem );

		menuActions.addSeparator();

		menuItem = new JMenuItem( "Insert a point" );
		menuItem.setMnemonic( KeyEvent.VK_I );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_I, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "insert" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuActions.add( menuItem );

		menuItem = new JMenuItem( "Delete a point" );
		menuItem.setMnemonic( KeyEvent.VK_D );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_D, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "delete" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuActions.add( menuItem );

		menuItem = new JMenuItem( "Clear points" );
		menuItem.setMnemonic( KeyEvent.VK_C );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_C, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "clear" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuActions.add( menuItem );

		menuActions.addSeparator();

		menuItem = new JMenuItem( "Region Search" );
		menuItem.setMnemonic( KeyEvent.VK_R );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "rsearch" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuActions.add( menuItem );

		menuActions.addSeparator();

		menuItem = new JMenuItem( "Optimize k-d Tree" );
		menuItem.setMnemonic( KeyEvent.VK_O );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_O, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "optimize" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuActions.add( menuItem );

		menuActions.addSeparator();

		menuItem = new JMenuItem( "Repaint Window" );
		menuItem.setMnemonic( KeyEvent.VK_W );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_W, ActionEvent.ALT_MASK ) );
		menuItem.setActionCommand( "repaint" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuActions.add( menuItem );

		JMenu menuAnalysis = new JMenu( "Analysis" );
		menuAnalysis.setFont( Constants.FONT );
		menuAnalysis.setMnemonic( KeyEvent.VK_L );
		menuAnalysis.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuBar.add( menuAnalysis );

		// Analysis items use Ctrl accelerators, so Ctrl+R does not collide with Alt+R of Random
		// Build; each opens a plotter for the current frame's dimension count.
		menuItem = new JMenuItem( "Plot Time Function" );
		menuItem.setMnemonic( KeyEvent.VK_T );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_T, ActionEvent.CTRL_MASK ) );
		menuItem.setActionCommand( "time_function" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuAnalysis.add( menuItem );

		menuItem = new JMenuItem( "Ratio Test" );
		menuItem.setMnemonic( KeyEvent.VK_R );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_R, ActionEvent.CTRL_MASK ) );
		menuItem.setActionCommand( "ratio_test" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuAnalysis.add( menuItem );

		menuItem = new JMenuItem( "Power Test" );
		menuItem.setMnemonic( KeyEvent.VK_P );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_P, ActionEvent.CTRL_MASK ) );
		menuItem.setActionCommand( "power_test" );
		menuItem.addActionListener( toolBar );
		menuItem.setFont( Constants.FONT );
		menuItem.putClientProperty( Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE );
		menuAnalysis.add( menuItem );

		return menuBar;
	}

	// Event handler for menu selections.
	@Override
	public void actionPerformed( final ActionEvent e )
	{
		// Only "new" and "quit" arrive here; every other command is registered only with the
		// toolbar.
		String cmd = e.getActionCommand();

		if ( "new".equals( cmd ) )
		{
			DimensionsDialog dialog = new DimensionsDialog( this, this );
			dialog.pack();
			dialog.setLocationRelativeTo( this );
			dialog.setVisible( true );
			// Read after setVisible returns; a result of 0 skips frame creation and leaves the
			// desktop unchanged, while for example 3 opens a frame with three dimensions.
			dimensions = dialog.getValidatedText();
			if ( dimensions != 0 )
				createFrame();
		}
		else if ( "quit".equals( cmd ) )
			quit();
	}

	// Quit the application.
	protected void quit()
	{
		// Ends the JVM at once with status 0, closing every frame and any running plotter thread.
		System.exit( 0 );
	}

}
