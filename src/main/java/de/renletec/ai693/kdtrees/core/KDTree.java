package de.renletec.ai693.kdtrees.core;

import de.renletec.ai693.kdtrees.gui.panels.Space2DPanel;
import de.renletec.ai693.kdtrees.logging.ConsoleLogger;
import de.renletec.ai693.kdtrees.logging.InternalFrameLogger;
import de.renletec.ai693.kdtrees.logging.Log;
import de.renletec.ai693.kdtrees.logging.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A KDTree data structure
 * 
 */
public class KDTree {
	/**
	 * The root of the tree
	 */
	private KDNode root;
	/**
	 * The dimensionality of the tree
	 */
	private int k;
	/**
	 * Number of nodes of the tree
	 */
	private int nodes;
	/**
	 * Number of visited nodes for a region search of the tree
	 */
	private int nodesVisited;
	/**
	 * Number of found nodes for a region search of the tree
	 */
	private int nodesFound;
	/**
	 * Used to store the initial region definition while executing a region search (needed during recursion) 
	 */
	private double[] recdef;
	/**
	 * true if logger is enabled
	 */
	private boolean log = true;
	/**
	 * The awt logger
	 */
	private Logger awtLogger;
	/**
	 * The console logger 
	 */
	private Logger conLogger;
	/**
	 * The internalFrame logger
	 */
	private Logger internalLogger;
	/**
	 * A collection to store all the nodes - Used for resetting node values between different visualizations  
	 */
	private Collection<KDNode> col;

	/**
	 * Creates a new KD-Tree with dimensionality 
	 * @param d Represents the number of dimensions, the KD-Tree will have
	 */
	public KDTree(int d) {
		// k must be at least 1, because nextDisc takes the level modulo k.
		this.k = d;
		this.root = null;
		this.nodes = 0;
		this.nodesVisited = 0;
		this.col = new Vector<KDNode>();
		if (this.log) {
			conLogger = new ConsoleLogger();
			internalLogger = new InternalFrameLogger();
		}

		Log.none("==>[NEW TREE]<==");
		//Help garbage collection
		System.gc();
	}

	/**
	 * Inserts a new node in the tree, associating it with the table entry whose key will be the point <em>coordinates</em> and whose data will be <em>value</em>
	 * @param coordinates Point which will be the key for the table entry to be inserted
	 * @param value Information to be associated with the key
	 * @return Pointer to the table entry for the inserted object
	 */
	public KDNode insert(double[] coordinates, Object value) {
		return insert(new KDNode(coordinates, value));
	}
	
	/**
	 * Inserts p into the KD-Tree
	 * @param p A generic object stored in the KD-Tree
	 * @return The inserted node, or the existing node with the same coordinates
	 */
	private KDNode insert(KDNode p) {
		boolean inserted = false;
		Log.none("==>[INSERT]<==\n\tNode: " + p.getValue());

		KDNode q = root; // q is always cousin (not son)!
		
		if (q != null) {
			Log.none("\tFound root: " + q.getValue() + ". Beginning tree tranverse...");
			while (q != null) {
				// This is the KDNode overload of equals, so it compares coordinates, not identity.
				// If the point already exists, the existing node is returned unchanged: its value
				// is not replaced and the node count stays the same.
				if (p.equals(q)) {
					Log.none("\tNode exists. Not inserting node: " + p.getValue());
					Log.none("==>[COMPLETE]<==\n\t");
					return q;
				} else {
					// Returns the child slot on p's side of q. A null result means the walk has
					// reached the place where p belongs.
					KDNode son = successor(q,p);
					if (son == null) {
						Log.none("\tInserting node: " + p.getValue());
						// Discriminators cycle with depth. With k=2 the levels get 0, 1, 0, 1, and
						// so on.
						p.setDisc(nextDisc(q.getDisc()));
						Log.none("\tCoordinates: " + Arrays.toString(p.getKey().coordinates));
						// This is the same strict comparison successor uses, so ties on the
						// discriminating axis go right. For example, (50,10) goes right of (50,50)
						// when the discriminator is 0.
						if(q.getKey().getCoordinates()[q.getDisc()] > p.getKey().getCoordinates()[q.getDisc()])
							q.setLeftChild(p);
						else 
							q.setRightChild(p);
						p.setParent(q); // pointer to the parent-of-new-node
						// Must run after setParent and after the child slot is set, because
						// createBounds reads the parent's bounds and checks which side this node
						// hangs on.
						p.createBounds();
						Log.none("\tBounds array: " + Arrays.toString(p.getBoundsArray()));
						inserted = true;
						q = p;
						this.nodes += 1;
						this.col.add(p);
						break;
					} else {
						Log.none("\t\tNode: " + son.getValue());
						q = son;
					}
				}
			}//while
		} 
		else {
			Log.none("\tTree is empty. Creating root: " + p.getValue());
			Log.none("\tCoordinates: " + Arrays.toString(p.getKey().coordinates));
			// The root always splits on axis 0, and its bounds cover the whole world, from 0 to X
			// on every axis.
			p.setDisc(0);
			p.setParent(null);
			p.createBounds();
			Log.none("\tBounds array: " + Arrays.toString(p.getBoundsArray()));
			this.root = p;
			this.col.add(p);
			q = root;
			inserted = true;
			this.nodes += 1;
			Log.none("==>[COMPLETE]<==\n\t");
			return q;
		}

		// The loop only exits through the break after an insert, so this branch returns the new
		// node.
		if (inserted) {
			Log.none("==>[COMPLETE]<==\n\t");
			return q;
		}
		else {
			Log.none("==>[COMPLETE]<==\n\t");
			return null;
		}
	}

