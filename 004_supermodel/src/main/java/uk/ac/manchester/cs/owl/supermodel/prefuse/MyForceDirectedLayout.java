/*
 * Force-directed layout with its own forces. The one-argument constructor builds an empty
 * simulator, adds n-body repulsion, springs and drag to it, and passes false for both
 * enforceBounds and runonce. The other constructors pass their arguments unchanged to
 * ForceDirectedLayout.
 */
package uk.ac.manchester.cs.owl.supermodel.prefuse;

import prefuse.action.layout.graph.ForceDirectedLayout;
import prefuse.util.force.DragForce;
import prefuse.util.force.ForceSimulator;
import prefuse.util.force.NBodyForce;
import prefuse.util.force.SpringForce;

public class MyForceDirectedLayout
  extends ForceDirectedLayout
{


  public MyForceDirectedLayout(String graph)
  {
    super(graph, new ForceSimulator(), false, false);

    ForceSimulator fsim = getForceSimulator();
    // A negative gravitational constant of -0.4 makes nodes repel each other, with a minimum
    // distance of 25 and a Barnes-Hut theta of 0.9.
    fsim.addForce(new NBodyForce(-0.4f, 25, 0.9f));
    // Springs along the edges have coefficient 0.001 and a rest length of 150.
    fsim.addForce(new SpringForce(0.001f,150));
    fsim.addForce(new DragForce());
    setForceSimulator(fsim);
  }

  public MyForceDirectedLayout(String group, boolean enforceBounds) {
    super(group, enforceBounds);
  }

  public MyForceDirectedLayout(String group, boolean enforceBounds, boolean runonce)
  {
    super(group, enforceBounds, runonce);
  }

  public MyForceDirectedLayout(String group, ForceSimulator fsim, boolean enforceBounds) {
    super(group, fsim, enforceBounds);
  }

  public MyForceDirectedLayout(String group, ForceSimulator fsim, boolean enforceBounds, boolean runonce) {
    super(group, fsim, enforceBounds, runonce);
  }


}
