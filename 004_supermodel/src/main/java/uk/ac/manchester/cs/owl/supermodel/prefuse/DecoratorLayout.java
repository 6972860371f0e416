/*
 * Moves each edge-label decorator to the centre of the bounds of the edge it decorates. run walks
 * the EDGE_DECORATORS group of the visualization and calls the static layout once per decorator.
 * GraphElementFactory runs this after the force layout, and again while dragging, so that labels
 * follow their edges as the edges move.
 */
package uk.ac.manchester.cs.owl.supermodel.prefuse;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.logging.Logger;

import prefuse.Visualization;
import prefuse.action.layout.Layout;
import prefuse.util.PrefuseLib;
import prefuse.visual.DecoratorItem;
import prefuse.visual.VisualItem;

public class DecoratorLayout
  extends Layout
{
  Logger logger = Logger.getLogger(DecoratorLayout.class.toString());

  public DecoratorLayout()
  {
    super(GraphElementFactory.EDGE_DECORATORS);
  }

  public void run(double frac)
  {
    Iterator decIt;
    Visualization viz = getVisualization();
    for (decIt = viz.items(GraphElementFactory.EDGE_DECORATORS); decIt.hasNext();)
      layout(viz, (DecoratorItem) decIt.next());

  }

  public static void layout(Visualization viz, DecoratorItem decorator) {
    VisualItem item = decorator.getDecoratedItem();
    Rectangle2D bounds = item.getBounds();
    double x = bounds.getCenterX();
    double y = bounds.getCenterY();
    PrefuseLib.setX(decorator, null, x);
    PrefuseLib.setY(decorator, null, y);
  }
}