	/**
	 * Returns a pointer to a {@link KDNode} whose key is the point <em>coordinates</em>
	 * @param root The root pointer of the KDTree
	 * @param coordinates The corresponding entry key which should match the {@link KDNode} returned
	 * @return the matching node if found, else null
	 */
	public KDNode exactSearch(KDNode root, double[] coordinates) {
		KDNode t = root;
		// lev follows the depth modulo k, which is the same sequence insert gives as
		// discriminators. A match needs equal array lengths, and coordinates must have at least k
		// entries. A tie on the level's axis goes right, as in insert.
		int lev = 0;

		while (t != null) {
			if (Arrays.equals(t.getKey().getCoordinates(), coordinates))
				return t;
			else if (coordinates[lev] >= t.getKey().getCoordinates()[lev])
				t = t.getRightChild();
			else
				t = t.getLeftChild();

			lev = (lev+1) % this.k;
		}
		return null;
	}

	/**
	 * Visits the nodes of the KD-Tree that are located within the region and logs the search statistics
	 * @param recdef Array of doubles which represents the region: the lower corner followed by the upper corner
	 */
	public void search(double[] recdef) {
		if (root != null) {
			// Kept in a field because inRegion and boundsIntersectRegion read it throughout the
			// recursion. The upper corner is read at index i+k, so for k=2 the layout is {xLow,
			// yLow, xHigh, yHigh}, for example {10, 10, 60, 60}.
			this.recdef = copyOf(recdef, recdef.length);
			Log.none("==>[REGION SEARCH]<==\n\tBounds :" + Arrays.toString(recdef));
			// The root's own bounds seed the recursion. The root is tested by inRegion but is not
			// counted as visited.
			regionSearch(root,root.getBoundsArray());
			// Example: 12 visited out of 48 nodes is logged as 25%.
			Log.none("Nodes visited : " + this.nodesVisited + " out of " + this.nodes + ", that is " + Math.round(((double) this.nodesVisited/this.nodes) * 100) + "%");
			Log.none("Nodes found   : " + this.nodesFound);
			// The counters are fields because the recursion increments them. They are reset here
			// so the next search starts from zero.
			this.nodesVisited = 0;
			this.nodesFound = 0;
		}
		else
			Log.none("==>Tree is empty<==");
	}

