/*
 * Provides the toolbar controls for logging and step delay, and serves as the listener for every
 * Actions and Analysis menu command. MainWindow hands it the space frame to work on through
 * setFocusedInstance; while none is set, every command, checkbox toggles included, is ignored.
 * Commands are matched by action string and act on the frame's tree and panels: 2-D frames use the
 * plane panel and its insert and search flags, higher dimensions use dialogs or the n-D panel. The
 * log level and delay fields feed the global Log.level and Constants.DELAY only when a command
 * parses them.
 */
package de.renletec.ai693.kdtrees.gui.windows;

import de.renletec.ai693.kdtrees.core.Constants;
import de.renletec.ai693.kdtrees.core.MainDummy;
import de.renletec.ai693.kdtrees.gui.windows.dialogs.InsertDeleteDialog;
import de.renletec.ai693.kdtrees.gui.windows.dialogs.RandomInsertionDialog;
import de.renletec.ai693.kdtrees.gui.windows.plotter.PowerTestPlotterWindow;
import de.renletec.ai693.kdtrees.gui.windows.plotter.RatioTestPlotterWindow;
import de.renletec.ai693.kdtrees.gui.windows.plotter.TimeFunctionPlotterWindow;
import de.renletec.ai693.kdtrees.logging.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class MainWindowToolBar extends JToolBar implements ActionListener
{
	/**
	 * Mirrors the logging checkbox; set only when the enableLogging command runs.
	 */
	protected boolean enableLogging;
	/**
	 * Frame that every command acts on; null until setFocusedInstance is first called.
	 */
	private SpaceJInternalFrame internalFrame;
	private JCheckBox cboxEnableLogging;
	private JCheckBox cboxDelay;
	private JTextField textDelay;
	private JTextField textLogLevel;
	private JLabel labelLogLevel;
	/**
	 * Owning window: the random insertion dialog uses it as owner and plotters go on its desktop.
	 */
	private MainWindow parent;

	public MainWindowToolBar( final String title, final MainWindow parent )
	{
		super( title );
		this.parent = parent;

		setSize( 300, 20 );

		cboxEnableLogging = new JCheckBox( "Enable logging" );
		cboxEnableLogging.setActionCommand( "enableLogging" );
		cboxEnableLogging.addActionListener( this );
		cboxEnableLogging.setFont( Constants.FONT );
		add( cboxEnableLogging );

		labelLogLevel = new JLabel( "Log Level: " );
		labelLogLevel.setSize( 50, 20 );
		add( labelLogLevel );

		// Shows the current global log level; the text is parsed into Log.level only when the
		// logging checkbox is toggled.
		textLogLevel = new JTextField( "" + Log.level );
		textLogLevel.setSize( 50, 20 );
		add( textLogLevel );

		cboxDelay = new JCheckBox( "Delay" );
		cboxDelay.setActionCommand( "delay" );
		cboxDelay.addActionListener( this );
		cboxDelay.setFont( Constants.FONT );
		add( cboxDelay );

		// Shows the current global delay; region search and the delay checkbox parse it into
		// Constants.DELAY.
		textDelay = new JTextField( "" + Constants.DELAY );
		textDelay.setSize( 50, 20 );
		add( textDelay );
	}

	@Override
	public void actionPerformed( final ActionEvent e )
	{
		String cmd = e.getActionCommand();

		Log.none( "action performed" );

		if ( internalFrame != null )
		{
			if ( "static".equals( cmd ) )
			{
				// 2-D frames rebuild and repaint their plane, 3-D frames use the three-dimensional
				// build, and other counts build nothing; the tree panel repaints in every case.
				if ( internalFrame.kd.getDimensions() == 2 )
				{
					MainDummy.staticBuild( internalFrame.kd );
					internalFrame.panel2DSpace.repaint();
				}
				else if ( internalFrame.kd.getDimensions() == 3 )
					MainDummy.staticBuild3( internalFrame.kd );
				internalFrame.treePanel.repaint();
			}
			else if ( "insert".equals( cmd ) )
			{
				if ( internalFrame.kd.getDimensions() == 2 )
				{
					// On a 2-D frame insertion is a mode: the flags make the plane panel insert on
					// presses instead of searching.
					internalFrame.labelMode.setText( "Mode: Insert" );
					internalFrame.panel2DSpace.insert = true;
					internalFrame.panel2DSpace.search = false;
				}
				else
				{
					InsertDeleteDialog dialog = new InsertDeleteDialog( internalFrame, "Insert point" );
					dialog.pack();
					dialog.setLocationRelativeTo( this );
					dialog.setVisible( true );
				}
			}
			else if ( "delete".equals( cmd ) )
			{
				InsertDeleteDialog dialog = new InsertDeleteDialog( internalFrame, "Delete point" );
				dialog.pack();
				dialog.setLocationRelativeTo( this );
				dialog.setVisible( true );
			}
			else if ( "rsearch".equals( cmd ) )
			{
				// Non-numeric delay text makes parseInt throw NumberFormatException before the
				// mode is switched.
				Constants.DELAY = Integer.parseInt( textDelay.getText() );
				internalFrame.labelMode.setText( "Mode: Region Search" );
				internalFrame.panel2DSpace.insert = false;
				internalFrame.panel2DSpace.search = true;
			}
			else if ( "random".equals( cmd ) )
			{
				RandomInsertionDialog dialog = new RandomInsertionDialog( parent, parent );
				dialog.pack();
				dialog.setLocationRelativeTo( this );
				dialog.setVisible( true );
				// Read after the dialog returns; 2-D frames also switch back to insert mode,
				// frames with more dimensions add to the n-D panel, and a 1-D frame adds nothing.
				int numberOfPoints = dialog.getValidatedText();
				if ( internalFrame.kd.getDimensions() == 2 )
				{
					internalFrame.panel2DSpace.addRandomPoints( numberOfPoints );
					internalFrame.panel2DSpace.insert = true;
					internalFrame.panel2DSpace.search = false;
				}
				else if ( internalFrame.kd.getDimensions() > 2 )
					internalFrame.panelNDSpace.addRandomPoints( numberOfPoints );
				internalFrame.treePanel.repaint();
			}
			else if ( "optimize".equals( cmd ) )
			{
				// The root is replaced by the tree optimize builds from the current collection;
				// the tree panel is repainted to show it.
				internalFrame.kd.setRoot( internalFrame.kd.optimize( internalFrame.kd.getCollection(), 0 ) );
				internalFrame.treePanel.repaint();
			}
			else if ( "clear".equals( cmd ) )
			{
				// Only a 2-D frame has a Space panel; its next paint empties it.
				if ( internalFrame.kd.getDimensions() == 2 )
				{
					internalFrame.panel2DSpace.clear = true;
					internalFrame.panel2DSpace.repaint();
				}
			}
			else if ( "repaint".equals( cmd ) )
				internalFrame.repaint();
			else if ( "enableLogging".equals( cmd ) )
			{
				// Parsed on both check and uncheck, so non-numeric text throws before the checkbox
				// state is applied.
				Log.level = Integer.parseInt( textLogLevel.getText() );
				if ( cboxEnableLogging.isSelected() )
				{
					enableLogging = true;
					// Routes Log output to the frame tree's logger and shows the shared log
					// window; unchecking sets the logger to null.
					Log.setLogger( internalFrame.kd.getInternalLogger() );
					MainWindow.logger.setVisible( true );
				}
				else
				{
					enableLogging = false;
					Log.setLogger( null );
				}
			}
			else if ( "delay".equals( cmd ) )
			{
				Constants.DELAY = Integer.parseInt( textDelay.getText() );
				// The parsed value is stored globally first; the checkbox state then sets the
				// plane panel's delay flag.
				if ( cboxDelay.isSelected() )
					internalFrame.panel2DSpace.delay = true;
				else
					internalFrame.panel2DSpace.delay = false;
			}
			else if ( "time_function".equals( cmd ) )
			{
				// The plotter is sized to the frame's dimension count, put on the main desktop,
				// selected unless vetoed, and then run on its own thread, off the event dispatch
				// thread.
				TimeFunctionPlotterWindow plotter = new TimeFunctionPlotterWindow( internalFrame.kd.getDimensions() );
				plotter.setVisible( true );
				parent.desktop.add( plotter );
				try
				{
					plotter.setSelected( true );
				}
				catch ( PropertyVetoException e1 )
				{}
				new Thread( plotter ).start();
			}
			else if ( "ratio_test".equals( cmd ) )
			{
				// Same steps as the time function plotter, with the ratio test window.
				RatioTestPlotterWindow plotter = new RatioTestPlotterWindow( internalFrame.kd.getDimensions() );
				plotter.setVisible( true );
				parent.desktop.add( plotter );
				try
				{
					plotter.setSelected( true );
				}
				catch ( PropertyVetoException e1 )
				{}
				new Thread( plotter ).start();
			}
			else if ( "power_test".equals( cmd ) )
			{
				// Same steps again, with the power test window.
				PowerTestPlotterWindow plotter = new PowerTestPlotterWindow( internalFrame.kd.getDimensions() );
				plotter.setVisible( true );
				parent.desktop.add( plotter );
				try
				{
					plotter.setSelected( true );
				}
				catch ( PropertyVetoException e1 )
				{}
				new Thread( plotter ).start();
			}
		}
	}

	public void setFocusedInstance( final SpaceJInternalFrame frame )
	{
		// Called by MainWindow after each new frame is created; the replacement becomes the target
		// of every later command.
		internalFrame = frame;
	}
}
