/*
 * Shows a 2-D k-d tree as a drawing. A press in insert mode inserts the point into the parent
 * frame's tree, stores a cut-off line coloured by the new node's discriminator, refreshes the tree
 * panel and repaints. In search mode a drag builds a normalized rectangle, and the release passes
 * its corners to the tree's search, on this thread or a new one. The public flags clear, insert,
 * search and delay are read on every paint and mouse event, and insert wins over search on a
 * press.
 */
package de.renletec.ai693.kdtrees.gui.panels;

import de.renletec.ai693.kdtrees.core.KDTree;
import de.renletec.ai693.kdtrees.gui.windows.SpaceJInternalFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

public class Space2DPanel extends JPanel implements MouseListener, MouseMotionListener {

    private Vector<Point> points;
    /**
     * Maps each cut-off line to its colour; paint draws every key with its value, in the table's
     * own order.
     */
    private Hashtable<Line2D, Color> lines;
    /**
     * When set, the next paint empties points and lines and resets the flag, so the data is
     * dropped only at paint time.
     */
    public boolean clear = false; 
    public boolean insert = true; 
    public boolean search = false;
    public boolean delay = false;
    Point anchorPoint = new Point(0, 0);
    DragRect dragRect = new DragRect();
    SpaceJInternalFrame parent;
    KDTree.KDNode node;
    /**
     * Static, so all panels share one search rectangle; each constructor replaces it with a new
     * empty Rectangle, which fills nothing until it is given a size.
     */
    public static Rectangle bounds;
    public static Space2DPanel instance;

    public Space2DPanel(SpaceJInternalFrame parent) {

        this.parent = parent;
        this.points = new Vector<Point>();
        this.lines = new Hashtable<Line2D, Color>();
        bounds = new Rectangle();
        instance = this;

        addMouseMotionListener(this);        
        addMouseListener(this);

    }


    @Override
    public void paint(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setBackground(Color.WHITE);
        g2.clearRect(0, 0, getWidth(), getHeight());
        g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);