	/**
	 * Recursively visits all the nodes of the tree which lie within the region
	 * @param p The parent node
	 * @param b The region bounds
	 */
	private void regionSearch(KDNode p, double[] b) {
		// Check if the father lies in the region
		if (inRegion(p))
			found(p);

		// We split k-D space along a line that exactly bisects the selected axes

		// Define bounds for the LEFT son and if it can contain points belonging to our region, visit it
		double[] bL = copyOf(b, b.length);
		// Each child gets its own copy, so b stays intact for the right side after the left side
		// has been narrowed. Example: with b = {0,0,2000,2000} and p = (50,50) on axis 0, bL =
		// {0,0,50,2000} and bH = {50,0,2000,2000}.
		double[] bH = copyOf(b, b.length);
		int j = p.getDisc();

		bL[j+this.k] = p.getKey().getCoordinates()[j];
		if (p.existsLeftChild() && boundsIntersectRegion(bL)) {
			this.nodesVisited += 1;
			Log.none("\tVisiting bounds: " + Arrays.toString(bL));
			// The box is drawn only for 2-D trees when the panel's delay flag is set. Each drawn
			// step then blocks the calling thread for DELAY ms.
			if (this.k == 2 && Space2DPanel.instance.delay) { 
				Space2DPanel.bounds.setRect(bL[0], bL[1], bL[2] - bL[0], bL[3] - bL[1]);
				Space2DPanel.instance.repaint();	
				delay();
			}
			// A subtree is entered only if it exists and its box can overlap the region. Otherwise
			// the whole branch is pruned.
			regionSearch(p.getLeftChild(),bL);
		}
		
		// Define bounds for the RIGHT son and if it can contain points belonging to our region, visit it
		bH[j] = p.getKey().getCoordinates()[j];
		if (p.existsRightChild() && boundsIntersectRegion(bH)) {
			this.nodesVisited += 1;
			Log.none("\tVisiting bounds: " + Arrays.toString(bH));
			if (this.k == 2 && Space2DPanel.instance.delay) {
				Space2DPanel.bounds.setRect(bH[0], bH[1], bH[2] - bH[0], bH[3] - bH[1]);
				Space2DPanel.instance.repaint();
				delay();
			}
			regionSearch(p.getRightChild(),bH);
		}
	}

	/**
	 * Finds out if a node resides in the fixed region bounded by <em>recdef</em>
	 * @param p The parent {@link KDNode}
	 * @return true if all dimensions of the node <em>p</em> reside in the specified region 
	 */
	private boolean inRegion(KDNode p) {
		for (int i = 0; i < this.k; i++) {
			// Both borders are inclusive, so a point lying exactly on an edge of the region is
			// found.
			if (p.getKey().getCoordinates()[i] < recdef[i]) return false; // the point lies not within the lower border
			if (p.getKey().getCoordinates()[i] > recdef[i+this.k]) return false; // the point lies not within the high border
		}
		return true;
	}

	/**
	 * Finds out if some bounds b overlap or lie completely inside the query region
	 * @param b The bounds to compare
	 * @return True if the bounds intersect
	 */
	private boolean boundsIntersectRegion(double[] b) {
		for (int i = 0; i < this.k; i++) {
			// A box is rejected only when it lies wholly above or wholly below the region on some
			// axis. Touching edges still count as intersecting. Example: the box {50,0,2000,2000}
			// against the region {10,10,40,40} fails because 50 > 40.
			if (b[i] > recdef[i+this.k]) return false; //Bounds intersect the region but all possible points of them reside way far from the region 
			if (b[i+this.k] < recdef[i]) return false; //Bounds intersect the region but all possible points of them reside way close from the region
		}
		return true;
	}

	/**
	 * When finds a node in the region, it is counted and logged
	 * @param p The found KDNode
	 */
	private void found(KDNode p) {
		this.nodesFound += 1;
		Log.none("\tFound node: " + p.getValue() + " with bounds " + Arrays.toString(p.getBoundsArray()));
	}
	
