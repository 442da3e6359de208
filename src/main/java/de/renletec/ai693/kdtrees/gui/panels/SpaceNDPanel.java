/*
 * Fills the frame's tree with n random points of the tree's dimension, without drawing them;
 * labels restart at Node 1 on each call.
 */
package de.renletec.ai693.kdtrees.gui.panels;

import de.renletec.ai693.kdtrees.core.Constants;
import de.renletec.ai693.kdtrees.gui.windows.SpaceJInternalFrame;

public class SpaceNDPanel {

    private SpaceJInternalFrame parent;

    public SpaceNDPanel(SpaceJInternalFrame frame) {

        this.parent = frame;

    } // CONSTRUCTOR
 
    public void addRandomPoints(int n) {

        double[] point = new double[this.parent.kd.getDimensions()];

        // ADD RANDOM POINTS
        for (int i = 0; i < n; i++) { 

            for (int j = 0; j < point.length; j++) {         
                    // Each coordinate is a whole number from 0 to Constants.X, as rounding can
                    // reach both ends.
                    point[j] = (int) Math.round(Math.random() * Constants.X);    
            } // FOR               
                        
            this.parent.kd.insert(point, "Node " + (i + 1));
            
        } // FOR
 
    } // ADD RANDOM POINTS 

} // CLASS
