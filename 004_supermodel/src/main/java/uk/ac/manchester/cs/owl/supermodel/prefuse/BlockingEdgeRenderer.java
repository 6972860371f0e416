/*
 * Extends prefuse's EdgeRenderer without changing its drawing, and passes every constructor's edge
 * and arrow type straight to the superclass.
 */
package uk.ac.manchester.cs.owl.supermodel.prefuse;

import prefuse.render.EdgeRenderer;
import prefuse.render.Renderer;

public class BlockingEdgeRenderer
  extends EdgeRenderer
  implements Renderer
{
  public BlockingEdgeRenderer()
  {
    super();
  }

  public BlockingEdgeRenderer(int edgeType)
  {
    super(edgeType);
  }

  public BlockingEdgeRenderer(int edgeType, int arrowType)
  {
    super(edgeType, arrowType);
  }
}