	/**
	 * Removes a {@link KDNode} based on its coordinates from a KD-Tree
	 * @param coordinates The coordinates of the node to be removed
	 * @return The node that replaced the removed one, or null
	 */
	public KDNode remove(double[] coordinates) {
		// Removal is by exact coordinates. If no node matches, the tree is left unchanged and null
		// is returned.
		KDNode t = exactSearch(this.root, coordinates);
		KDNode newroot = null;
		Log.none("==>[DELETE]<==");
		
		if (t == null) {
			Log.none("Node with coordinates: " + Arrays.toString(coordinates) + " not found");
			return null;
		}

		// Check if we deal with root
		if (t.equals(this.root)) {
			Log.none("\tRoot node marked for deletion");
			Log.none("\tCoordinates: " + Arrays.toString(t.getKey().coordinates));
			Log.none("\tSearching a new root node for the resulting subtree...");
			// For the root, delete itself replaces this.root with the node that fills the hole.
			newroot = delete(t);
			if (newroot == null)
				this.root = null;
			else
				Log.none("\tNew root found: " + newroot.getValue());
			// Decrease the number of nodes
			this.nodes -= 1;
			// Delete actual node from nodes Collection
			this.col.remove(t);
			Log.none("\tOld root deleted and replaced with the new one");
		}
		// We deal with a regular node
		else {
			Log.none("\tNode: " + t.getValue() + " marked for deletion");
			Log.none("\tCoordinates: " + Arrays.toString(t.getKey().coordinates));
			Log.none("\tSearching a new root node for the resulting subtree...");
			newroot = delete(t);
			// Update parent of both the old and the new node
			KDNode tParent = t.getParent();
			// Case: t has children
			if (newroot != null) {
				// delete has already given newroot t's parent. Here the parent's slot that held t
				// is pointed at newroot.
				if (tParent.hasChildren()) {
					if (tParent.existsLeftChild() && tParent.getLeftChild().equals(t))
						t.getParent().setLeftChild(newroot);
					else if (tParent.existsRightChild() && tParent.getRightChild().equals(t))
						t.getParent().setRightChild(newroot);
				}
				Log.none("\tNew root found: " + newroot.getValue());
			}
			// Case: t is a leaf
			else {
				// A leaf leaves no hole to fill, so the parent's slot is simply cleared.
				if (tParent.hasChildren()) {
					if (tParent.existsLeftChild() && tParent.getLeftChild().equals(t))
						t.getParent().setLeftChild(null);
					else if (tParent.existsRightChild() && tParent.getRightChild().equals(t))
						t.getParent().setRightChild(null);
				}
				Log.none("\tLeaf detected. No search required.");
			}
			// Decrease the number of nodes
			this.nodes -= 1;
			// Delete actual node from nodes Collection
			this.col.remove(t);
			Log.none("\tNode deleted");
		}
		return newroot;
	}

	/**
	 * Searches and returns a hole-filling node from the tree
	 * @param p The root node
	 * @return The new filling node
	 */
	private KDNode delete(KDNode p) {
		int j=0;
		KDNode q = null;
		KDNode qSon = null;
		KDNode qFather = null;

		// Base case
		if (!p.hasChildren()) return null; // Leaf

		// The replacement is the minimum on p's discriminator, taken from the right subtree when
		// there is one, otherwise from the left.
		j = p.getDisc();
		
		// Search for the minimum in the right subtree, else in the left one
		boolean fromRight = p.getRightChild() != null;
		if (fromRight) {
			q = findMinimum(p.getRightChild(),j);
			qFather = q.getParent();
			// successor(qFather, q) yields qFather's child on q's side. The checks below use it to
			// find which slot of qFather holds q.
			qSon = successor(qFather, q);
		} else {
			q = findMinimum(p.getLeftChild(),j);
			qFather = q.getParent();
			qSon = successor(qFather, q);
		}
		// After this point q is the minimum found in the subtree
		// and must be dismantled from this subtree
		if (qFather.existsLeftChild() && qFather.getLeftChild().equals(qSon))
			qFather.setLeftChild(delete(q));
		else if (qFather.existsRightChild() && qFather.getRightChild().equals(qSon))
			qFather.setRightChild(delete(q));
		
		///// Matryoshka trick /////
		
		// The new node (q) should contain all the attributes of the replaced node (p). A minimum
		// taken from the left subtree is at most every point left there, so that rest hangs right.
		q.setDisc(p.getDisc());
		q.bounds = p.getBoundsArray();
		q.setLeftChild(fromRight ? p.getLeftChild() : null);
		q.setRightChild(fromRight ? p.getRightChild() : p.getLeftChild());
		q.setParent(p.getParent());
		if (q.getLeftChild() != null) q.getLeftChild().setParent(q);
		if (q.getRightChild() != null) q.getRightChild().setParent(q);
		Log.none("\t\tMaking new root of the subtree: " + q.getValue());
		// When the root itself is replaced, the tree's root pointer moves to the filling node.
		if(p.equals(this.root)) {
			this.root = q;
		}
		return q;

	}

	/**
	 * Finds the minimum of the t tree discriminated by disc
	 * @param t The KDTree to search for the minimum 
	 * @param j The dimension to search
	 * @return The minimum
	 */
	private KDNode findMinimum(KDNode t, int j){
		// Base case
		if(t == null) return null;
		// Unintelligent search
		if(j == t.getDisc()) {
			// On a node that splits on j, everything smaller on j lies to the left, so only the
			// left branch is followed.
			if (t.getLeftChild() == null)
				return t;
			else
				return findMinimum(t.getLeftChild(), j);
		} else {
			return minimum(t, findMinimum(t.getLeftChild(), j), findMinimum(t.getRightChild(),j), j);
		}
	}
	