        if (clear ) {

            this.points.clear();
            this.lines.clear();
            clear = false;
            
        } else if(insert || search) {

            Enumeration<Point> enumP = this.points.elements();
            g2.setPaint(Color.yellow);
            
            // DRAW SEARCHED RECTANGLE
            g2.fill(bounds); 

            while (enumP.hasMoreElements()) {

                int w = 3;
                int h = 3;

                Point p = enumP.nextElement();

                // Each point is a 3 by 3 ellipse whose top-left corner is the point, so the dot
                // sits just right of and below the click.
                Ellipse2D pointK = new Ellipse2D.Double(p.x, p.y, w, h);
                g2.setPaint(Color.BLACK);
                g2.fill(pointK);
                g2.draw(pointK);
                
            }

 
            Enumeration<Line2D> enumL = this.lines.keys();
            while (enumL.hasMoreElements()) {              
                Line2D li = enumL.nextElement();
                g2.setPaint(this.lines.get(li));
                g2.draw(li);
            } // WHILE


            // DRAW AREA OF SEARCH
            if (search) {

                // The green set on g2 also applies to g, since both are the same Graphics object.
                g2.setPaint(new Color(0, 192, 0));
                g.drawRect(dragRect.x, dragRect.y, dragRect.width, dragRect.height);

            }

        }

    }


    /**
     * Inserts the point labelled with the node count read before the insert, then builds a line
     * from the new node's bounds array: for disc 0 a red horizontal line from x[0] to x[2] at
     * height x[1] for a right child or x[3] otherwise, for any other disc a blue vertical line
     * from x[1] to x[3] at x[2] for a left child or x[0] otherwise.
     */
    private void addPoint(Point p) {

        double[] point = {p.x, p.y};  
        // Stays as this degenerate black line at (-1, -1) when the parent lookup throws, so the
        // table still gets an entry for that point.
        Line2D line = new Line2D.Double(-1, -1, -1, -1);
        Color c = Color.BLACK;
        node = this.parent.kd.insert(point, "Node " + this.parent.kd.getNodes());
        // The tree view is marked dirty and repainted after each insert so it shows the new node.
        this.parent.treePanel.dirty = true;
        this.parent.treePanel.repaint();
        double x[] = node.getBoundsArray();

        this.points.add(p);

        // THE ROOT HAS NO PARENT, SO NO CUT-OFF LINE IS COMPUTED FOR IT
        try {

            if (node.getDisc() == 0) {

                c = Color.RED;

                if (node.getParent().existsRightChild() && node.equals(node.getParent().getRightChild())) {
                    line = new Line2D.Double(x[0], x[1], x[2], x[1]);
                } else {
                    line = new Line2D.Double(x[0], x[3], x[2], x[3]);
                }

            } else {

                c = Color.BLUE;

                if (node.getParent().existsLeftChild() && node.equals(node.getParent().getLeftChild())) {
                    line = new Line2D.Double(x[2], x[1], x[2], x[3]);
                } else {
                    line = new Line2D.Double(x[0], x[1], x[0], x[3]);
                }

            } // IF - ELSE DISC

        } catch (NullPointerException e) { }

        this.lines.put(line, c);
        this.parent.labelNodesCounter.setText("Nodes: " + this.parent.kd.getNodes());

    } // ADD POINT

    public void addRandomPoints(int n) {

        // ADD RANDOM POINTS
        for (int i = 0; i < n; i++) {
            // Truncating keeps every point on the panel. With width 400, x lies in 0..399, and 399
            // is the border column.
            addPoint(new Point((int) (Math.random() * this.getWidth()), (int) (Math.random() * this.getHeight())));
        } // FOR
        repaint();

    } // ADD RANDOM POINTS 

    public void mouseClicked(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {

    }

    public void mousePressed(MouseEvent e) {

        // Tells the frame's focus listener that the toolbar now acts on this frame.
        requestFocusInWindow();
        if (insert) {

            addPoint(e.getPoint());
            repaint();

        } else if (search) {
            
            anchorPoint.x = e.getX();
            anchorPoint.y = e.getY();

        } // IF - ELSE SEARCH/INSERT

    }

    public void mouseReleased(MouseEvent e) {

        if (search) {

            // Corners as min x, min y, max x, max y; dragRect was normalized while dragging, so
            // width and height are not negative. A press and release with no drag reuses the
            // previous rectangle.
            double x[] = {dragRect.x, dragRect.y, dragRect.width + dragRect.x, dragRect.height + dragRect.y};
            
            // With delay set the search runs on a new thread, so this handler returns without
            // waiting for it.
            if (delay) {   
                ThreadSearch t = new ThreadSearch(x);
                t.start();
            } else {                
                parent.kd.search(x);
            }

        } 

    }

    /**
     * Dragging up or left gives a negative size that normalize flips: anchor (100, 50) dragged to
     * (60, 80) gives width -40, then x 60, width 40, height 30.
     */
    public void mouseDragged(MouseEvent e) {
        if (search) {

            // SET DRAG RECTANGLE
            dragRect.setBounds(anchorPoint.x, anchorPoint.y, e.getX() - anchorPoint.x, e.getY() - anchorPoint.y);
            parent.labelMouse.setText("Mouse (X: " + e.getX() + " , Y: " + e.getY() + ")");

            // NORMALIZE
            dragRect.normalize();
            repaint();

        }
    }

    public void mouseMoved(MouseEvent e) {
        
        if (mouseInBounds(e)) {
            parent.labelMouse.setText("Mouse (X: " + e.getX() + " , Y: " + e.getY() + ")");
        } else {
            parent.labelMouse.setText("Click in to the frame to add a point");
        }
        
    }
    
    private boolean mouseInBounds(MouseEvent e) {
        
        // Only the upper limits are compared, so x equal to the width counts as outside.
        if ((e.getPoint().getX() < this.getWidth()) && (e.getPoint().getY() < this.getHeight())) {
            return true;
        }
        return false;
        
    } 

    private class DragRect extends Rectangle {

        // NORMALIZE DRAG RECTANGLE
        void normalize() {

            if (width < 0) {

                x += width;

                width = -width;

            }

            if (height < 0) {

                y += height;

                height = -height;

            }

        }

    } 
      
    private class ThreadSearch extends Thread {
        
        double[] x;
        
        ThreadSearch(double[] x) {
            this.x = x;
        }

        @Override
        public void run() {

            parent.kd.search(this.x);

        }
                
    }
    
    
}// CLASS
