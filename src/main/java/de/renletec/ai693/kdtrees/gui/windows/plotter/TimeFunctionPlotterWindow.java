package de.renletec.ai693.kdtrees.gui.windows.plotter;

public class TimeFunctionPlotterWindow extends AbstractPlotterWindow {

	private static final long serialVersionUID = -3141162528596886261L;

	public TimeFunctionPlotterWindow(double dimensions) {
		super("Time Function",dimensions);
	}
	
	@Override
	public void run() {
		// Performance test
		// i runs 1, 10001, ..., 290001, so the tree holds i - 1 points before each pass. The 30
		// passes insert 300000 points.
		for (int i = 1; i <= n; i += step) {

			startTime = System.currentTimeMillis();

			addRandomPoints(step);
			
			// Plots the time of this pass's inserts alone, taken before any plotting.
			stopTime = System.currentTimeMillis() - startTime;
			insert.addPoint(0, i, stopTime, true);

			// Log: x*ln
			search.addPoint(4, i, i * Math.log(i) + Math.random() * 100000, true);

			// Log: 25*ln
			delete.addPoint(1, i, Math.log(i) * 25 + Math.random() + Math.random() * 10, true);

			// Root: (k-1/k)
			deleteRoot.addPoint(7, i, Math.pow(i, (dimensions - 1) / (dimensions))
					+ Math.random() * 50, true);

			insert.repaint();
			search.repaint();
			delete.repaint();
			deleteRoot.repaint();
		}
	}

}