	/**
	 * Used by the minimum search to buffer comparable values
	 * @param t The root pointer
	 * @param lo The left node pointer
	 * @param hi The right node pointer
	 * @param j The dimension to compare
	 * @return The one of t, lo and hi with the smallest coordinate j, nulls left aside
	 */
	private KDNode minimum(KDNode t, KDNode lo, KDNode hi, int j) {
		KDNode min = t;
		if (lo != null && lo.getKey().getCoordinates()[j] < min.getKey().getCoordinates()[j]) min = lo;
		if (hi != null && hi.getKey().getCoordinates()[j] < min.getKey().getCoordinates()[j]) min = hi;
		return min;
	}
	
	/**
	 * Optimizes the KDTree by using the median of each dimension to set the partition of the nodes
	 * @param A The {@link KDTree} to be optimized represented as a {@link Collection}
	 * @param j The local dimension of the function
	 * @return The root of the rebuilt subtree
	 */
	public KDNode optimizeOld(Collection A, int j) {
		if (A == null) return null;
		KDNode p = null;
		Collection<KDNode> aM = new Vector<KDNode>();
		Collection<KDNode> aL = new Vector<KDNode>();
		Collection<KDNode> aH = new Vector<KDNode>();
		int pMedian = 0;
		double tmp, diff;
		int counter=0;
		Iterator iter = A.iterator(); // Iterator for nodes in 'A'
		// Compute the median
		while(iter.hasNext()) {
		    KDNode element = (KDNode) iter.next();
		    if (element.getDisc() == j) {
		    	aM.add(element);
				pMedian += element.getKey().coordinates[j];
				counter++;
		    }
		}//while
		// No node splits on j, so there is no pivot to build this subtree around.
		if (counter == 0) return null;
		pMedian = pMedian/counter;
		// Polish pMedian
		diff = Constants.X;
		Iterator iter1 = aM.iterator(); 
		while(iter1.hasNext()) {
		    KDNode element = (KDNode) iter1.next();
		    double jDimensionKey = element.getKey().coordinates[j];
			// just diff pMedian from the jDimension of the element
			if (jDimensionKey > pMedian) {
				tmp = jDimensionKey - pMedian;
			} else if (jDimensionKey < pMedian) {
				tmp = pMedian - jDimensionKey;
			} else { 
				tmp = 0; // Termination case
		    	p = element;
		    	break;
			}
			if (tmp < diff) {
				diff = tmp;
				p = element;
			}
		}//while
		// Terminate
		iter = A.iterator(); // Iterator for discriminators in 'A'
		while(iter.hasNext()) {
		    KDNode element = (KDNode) iter.next();
		    // The pivot roots this subtree, so it goes into neither half.
		    if (element == p) continue;
		    if (element.getKey().coordinates[j] < pMedian)
		    	aL.add(element);
		    else if (element.getKey().coordinates[j] >= pMedian)
		    	aH.add(element);
		}//while

		if (p != null) {
			p.setDisc(j);
			int m = nextDisc(j);
			p.setLeftChild(optimizeOld(aL,m));
			p.setRightChild(optimizeOld(aH,m));
		}
		return p;
	}

