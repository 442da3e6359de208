package de.renletec.ai693.kdtrees.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renletec.ai693.kdtrees.core.KDTree.KDNode;
import de.renletec.ai693.kdtrees.gui.panels.Space2DPanel;
import de.renletec.ai693.kdtrees.logging.AbstractLogger;
import de.renletec.ai693.kdtrees.logging.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KDTreeTest {

	/** Keeps what the tree logs, so that the count a region search logs can be read. */
	static class Captured extends AbstractLogger {
		final StringBuilder text = new StringBuilder();

		@Override
		protected void logMsg(String msg, int level) {
			text.append(msg).append('\n');
		}
	}

	private final Captured log = new Captured();

	@BeforeEach
	void logToCapture() {
		// In the program every 2-D tree sits beside a Space panel, whose delay flag the search reads.
		new Space2DPanel(null);
		Log.setLogger(log);
		Log.level = 1;
	}

	@AfterEach
	void stopLogging() {
		Log.setLogger(null);
		Log.level = 0;
	}

	private int found(KDTree tree, double... region) {
		log.text.setLength(0);
		tree.search(region);
		Matcher m = Pattern.compile("Nodes found   : (\\d+)").matcher(log.text);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	private static KDTree staticTree() {
		KDTree tree = new KDTree(2);
		MainDummy.staticBuild(tree);
		return tree;
	}

	private static void assertAllFound(KDTree tree, Iterable<double[]> points) {
		for (double[] p : points)
			assertNotNull(tree.exactSearch(tree.getRoot(), p), () -> Arrays.toString(p) + " lost");
	}

	private static int depth(KDNode n) {
		return n == null ? 0 : 1 + Math.max(depth(n.getLeftChild()), depth(n.getRightChild()));
	}

	private static List<double[]> staticPoints() {
		return List.of(new double[] { 50, 50 }, new double[] { 10, 70 }, new double[] { 80, 15 }, new double[] { 25, 20 },
				new double[] { 40, 85 }, new double[] { 70, 85 }, new double[] { 10, 60 }, new double[] { 40, 40 });
	}

	@Test
	void deletingTheRootKeepsEveryOtherPointAndTheRootsBounds() {
		KDTree tree = staticTree();
		tree.remove(new double[] { 50, 50 });
		// a) the filling node is the smallest x of the right subtree, F(70,85), so nothing is lost
		assertEquals(7, tree.getNodes());
		assertArrayEquals(new double[] { 70, 85 }, tree.getRoot().getKey().getCoordinates());
		assertAllFound(tree, staticPoints().subList(1, 8));
		// b) the new root covers the whole world, so the search still finds D and H
		assertArrayEquals(new double[] { 0, 0, 2000, 2000 }, tree.getRoot().getBoundsArray());
		assertEquals(2, found(tree, 5, 5, 45, 45));
		// d) the children hang under the filling node, so deleting one of them works on the tree
		assertSame(tree.getRoot(), tree.getRoot().getLeftChild().getParent());
		tree.remove(new double[] { 10, 70 });
		assertEquals(6, tree.getNodes());
		assertNull(tree.exactSearch(tree.getRoot(), new double[] { 10, 70 }));
		assertAllFound(tree, staticPoints().subList(2, 8));
	}

	@Test
	void deleteHandlesALeftOnlySubtreeTiesAndTheLastNode() {
		// c) with no right subtree, what is left of the left one hangs on the right of the minimum
		KDTree tree = new KDTree(2);
		tree.insert(new double[] { 50, 50 }, "A");
		tree.insert(new double[] { 10, 70 }, "B");
		tree.insert(new double[] { 40, 85 }, "E");
		tree.remove(new double[] { 50, 50 });
		assertAllFound(tree, List.of(new double[] { 10, 70 }, new double[] { 40, 85 }));

		// e) a tie on the axis goes right, where insert put it
		tree = new KDTree(2);
		tree.insert(new double[] { 50, 50 }, "A");
		tree.insert(new double[] { 50, 10 }, "B");
		assertNotNull(tree.remove(new double[] { 50, 50 }));
		tree.insert(new double[] { 50, 50 }, "A");
		tree.remove(new double[] { 50, 50 });
		assertEquals(1, tree.getNodes());

		// f) the last node leaves an empty tree
		tree.remove(new double[] { 50, 10 });
		assertNull(tree.getRoot());
		assertEquals(0, tree.getNodes());
		assertEquals(0, found(tree, 0, 0, 100, 100));
	}

	@Test
	void deletingEveryPointInRandomOrderKeepsTheTreeWhole() {
		Random random = new Random(7);
		for (int k = 2; k <= 3; k++) {
			KDTree tree = new KDTree(k);
			Map<List<Double>, double[]> points = new LinkedHashMap<>();
			for (int i = 0; i < 300; i++) {
				double[] p = new double[k];
				for (int j = 0; j < k; j++)
					p[j] = random.nextInt(20);
				tree.insert(p, "p" + i);
				List<Double> key = new ArrayList<>();
				for (double c : p)
					key.add(c);
				points.put(key, p);
			}
			List<double[]> left = new ArrayList<>(points.values());
			Collections.shuffle(left, random);
			assertEquals(left.size(), tree.getNodes());
			while (!left.isEmpty()) {
				tree.remove(left.remove(0));
				assertEquals(left.size(), tree.getNodes());
				assertAllFound(tree, left);
				if (k == 2) {
					double x = random.nextInt(20), y = random.nextInt(20), w = random.nextInt(10), h = random.nextInt(10);
					long inside = left.stream().filter(p -> p[0] >= x && p[0] <= x + w && p[1] >= y && p[1] <= y + h).count();
					assertEquals(inside, found(tree, x, y, x + w, y + h));
				}
			}
			assertNull(tree.getRoot());
		}
	}

	@Test
	void optimizeSplitsAtTheMedianOfEachAxisAndKeepsTheTreeUsable() {
		KDTree tree = staticTree();
		tree.setRoot(tree.optimize(tree.getCollection(), 0));
		KDNode root = tree.getRoot();
		assertArrayEquals(new double[] { 40, 40 }, root.getKey().getCoordinates());
		assertEquals(0, root.getDisc());
		assertArrayEquals(new double[] { 10, 60 }, root.getLeftChild().getKey().getCoordinates());
		assertArrayEquals(new double[] { 40, 85 }, root.getRightChild().getKey().getCoordinates());
		assertEquals(1, root.getLeftChild().getDisc());
		assertEquals(1, root.getRightChild().getDisc());
		assertNull(root.getParent());
		assertArrayEquals(new double[] { 0, 0, 2000, 2000 }, root.getBoundsArray());
		assertAllFound(tree, staticPoints());
		assertEquals(2, found(tree, 5, 5, 45, 45));

		// the parents are the new ones, so deletes and inserts go on working
		tree.remove(new double[] { 10, 60 });
		tree.remove(new double[] { 40, 40 });
		tree.insert(new double[] { 30, 30 }, "I");
		List<double[]> left = new ArrayList<>(staticPoints());
		left.remove(7);
		left.remove(6);
		left.add(new double[] { 30, 30 });
		assertAllFound(tree, left);
		assertEquals(7, tree.getNodes());

		Random random = new Random(3);
		KDTree big = new KDTree(2);
		for (int i = 0; i < 1000; i++)
			big.insert(new double[] { i, (i * 7919) % 1000 + random.nextDouble() / 2 }, "n" + i);
		big.setRoot(big.optimize(big.getCollection(), 0));
		assertTrue(depth(big.getRoot()) <= 10, "depth " + depth(big.getRoot()));
		assertEquals(1000, count(big.getRoot()));

		// the older rebuild reaches halves in which no node splits on the axis, and ends there
		assertNotNull(staticTree().optimizeOld(staticTree().getCollection(), 0));
	}

	private static int count(KDNode n) {
		return n == null ? 0 : 1 + count(n.getLeftChild()) + count(n.getRightChild());
	}

	@Test
	void boxesAndRegionSearchesUseEveryAxisOfThreeOrMoreDimensions() {
		KDTree tree = new KDTree(3);
		MainDummy.staticBuild3(tree);
		assertArrayEquals(new double[] { 0, 0, 0, 50, 2000, 2000 },
				tree.exactSearch(tree.getRoot(), new double[] { 10, 70, 40 }).getBoundsArray());

		Random random = new Random(5);
		KDTree four = new KDTree(4);
		for (int i = 0; i < 200; i++)
			four.insert(new double[] { random.nextInt(2000), random.nextInt(2000), random.nextInt(2000), random.nextInt(2000) }, "n" + i);
		int inside = 0;
		for (Object o : four.getCollection()) {
			KDNode n = (KDNode) o;
			double[] c = n.getKey().getCoordinates();
			if (c[0] >= 300 && c[0] <= 1500 && c[1] <= 1200 && c[2] >= 500 && c[3] >= 200 && c[3] <= 1400)
				inside++;
			KDNode p = n.getParent();
			if (p == null)
				continue;
			double[] box = p.getBoundsArray().clone();
			int j = p.getDisc();
			box[n == p.getLeftChild() ? j + 4 : j] = p.getKey().getCoordinates()[j];
			assertArrayEquals(box, n.getBoundsArray());
		}
		// a 4-D region is its lower corner followed by its upper one
		assertEquals(inside, found(four, 300, 0, 500, 200, 1500, 1200, 2000, 1400));
	}

	@Test
	void mainDummyRandomBuildFillsTheTree() {
		Log.level = 0;
		KDTree tree = new KDTree(2);
		MainDummy.randomBuild(tree);
		assertTrue(tree.getNodes() > 49000, "nodes " + tree.getNodes());
		assertNotNull(tree.exactSearch(tree.getRoot(), new double[] { 1680, 1050 }));
	}
}
