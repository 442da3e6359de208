/*
 * Loads a two-dimensional KDTree with 50,001 random points plus two fixed ones as a console test
 * run. Two more builders insert eight fixed 2-D or 3-D points into a tree that the caller passes
 * in.
 */
package de.renletec.ai693.kdtrees.core;

import de.renletec.ai693.kdtrees.logging.Log;

import java.util.Arrays;

/**
 * The main class
 *
 */
public class MainDummy {

	public static void main(String args[]) {
		KDTree tree = new KDTree(2);
		randomBuild(tree);
	}

	public static void randomBuild(KDTree tree) {
		// Log is pointed at the tree's console logger before the first insert.
		Log.setLogger(tree.getConLogger());
		int n = 25000;
		double[] r = new double[] { 50, 50 };
		// In an empty tree this point becomes the root, with discriminator 0 (x).
		tree.insert(r, "Root");
		for (int i = 0; i < n; i++) {
			double[] x = new double[2];
			for (int j = 0; j < x.length; j++) {
				// Coordinates are whole numbers from 0 to 50000, so a point can repeat. insert
				// then returns the existing node and adds nothing.
				x[j] = Math.round(Math.random() * 50000);
			}
			tree.insert(x, Arrays.toString(x));
		}
		double[] ax = new double[] { 1680, 1050 };
		tree.insert(ax, "Delete me");
		for (int i = 0; i < n; i++) {
			double[] x = new double[2];
			for (int j = 0; j < x.length; j++) {
				x[j] = Math.round(Math.random() * 50000);
			}
			tree.insert(x, Arrays.toString(x));
		}
		// This clears only the local parameter. A caller's reference to the tree stays valid.
		tree = null;
		System.gc();
	}

	public static void staticBuild(KDTree tree) {
		double[] coorA = new double[] { 50, 50 };
		double[] coorB = new double[] { 10, 70 };
		double[] coorC = new double[] { 80, 15 };
		double[] coorD = new double[] { 25, 20 };
		double[] coorE = new double[] { 40, 85 };
		double[] coorF = new double[] { 70, 85 };
		double[] coorG = new double[] { 10, 60 };
		double[] coorH = new double[] { 40, 40 };

		// Example: A (50,50) becomes the root on x. B (10,70) goes left because 50 > 10 and gets
		// discriminator 1. C (80,15) goes right. D (25,20) goes left of A, then left of B since 70
		// > 20.
		tree.insert(coorA, "Node A");
		tree.insert(coorB, "Node B");
		tree.insert(coorC, "Node C");
		tree.insert(coorD, "Node D");
		tree.insert(coorE, "Node E");
		tree.insert(coorF, "Node F");
		tree.insert(coorG, "Node G");
		tree.insert(coorH, "Node H");
	}

	public static void staticBuild3(KDTree tree) {
		double[] coorA = new double[] { 50, 50, 50 };
		double[] coorB = new double[] { 10, 70, 40 };
		double[] coorC = new double[] { 80, 15, 35 };
		double[] coorD = new double[] { 25, 20, 80 };
		double[] coorE = new double[] { 40, 85, 78 };
		double[] coorF = new double[] { 70, 85, 10 };
		double[] coorG = new double[] { 10, 60, 24 };
		double[] coorH = new double[] { 40, 40, 74 };

		// Same points with a third coordinate, so the discriminators cycle 0, 1, 2 by depth.
		tree.insert(coorA, "Node A");
		tree.insert(coorB, "Node B");
		tree.insert(coorC, "Node C");
		tree.insert(coorD, "Node D");
		tree.insert(coorE, "Node E");
		tree.insert(coorF, "Node F");
		tree.insert(coorG, "Node G");
		tree.insert(coorH, "Node H");
	}
}
