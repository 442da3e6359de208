package de.renletec.ai693.kdtrees.gui.windows;

import de.renletec.ai693.kdtrees.core.KDTree;
import de.renletec.ai693.kdtrees.gui.panels.Space2DPanel;
import de.renletec.ai693.kdtrees.gui.panels.SpaceNDPanel;
import de.renletec.ai693.kdtrees.gui.panels.TreePanel;
import de.renletec.ai693.kdtrees.logging.Log;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Inner frame holding one k-d tree with its tree tab, a Space tab for two dimensions only, and a
 * status bar.
 */
public class SpaceJInternalFrame extends JInternalFrame implements FocusListener {
	
	// General stuff
	public KDTree kd; // the current tested k-d tree
	public TreePanel treePanel;
	
	private int dimensions;
	private MainWindow parent;
	
	
	/**
	 * Counts frames created so far. It sets the "# n" in each title and the cascade offset, and is
	 * never decremented.
	 */
	static int openFrameCount = 0;
	/**
	 * With xOffset 0, frames stack straight down 20 pixels apart; the third frame (count 2) opens
	 * at (0, 40).
	 */
	static final int xOffset = 0, yOffset = 20; // Offset of the window's starting position
	
	// Frame components
	private Container contentPane;
	private JTabbedPane tabbedPane;
	private JPanel jTreePanel;
	private JPanel canvasPanel;
	private JPanel statusPanel;
	public JLabel labelMouse;
	public JLabel labelNodesCounter;
	protected JLabel labelMode;
	protected Space2DPanel panel2DSpace;
	protected SpaceNDPanel panelNDSpace;
	
	
	/**
	 * Constructs the inner frame in which the k-d tree conceptual
	 * and space representations will be shown.
	 * 
	 * @param dimensionsNumber the number of dimensions of the new k-d tree
	 * @param parentFrame the parent MainWindow frame, where the panel will be attached
	 */
	public SpaceJInternalFrame(final int dimensionsNumber, MainWindow parentFrame) {
		// The frame's configuration
		super("" + dimensionsNumber + "-d Tree (# " + (openFrameCount + 1) + ")", true, true, true, true);
		
		parent = parentFrame;
		dimensions = dimensionsNumber;
		
		// The tree must exist before initGUI, which reads its node count and hands it to the
		// TreePanel.
		kd = new KDTree(dimensionsNumber);
		// Logging is switched to this tree's logger only when the toolbar has logging enabled.
		if (parent.toolBar.enableLogging)
			Log.setLogger(kd.getInternalLogger());
		initGUI();
		// Must run after initGUI because it adds the Space tab to tabbedPane.
		createSpacePanel();
		setSize(640, 400);		
		setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
		// Incremented last so the title and position above use the count before this frame.
		openFrameCount++;
	}

	/**
	 * Builds the tree tab and the status bar of the frame.
	 */
	private void initGUI() {
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		statusPanel = new JPanel(new GridLayout(1, 3));
		jTreePanel = new JPanel(new BorderLayout());
		tabbedPane = new JTabbedPane();
		labelMouse = new JLabel("Mouse (X:0, Y:0)");
		labelNodesCounter = new JLabel("Nodes: " + kd.getNodes());
		labelMode = new JLabel("Mode: Insert");
		// Attaching the panel with the trees representation to the frame
		treePanel = new TreePanel(kd);
		
		statusPanel.add(labelMouse);
		statusPanel.add(labelNodesCounter);
		statusPanel.add(labelMode);
		
		jTreePanel.add(treePanel, BorderLayout.CENTER);
		
		tabbedPane.add("Tree", jTreePanel);
		
		contentPane.add(tabbedPane, BorderLayout.CENTER);
		contentPane.add(statusPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Creates the panel area in which the space will be represented.
	 *  
	 */
	private void createSpacePanel() {
		// Only a two-dimensional tree gets a Space tab and reports focus. Any other count builds
		// an SpaceNDPanel that is not added to the frame.
		if (dimensions == 2) {
			canvasPanel = new JPanel(new BorderLayout());
			panel2DSpace = new Space2DPanel(this);
			panel2DSpace.addFocusListener(this);
			canvasPanel.add(panel2DSpace);
			tabbedPane.add("Space", canvasPanel);
		} else {
			panelNDSpace = new SpaceNDPanel(this);
		}
	}

	/**
	 * Tells the toolbar which frame its actions apply to. Only the 2-D space panel registers this
	 * listener. A press selects the frame before its panel takes the focus; a focus that the main
	 * window hands back to the panel of a frame that is no longer selected picks nothing.
	 */
	public void focusGained(FocusEvent e) {
		if (isSelected())
			parent.toolBar.setFocusedInstance(this);
	}
	public void focusLost(FocusEvent e) {
	}

}
