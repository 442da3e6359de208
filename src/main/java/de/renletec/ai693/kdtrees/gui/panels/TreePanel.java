/*
 * Draws the frame's k-d tree as a diagram of buttons. On every paint the tree view measures each
 * subtree bottom-up, then places one button per node top-down with the root centred, joins parents
 * to children with lines, and has the left column print each node's discriminator beside its row
 * in that discriminator's colour. The outer panel only forwards its paint to the tree view.
 */
package de.renletec.ai693.kdtrees.gui.panels;

import de.renletec.ai693.kdtrees.core.Constants;
import de.renletec.ai693.kdtrees.core.KDTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TreePanel extends JPanel {

    public TreeViewPanel treeView; // TREEVIEW     
    protected LevelViewPanel levelView; // LEVEL OF NODES    
    protected boolean dirty; // VIEW MUST BE REPAINTED

    public TreePanel(KDTree tree) {
        
        setLayout(new BorderLayout());        
        this.treeView = new TreeViewPanel(tree);
        this.levelView = new LevelViewPanel();        
        this.add(this.treeView, BorderLayout.CENTER);
        this.add(this.levelView, BorderLayout.WEST);   
        
    } // CONSTRUCTOR

    /**
     * Nothing is drawn here; repainting the tree view rebuilds the whole layout and the level
     * column with it.
     */
    @Override
    public void paint(Graphics g) {

        treeView.repaint();

    } 

    private class LevelViewPanel extends JPanel {

        private int j;
        private int y;
        private Color c;

        public LevelViewPanel() {

            setBackground(Color.WHITE);

        }

        /**
         * Paints at once through getGraphics rather than waiting for a repaint, so each call adds
         * one number over the earlier ones; getGraphics gives null while the panel is not
         * displayable.
         */
        public void drawLevel(Color c, int j, int y) {

            this.j = j;
            this.y = y;
            this.c = c;

            Graphics g = getGraphics();
            paint(g);
            g.dispose();

        }

        @Override
        public void paint(Graphics g) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            g.setColor(c);
            g.drawString(Integer.toString(j), 0, y);

        } // PAINT LEVEL
    } // LEVELVIEWPANEL

    private class TreeViewPanel extends JPanel implements ActionListener {

        private KDTree tree; 
        private HashMap<KDTree.KDNode, JButton> nodeLocations;
        private HashMap<KDTree.KDNode, Dimension> subtreeSizes;
        private FontMetrics fm;
        private int parent2child = 20;
        /**
         * Horizontal gap between a node's left and right subtrees; half of it lies on each side of
         * the node's centre.
         */
        private int child2child = 50;
        private Dimension empty = new Dimension(0, 0);

        public TreeViewPanel(KDTree tree) {

            setBackground(Color.WHITE);
            setLayout(null);
            this.tree = tree;
            this.nodeLocations = new HashMap<KDTree.KDNode, JButton>();
            this.subtreeSizes = new HashMap<KDTree.KDNode, Dimension>();

        }

        @Override
        public void paint(Graphics g) {

            super.paint(g);
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // The size and position passes measure text with fm, so it must be set first; it is
            // cleared at the end, so those passes work only during paint.
            fm = g.getFontMetrics();
            calculateLocations();

            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(Color.BLACK);
            g2d.drawRect(0, 0, this.getWidth(), this.getHeight());
            drawTree(g2d, this.tree.getRoot(), Integer.MAX_VALUE, Integer.MAX_VALUE, fm.getLeading() + fm.getAscent());

            fm = null;

        }

        private void calculateLocations() {

            this.nodeLocations.clear();
            this.subtreeSizes.clear();
            // Old buttons and both maps are dropped, so every paint builds fresh buttons for the
            // current tree.
            removeAll();

            KDTree.KDNode root = this.tree.getRoot();

            if (root != null) {
                calculateSubtreeSize(root);
                calculateLocation(root, Integer.MAX_VALUE, Integer.MAX_VALUE, 0);
            }

        }

        private Dimension calculateSubtreeSize(KDTree.KDNode n) {
            if (n == null) {
                return new Dimension(0, 0);
            }

            Dimension ld = new Dimension(0, 0);
            Dimension rd = new Dimension(0, 0);

            if (n.getLeftChild() != null) {
                ld = calculateSubtreeSize(n.getLeftChild());
            }

            if (n.getRightChild() != null) {
                rd = calculateSubtreeSize(n.getRightChild());
            }

            // With font height 15, a leaf is 0 + 50 + 0 = 50 wide and 35 high, and a node with two
            // leaves is 150 wide and 15 + 20 + 35 = 70 high.
            int h = fm.getHeight() + parent2child + Math.max(ld.height, rd.height);
            int w = ld.width + child2child + rd.width;

            Dimension d = new Dimension(w, h);

            subtreeSizes.put(n, d);

            return d;
        }

        private void calculateLocation(KDTree.KDNode n, int left, int right, int top) {
            if (n == null) {
                return;
            }

            Dimension ld = subtreeSizes.get(n.getLeftChild());
            if (ld == null) {
                ld = empty;
            }

            Dimension rd = subtreeSizes.get(n.getRightChild());
            if (rd == null) {
                rd = empty;
            }

            // Centres are relative: the root gets 0, a left child sits its right subtree width
            // plus 25 left of its bound, a right child its left subtree width plus 25 right of its
            // bound. A root with two leaves puts them at -50 and 50.
            int center = 0;
            if (right != Integer.MAX_VALUE) {
                center = right - rd.width - child2child / 2;
            } else if (left != Integer.MAX_VALUE) {
                center = left + ld.width + child2child / 2;
            }

            // The value is cast to String, so every node value must be a String.
            int width = fm.stringWidth((String) n.getValue());

            // Adding half the panel width moves centre 0 to the middle; the button is the text
            // width plus 40 wide and one line high.
            Rectangle r = new Rectangle(center - width / 2 - 3 + getWidth() / 2, top, width + 40, fm.getHeight());

            if (!nodeLocations.containsKey(n)) {
                JButton but = new JButton((String) n.getValue());
                but.setForeground(Color.WHITE);
                but.setToolTipText(Arrays.toString(n.getKey().getCoordinates()));
                but.setBounds(r);
                but.addActionListener(this);
                nodeLocations.put(n, but);

            } else { // NODE EXISTS
                JButton but = nodeLocations.get(n);
                but.setBounds(r);
            } 


            calculateLocation(n.getLeftChild(), Integer.MAX_VALUE, center - child2child / 2, top + fm.getHeight() + parent2child);
            calculateLocation(n.getRightChild(), center + child2child / 2, Integer.MAX_VALUE, top + fm.getHeight() + parent2child);
        } // CALCULATE LOCATION

        private void drawTree(Graphics2D g, KDTree.KDNode n, int px, int py, int yoffs) {

            if (n == null) {
                return;
            }

            JButton but = nodeLocations.get(n);

            // Each discriminator must be a valid index into Constants.colors.
            Color c = Constants.colors[n.getDisc()];
            g.setColor(c);
            but.setBackground(c);
            add(but);

            levelView.drawLevel(c, n.getDisc(), 12 + but.getY());
            g.setColor(Color.BLACK);

            // The root gets Integer.MAX_VALUE as parent x, which skips its line; other nodes are
            // joined from the parent's bottom centre to their own top centre.
            if (px != Integer.MAX_VALUE) {
                g.drawLine(px, py, but.getX() + but.getWidth() / 2, but.getY());
            }

            drawTree(g, n.getLeftChild(), but.getX() + but.getWidth() / 2, but.getY() + but.getHeight(), yoffs);
            drawTree(g, n.getRightChild(), but.getX() + but.getWidth() / 2, but.getY() + but.getHeight(), yoffs);

        }

        public void actionPerformed(ActionEvent e) {
        }


    } // TREEVIEWPANEL

} // TREEPANEL