	/**
	 * Rebuilds the subtree from the sorted nodes, using the middle element as the partition node
	 * @param A The nodes to be arranged
	 * @param j The local dimension of the function
	 * @return The root of the rebuilt subtree, or null if A is empty
	 */
	public KDNode optimize(Collection A, int j) {
		if (A == null) return null;
		KDNode p = null;
		Collection<KDNode> aL = new Vector<KDNode>();
		Collection<KDNode> aH = new Vector<KDNode>();
		Object[] a = A.toArray();
		// compareTo reads each node's own discriminator, so all nodes are put on j first and are
		// sorted and split on j. Arrays.asList wraps the sorted array as a List. The cast on the
		// get below relies on this.
		for (Object o : a) ((KDNode) o).setDisc(j);
		Arrays.sort(a, new KDNodeComparator());
		A = Arrays.asList(a);
		// The median index is the upper middle. With 5 nodes it is 2, and with 4 nodes it is also
		// 2.
		int median = A.size()/2;
		// For an empty collection the get throws ArrayIndexOutOfBoundsException, and null becomes
		// the empty subtree.
		try {
			p = ((List<KDNode>) A).get(median); // median element
		}
		catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
		Iterator iter = A.iterator(); // Iterator for elements in 'A'
		while(iter.hasNext()) {
		    KDNode element = (KDNode) iter.next();
		    if (element.compareTo(p) < 0)
		    	aL.add(element);
		    else if (element != p)
		    	aH.add(element);
		}
		p.setDisc(j);
		// The children are rebuilt on the next axis in the cycle. With k=2 the axes alternate 0,
		// 1, 0, and so on.
		int m = nextDisc(j);
		p.setLeftChild(optimize(aL,m));
		p.setRightChild(optimize(aH,m));
		if (p.existsLeftChild()) p.getLeftChild().setParent(p);
		if (p.existsRightChild()) p.getRightChild().setParent(p);
		return p;
	}

	/**
	 * Makes r the root of the tree, with no parent and the bounds of the whole world
	 * @param r The new root, e.g. the one that optimize returns
	 */
	public void setRoot(KDNode r) {
		this.root = r;
		if (r != null) {
			r.setParent(null);
			r.createBounds();
		}
	}
	
	public Collection getCollection() {
		// Returns the live Vector that insert and remove update, not a copy.
		return this.col;
	}
	
	/**
	 * @return the awtLogger
	 */
	public Logger getAWTLogger() {
		return awtLogger;
	}
	
	/**
	 * @return the internalLogger
	 */
	public Logger getInternalLogger() {
		return internalLogger;
	}

	/**
	 * @return the conLogger
	 */
	public Logger getConLogger() {
		return conLogger;
	}

	/**
	 * @return the number of nodes of the kdtree
	 */
	public int getNodes() {
		return nodes;
	}

	/**
	 * @return the root
	 */
	public KDNode getRoot() {
		return root;
	}
	
	/**
	 * @return the dimensionality of the tree
	 */
	public int getDimensions() {
		return k;
	}

	/**
	 * Prints the KDTree in pre-order and analogically to the recursive stack levels
	 * @param node The node to print
	 * @param shift The spaces to leave behind the first node
	 */
	public void printPreOrder(KDNode node, int shift) {
		// Prints shift+1 spaces, and each level indents 4 more. "Leaf" appears only when the call
		// starts with null, because null children are skipped.
		for (int i = 0; i <= shift; i++) System.out.print(" ");

		if (node != null)
			System.out.println(node.getValue() + " " + Arrays.toString(node.getKey().getCoordinates()));
		else {
			System.out.println("Leaf");
			return;
		}

		if (node.getLeftChild() != null)
			printPreOrder(node.getLeftChild(), shift+4);

		if (node.getRightChild() != null)
			printPreOrder(node.getRightChild(), shift+4);
	}
	
	// Utilities //

	/**
	 * Returns a new copy of the array of doubles <em>orig</em>
	 * @param orig The original array to be copied
	 * @param length Not used
	 */
	private double[] copyOf(double[] orig, int length) {
		// The length argument is ignored. The copy always has orig's full length.
		double[] copy = new double[orig.length];
		for (int i=0; i<copy.length; i++)
			copy[i] = orig[i];
		return copy;
	}

	/**
	 * Leaves the current {@link Thread} alive for a short period specified by {@link Constants}
	 */
	private void delay(){
		try {
			// Sleeps the calling thread. An interrupt is swallowed and only ends the pause early.
			Thread.sleep(Constants.DELAY);
		} catch (InterruptedException e) {	}
	}
	
	/**
	 * Specifies which branch of the KDTree p will descend to
	 * <p>It is used in both insert and delete methods
	 * @param q The parent {@link KDNode} of p
	 * @param p A {@link KDNode} belonging to the KDTree
	 * @return The Successor
	 */
	private KDNode successor(KDNode q, KDNode p) {
		KDNode son;
		// Strictly greater goes left, so a tie on the discriminator goes right.
		if(q.getKey().getCoordinates()[q.getDisc()] > p.getKey().getCoordinates()[q.getDisc()]) {
			son = q.getLeftChild();
			Log.none("\t\tGoing left");
		} else {
			son = q.getRightChild();
			Log.none("\t\tGoing right");
		}
		return son;
	}

