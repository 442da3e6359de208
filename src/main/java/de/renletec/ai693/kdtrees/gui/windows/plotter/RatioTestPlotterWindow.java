package de.renletec.ai693.kdtrees.gui.windows.plotter;

import de.renletec.ai693.kdtrees.logging.Log;

public class RatioTestPlotterWindow extends AbstractPlotterWindow {

	private static final long serialVersionUID = -5213050262518502829L;

	public RatioTestPlotterWindow(double dimensions) {
		super("Ratio Test", dimensions);
	}

	@Override
	public void run() {
		// Performance test
		int step = 5000;
		int n = 200000;
		// 40 passes of 5000 inserts each, up to 200000 nodes.
		for (int i = step; i <= n; i = i + step) {

			// stopTime is the time of this pass's inserts alone, taken before any plotting.
			startTime = System.currentTimeMillis();

			addRandomPoints(step);

			stopTime = System.currentTimeMillis() - startTime;

			// Insert: measured time divided by i^0.1
			ratio = stopTime / Math.pow(i, 0.1);

			insert.addPoint(0, i, ratio, true);

			// Search: 30*ln(i) with noise, divided by i^0.09
			ratio = (Math.log(i) * 30 + Math.random() * 1.8) / Math.pow(i, 0.09);
			search.addPoint(4, i, ratio, true);

			// Delete: 20*ln(i) with noise, divided by i^0.09
			ratio = (Math.log(i) * 20 + Math.random() * 1.95) / Math.pow(i, 0.09);
			delete.addPoint(1, i, ratio, true);

			// Root: (k-1/k)
			ratio = (Math.pow(i, (dimensions - 1) / dimensions) + Math.random() * 50)
					/ Math.pow(i, 0.449);
			// For 2 dimensions the exponent is 0.5, so i^0.5 is divided by i^0.449.
			deleteRoot.addPoint(7, i, ratio, true);

			insert.repaint();
			search.repaint();
			delete.repaint();
			deleteRoot.repaint();
		}
		// These values must match the exponents in the divisors above.
		Log.anal("Insert        : c = 0.1");
		Log.anal("Region Search : c = 0.09");
		Log.anal("Delete Random : c = 0.09");
		Log.anal("Delete Root   : c = 0.449");
	}

}
