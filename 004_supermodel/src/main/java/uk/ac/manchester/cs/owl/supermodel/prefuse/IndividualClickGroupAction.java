package uk.ac.manchester.cs.owl.supermodel.prefuse;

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
   * Hands the first focused tuple to the view. An empty focus set does nothing; a focused item
   * that is not a Node is logged, not thrown.
   */
  public void run(double duration)
  {
    TupleSet focus = m_vis.getGroup(Visualization.FOCUS_ITEMS);

    if (focus == null || focus.getTupleCount() == 0)
    {
      return;
    }

    try {
      view.setFocus((Node) focus.tuples().next());
    }
    catch (ClassCastException e) {
      logger.error(e.getMessage());
    }
  }



}