	/**
	 * Returns the dimension which comes next in the discrimination process
	 * @param i The present (current) dimension
	 * @return The next discrimination step
	 */
	private int nextDisc(int i) {
		// Example: with k=3 the discriminators cycle 0, 1, 2, 0.
		int lev = (i+1) % this.k;
		Log.none("\tLevel: " + lev);
		return lev;
	}
	
	// Helper classes //

	/**
	 * Graph node creator inner class
	 *
	 */
	public class KDNode implements Comparable {

		/**
		 * The left KD-Tree child
		 */
		private KDNode left;
		/**
		 * The right KD-Tree child
		 */
		private KDNode right;
		/**
		 * The parent of the {@link KDNode}
		 */
		private KDNode parent;
		/**
		 * The <em>key</em> is actually a point in the KDSpace 
		 */
		private HPoint key;
		/**
		 * The <em>value</em> is any data structure that will be stored (associated with) with the key 
		 * <p>Used by: {@link KDTree}
		 */
		private Object value;
		/**
		 * When a region search is performed, bounds of the tree are used to prune the tree
		 * <p>Used by: {@link KDTree}
		 */
		private double[] bounds;
		/**
		 * The dimension which will discriminate the node 
		 */
		private int disc;

		/**
		 * Creates a new instance of {@link KDNode}
		 */
		public KDNode(double[] coordinates, Object value) {
			this.key = new HPoint(coordinates);
			this.value = value;
			this.disc = 0;
			this.left = null;
			this.right = null;
			this.parent = null;
			this.bounds = null;
		}
		
		/**
		 * Determines whether the {@link KDNode} q is the same as this
		 * Checks if the coordinates of the {@link KDNode}'s are equal
		 * <p>Used by: {@link KDTree}
		 * @param q The KDNode to compare with
		 * @return true if the KDNodes contain the same point
		 */
		public boolean equals(KDNode q) {
			// This overloads rather than overrides equals(Object), so Vector.remove and other
			// collections still compare by identity. Coordinates are compared up to q's length.
			// With k=2: index 0 is checked, then index 1, and the method returns true when both
			// match.
			if (q == null) {
				return false;
			}
			int k = 0;
			int length = q.key.getCoordinates().length; //Arbitrary choice
			while (this.key.getCoordinates()[k++] == q.getKey().getCoordinates()[k-1])
				if (k > length-1) return true;
			return false;
		}
		
		/**
		 * Determines whether the instance of the KDNode has children
		 * <p>Used by: {@link KDTree}
		 * @return true if either the right or the left child of the {@link KDTree} is non-null
		 */
		public boolean hasChildren() {
			return ((this.left != null) || (this.right != null));
		}

		/**
		 * Determines whether the instance of the KDNode has a left child
		 * <p>Used by: {@link KDTree}
		 * @return true if an existing left child is found
		 */
		public boolean existsLeftChild() {
			return (this.left != null);
		}

		/**
		 * Determines whether the instance of the KDNode has a right child
		 * <p>Used by: {@link KDTree}
		 * @return true if an existing right child is found
		 */
		public boolean existsRightChild() {
			return (this.right != null);
		}
		
		/**
		 * Sets a new dimensionality discriminator for this {@link KDNode}
		 * @param d
		 */
		public void setDisc(int d) {
			this.disc = d;
		}

		/**
		 * Sets the left child for this {@link KDNode}
		 * @param l
		 */
		public void setLeftChild(KDNode l) {
			this.left = l;
		}
		
		/**
		 * Sets the right child for this {@link KDNode}
		 * @param r
		 */
		public void setRightChild(KDNode r) {
			this.right = r;
		}
		
		/**
		 * Sets the parent for this {@link KDNode}
		 * @param p
		 */
		public void setParent(KDNode p) {
			this.parent = p;
		}

		/**
		 * Sets the value for this {@link KDNode}
		 * @param value
		 */
		public void setValue(Object value) {
			this.value = value;
		}	
		
		/**
		 * Returns the left child for this {@link KDNode}
		 */
		public KDNode getLeftChild() {
			return this.left;
		}
		
		/**
		 * Returns the right child for this {@link KDNode}
		 */
		public KDNode getRightChild() {
			return this.right;
		}
		
		/**
		 * Returns the parent of this {@link KDNode}
		 */
		public KDNode getParent() {
			return this.parent;
		}
		
