package uk.ac.manchester.cs.owl.supermodel.prefuse;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import prefuse.Visualization;
import prefuse.action.GroupAction;
import prefuse.data.Node;
import prefuse.data.tuple.TupleSet;

public class IndividualClickGroupAction
  extends GroupAction
{
  private static Logger logger = Logger.getLogger(IndividualClickGroupAction.class);


  private PrefuseExcerptView view;

  public IndividualClickGroupAction(String group, PrefuseExcerptView view)
  {
    super(group);
    this.view = view;
  }

  /**
   * Hands the first focused tuple to the view on the Swing event thread, since this runs on
   * prefuse's thread and the view refills Swing components. An empty focus set does nothing; a
   * focused item that is not a Node is logged, not thrown.
   */
  public void run(double duration)
  {
    TupleSet focus = m_vis.getGroup(Visualization.FOCUS_ITEMS);

    if (focus == null || focus.getTupleCount() == 0)
    {
      return;
    }

    try {
      final Node node = (Node) focus.tuples().next();
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          view.setFocus(node);
        }
      });
    }
    catch (ClassCastException e) {
      logger.error(e.getMessage());
    }
  }



}
