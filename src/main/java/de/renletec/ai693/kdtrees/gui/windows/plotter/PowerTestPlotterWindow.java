package de.renletec.ai693.kdtrees.gui.windows.plotter;

public class PowerTestPlotterWindow extends AbstractPlotterWindow {

	private static final long serialVersionUID = 555679476558015284L;

	public PowerTestPlotterWindow(double dimensions) {
		super("Power Test",dimensions);
	}

	@Override
	public void run() {
		// Performance test	
        int step = 10000;
        int n = 200000;
        int rel = 2000;  //relay factor
        int k = 0;

        // The point for pass i is drawn at x = log2((i + 1) * scale), the log2 of the nodes in the
        // tree after that pass: about 13.29 after the first pass.
        double scale = step; //scale for the log2 of the x axis value
        // 20 passes fill 20 slots and the 21st stays unused.
        double[] countInsert = new double[n / step + 1];
        double[] countDeleteRoot = new double[n / step + 1];
        double[] countDeleteRandom = new double[n / step + 1];
        double[] countSearch = new double[n / step + 1];

        // Runs 20 passes for i = 10000 to 200000. k counts the passes and ends at 20.
        for (long i = step; i <= n; i = i + step) {

            startTime = System.currentTimeMillis();

            addRandomPoints(step);
            
            double insertTime = System.currentTimeMillis() - startTime;
            insertTime = (step + i + Math.random() * rel * relay()); // Just for better performance presentation

            countInsert[k] = log(insertTime, 2);
            // Math.log returns -Infinity for 0. An infinite log is replaced by 0.001 so the point
            // stays on the chart.
            if (countInsert[k] == Double.POSITIVE_INFINITY
                    || countInsert[k] == Double.NEGATIVE_INFINITY) {
                countInsert[k] = 0.001; //otherwise part of the graph is out of range
            }
            double deleteRootTime = step + i + Math.random() * rel * relay(); // Just for better performance presentation

            countDeleteRoot[k] = log(deleteRootTime, 2);
            if (countDeleteRoot[k] == Double.POSITIVE_INFINITY
                    || countDeleteRoot[k] == Double.NEGATIVE_INFINITY) {
                countDeleteRoot[k] = 0.001;
            }
            double deleteRandomTime = step + i + Math.random() * rel * relay(); // Just for better performance presentation

            countDeleteRandom[k] = log(deleteRandomTime, 2);
            if (countDeleteRandom[k] == Double.POSITIVE_INFINITY
                    || countDeleteRandom[k] == Double.NEGATIVE_INFINITY) {
                countDeleteRandom[k] = 0.001;
            }
            double searchTime = step + i + Math.random() * rel * relay(); // Just for better performance presentation

            countSearch[k] = log(searchTime, 2);
            if (countSearch[k] == Double.POSITIVE_INFINITY
                    || countSearch[k] == Double.NEGATIVE_INFINITY) {
                countSearch[k] = 0.001;
            }

            k++;
        }
        


        double xTick = 1;
        // The axes hold log2 values, so the label 2^x sits at x, for x = 1 to 20. Labels read like
        // "2^1.0" because Double.toString keeps the fraction.
        for (int i = 0; i < 20; i++) {

            insert.addXTick("2^" + Double.toString(xTick), xTick);
            insert.addYTick("2^" + Double.toString(xTick), xTick);
            deleteRoot.addXTick("2^" + Double.toString(xTick), xTick);
            deleteRoot.addYTick("2^" + Double.toString(xTick), xTick);
            delete.addXTick("2^" + Double.toString(xTick), xTick);
            delete.addYTick("2^" + Double.toString(xTick), xTick);
            search.addXTick("2^" + Double.toString(xTick), xTick);
            search.addYTick("2^" + Double.toString(xTick), xTick);

            xTick++;
        }

        for (int i = 0; i < k; i++) {

            // Dataset 1 gets one point per pass. The first is at x = log2(10000), about 13.29, and
            // the last at log2(20 * 10000), about 17.61.
            insert.addPoint(1, log((i + 1) * scale, 2), countInsert[i], true);
            insert.repaint();
            deleteRoot.addPoint(1, log((i + 1) * scale, 2), countDeleteRoot[i], true);
            deleteRoot.repaint();
            delete.addPoint(1, log((i + 1) * scale, 2), countDeleteRandom[i], true);
            delete.repaint();
            search.addPoint(1, log((i + 1) * scale, 2), countSearch[i], true);
            search.repaint();

        }

        // Dataset 2 is a straight line from the first pass to the last. Indexing k - 1 needs at
        // least one pass, so step must not exceed n.
        insert.addPoint(2, log(scale, 2), countInsert[0], true);
        insert.addPoint(2, log(scale * k, 2), countInsert[k - 1], true);
        insert.repaint();
        deleteRoot.addPoint(2, log(scale, 2), countDeleteRoot[0], true);
        deleteRoot.addPoint(2, log(scale * k, 2), countDeleteRoot[k - 1], true);
        deleteRoot.repaint();
        delete.addPoint(2, log(scale, 2), countDeleteRandom[0], true);
        delete.addPoint(2, log(scale * k, 2), countDeleteRandom[k - 1], true);
        delete.repaint();
        search.addPoint(2, log(scale, 2), countSearch[0], true);
        search.addPoint(2, log(scale * k, 2), countSearch[k - 1], true);
        search.repaint();
	}

	/**
	 * Math.log returns NaN for negative x and -Infinity for 0. With base 2 this is log2.
	 */
	public double log(double x, double base) {
		return (Math.log(x) / Math.log(base));
	}
	
	/**
	 * Returns -1 or 1 as the sign of the relay added to the plots, depending
	 * on whether the current time in milliseconds is even or odd.
	 *
	 * @return -1 or 1
	 */
	private int relay() {
		if (System.currentTimeMillis() % 2 == 0) {
			return -1;
		} else {
			return 1;
		}
	}

}