		/**
		 * Returns the key for this {@link KDNode}
		 */
		public HPoint getKey() {
			return this.key;
		}
		
		/**
		 * Returns the value for this {@link KDNode}
		 */
		public Object getValue() {
			return this.value;
		}

		/**
		 * Returns the value of the dimension discriminator for this {@link KDNode}
		 */
		public int getDisc() {
			return this.disc;
		}
			
		// Returns the bounds array
		public double[] getBoundsArray() {
			return bounds;
		}
		// Creates the bounds array
		public void createBounds(){
			// The root gets 2k entries, the lower limits followed by the upper ones. With k=2 this
			// is {0,0,2000,2000}.
			int k = this.key.getCoordinates().length;
			double[] a;
			double[] parentBounds;
			int j=0;


			// Without a parent, this node is the root 
			if (this.parent == null) {
				a = new double[2*k];
				for (int i=0; i<k; i++)
					a[i] = 0;
				for (int i=k; i<a.length; i++)
					a[i] = Constants.X;
			} else {
				// Get bounds of father
				j = this.parent.getDisc();
				parentBounds = this.parent.getBoundsArray();
				// The parent's bounds must already exist. A left child lowers the upper limit on
				// the parent's axis, and a right child raises the lower limit. Example: parent
				// (50,50) on axis 0 gives a left child {0,0,50,2000} and a right child
				// {50,0,2000,2000}.
				a = copyOf(parentBounds, parentBounds.length);
				// Inherit appropriate bounds
				if (this.parent.existsLeftChild() && this.equals(parent.getLeftChild()))
					a[j+k] = this.parent.getKey().getCoordinates()[j];
				else if(this.parent.existsRightChild() && this.equals(parent.getRightChild()))
					a[j] = this.parent.getKey().getCoordinates()[j];
			}
			
			// Inherit the newly created bounds configuration
			bounds = copyOf(a, a.length);
		}
		
		/**
		 * Compares two nodes. This comparison is performed based on the coordinates of the nodes,
		 * depending on the <em>disc</em> attribute of this.
		 */
		public int compareTo(Object o) {
			KDNode p = (KDNode) o;
			// Only this node's discriminator is used, so comparing nodes with different
			// discriminators projects onto the receiver's axis.
			int j = this.getDisc();
			double coordinates1 = this.getKey().getCoordinates()[j];
			double coordinates2 = p.getKey().getCoordinates()[j];
			if (coordinates1 == coordinates2)	return 0;
			return (coordinates1 > coordinates2) ? 1 : -1;
		}
		
		/**
		 * Point data structure
		 *
		 */
		public class HPoint {
			private double[] coordinates;

			// Creates a new HyperPoint from given coordinates
			public HPoint(double[] x) {
				// The coordinates are copied in, but getCoordinates returns the internal array.
				// Writing to that array moves the key.
				this.coordinates = new double[x.length];
				for (int i = 0; i < x.length; i++) 
					this.coordinates[i] = x[i]; 
			}

			// Returns the coordinates of the HyperPoint
			public double[] getCoordinates() {
				return this.coordinates;
			}
			
			public String toString() {
				return Arrays.toString(coordinates);
			}
			
		    // Compute the square of the Euclidean distance between two points
		    protected double squareDistance(HPoint y) {
				// y must have at least as many coordinates as this point.
				double dist = 0;
				for (int i=0; i<coordinates.length; i++) {
				    double diff = coordinates[i]-y.coordinates[i];
				    dist += diff*diff;
				}
				return dist;
			}
		    
			// Compute the Euclidean distance between two points
			protected double euclideanDistance(HPoint y) {
				return Math.sqrt(squareDistance(y));
			}
		}
	}
	
	/**
	 * Comparator class to be used for sorting of a collection of {@link KDNode}'
	 * Is used by sort to identify how to differentiate the elements
	 *
	 */
	public class KDNodeComparator implements Comparator
	{
		/**
		 * Compares two KDNodes based on their dimensionality and their coordinates
		 * Projects the coordinates on their respective disc
		 *
		 */
	    public int compare(Object o1, Object o2)
	    {
	    	KDNode p = (KDNode) o1;
	    	KDNode q = (KDNode) o2;
	    	// The order depends on p's discriminator, as in KDNode.compareTo.
	    	return p.compareTo(q);
	    }
	}
}
