/*
 * Builds a resizable internal frame with four dot-style charts in a 2x2 grid and a k-d tree sized
 * from the given dimension count. Subclasses supply run(). They share the tree, the timer fields
 * and the chart objects, and call addRandomPoints to grow the tree between measurements before
 * adding points to the charts.
 */
package de.renletec.ai693.kdtrees.gui.windows.plotter;

import de.renletec.ai693.kdtrees.core.Constants;
import de.renletec.ai693.kdtrees.core.KDTree;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JInternalFrame;

import ptolemy.plot.Plot;

public abstract class AbstractPlotterWindow extends JInternalFrame implements Runnable {

	// Plot objects
	public Plot insert, delete, search, deleteRoot;

	/**
	 * Created once in the constructor and never replaced, so points from every addRandomPoints
	 * call pile up in the same tree.
	 */
	protected KDTree kd;

	// Timer and counters
	protected double startTime;
	protected double stopTime;
	protected double ratio;
	protected double exponent = 1;

	// k-d tree members/constants
	protected int step = 10000;
	protected int n = 300000;
	/**
	 * Kept as a double so that a subclass can compute (dimensions - 1) / dimensions without
	 * integer division.
	 */
	protected double dimensions;

	private Container contentPane;

	public AbstractPlotterWindow(String title, double dimensions) {
		super(title, true, true, true, true);
		this.dimensions = dimensions;

		// Create k-d tree
		kd = new KDTree((int) dimensions);

		// Create insertion chart
		insert = new Plot();

		// Set some properties
		insert.setFont(Constants.FONT);
		insert.setMarksStyle("dots");
		insert.setXLabel("Nodes inserted in the k-d Tree");
		insert.setYLabel("Time in msec");
		insert.setTitle("Random build");
		insert.repaint();

		// Create search chart
		search = new Plot();

		// Set some properties
		search.setFont(Constants.FONT);
		search.setMarksStyle("dots");
		search.setXLabel("Nodes in the k-d Tree");
		search.setYLabel("Time in msec");
		search.setTitle("Region search");
		search.repaint();

		// Create deletion chart
		delete = new Plot();

		// Set some properties
		delete.setFont(Constants.FONT);
		delete.setMarksStyle("dots");
		delete.setXLabel("Nodes in the k-d Tree");
		delete.setYLabel("Time in msec");
		delete.setTitle("Deletion of a random node");
		delete.repaint();

		// Create root deletion chart
		deleteRoot = new Plot();

		// Set some properties
		deleteRoot.setFont(Constants.FONT);
		deleteRoot.setMarksStyle("dots");
		deleteRoot.setXLabel("Nodes in the k-d Tree");
		deleteRoot.setYLabel("Time in msec");
		deleteRoot.setTitle("Deletion of root node");
		deleteRoot.repaint();

		contentPane = getContentPane();
		// Components fill the grid row by row: insert top-left, search top-right, delete
		// bottom-left, deleteRoot bottom-right.
		contentPane.setLayout(new GridLayout(2, 2));

		// Add all charts to the content area
		contentPane.add(insert);
		contentPane.add(search);
		contentPane.add(delete);
		contentPane.add(deleteRoot);

		setSize(1000, 625);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	protected void addRandomPoints(int n) {
		// The same array is refilled for each insert rather than allocated per point.
		double[] point = new double[kd.getDimensions()];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < point.length; j++) {
				// Math.random() is below 1, so each coordinate is a whole number from 0 to
				// Integer.MAX_VALUE; for example, 0.5 gives 1073741823.5, which rounds to
				// 1073741824.
				point[j] = (int) Math.round(Math.random() * Integer.MAX_VALUE);
			}
			// Labels restart at "Node 1" on each call, so repeated calls reuse the same names.
			kd.insert(point, "Node " + (i + 1));
		}
	}

}
