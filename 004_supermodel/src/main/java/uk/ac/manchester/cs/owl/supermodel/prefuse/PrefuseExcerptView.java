/*
 * Shows a ModelExcerpt as a prefuse graph. ExcerptView callbacks turn individuals, property
 * assertions and blockings into nodes and edges through GraphElementFactory, and repaint through
 * refresh. Four maps record what is already drawn, so each individual, assertion and blocked
 * individual is added once. nodeMap maps graph rows back to individuals, so that a clicked node
 * can be reported to the controller.
 */
package uk.ac.manchester.cs.owl.supermodel.prefuse;

import java.util.HashMap;

import javax.swing.JComponent;

import org.apache.log4j.Logger;
import org.protege.editor.owl.model.OWLModelManager;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;

import prefuse.action.ActionList;
import prefuse.data.Edge;
import prefuse.data.Node;

import uk.ac.manchester.cs.owl.supermodel.ExcerptView;
import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;

public class PrefuseExcerptView
  extends ExcerptView
{
  private static Logger logger = Logger.getLogger(PrefuseExcerptView.class);

  private GraphElementFactory elementFactory;


  /**
   * indivMap and nodeMap are inverse lookups, filled together in intEnsureExists. oppMap may map
   * several assertions to one shared labelled edge.
   */
  private java.util.Map<OWLIndividual, Node> indivMap = new HashMap<OWLIndividual, Node>();
  private java.util.Map<Integer, OWLIndividual> nodeMap = new HashMap<Integer, OWLIndividual>();
  private java.util.Map<OWLObjectPropertyAssertionAxiom, Edge> oppMap = new HashMap<OWLObjectPropertyAssertionAxiom, Edge>();
  private java.util.Map<OWLIndividual, Edge> blockerMap = new HashMap<OWLIndividual, Edge>();
  private Node focussedNode;

  public PrefuseExcerptView(ModelExcerpt excerpt, OWLModelManager manager)
  {
    super(excerpt);
    this.elementFactory = new GraphElementFactory(this, manager);


    ActionList focusActionList = new ActionList();
    focusActionList.add(new IndividualClickGroupAction(GraphElementFactory.GRAPH, this));
  }

  /**
   * The display is fetched once, on first call, and returned from then on.
   */
  protected JComponent createJComponent() {
    if (theComponent == null)
      theComponent = elementFactory.getPrefuseComponent();
    return theComponent;

  }

  public void drawRelation(OWLObjectPropertyAssertionAxiom relation) {
    ensureExists(relation);
  }

  public void undrawRelation(OWLObjectPropertyAssertionAxiom relation) {

  }

  public void drawBlocking(OWLIndividual i, OWLIndividual blocker) {
    Node iNode = indivMap.get(i);
    Node bNode = indivMap.get(blocker);
    // A blocking edge is drawn only when both individuals already have nodes and i has no blocking
    // edge yet. In any other case the call does nothing.
    if (iNode != null && bNode != null && !blockerMap.containsKey(i)) { // we have already got the nodes
      if (logger.isDebugEnabled())
        logger.debug("Drawing blocker for " + i.toString());
      Edge edge = elementFactory.createBlockingEdge(iNode, bNode);
      blockerMap.put(i, edge);
    }

  }

  public void unDrawBlocking(OWLIndividual i, OWLIndividual blocker) {


  }

  public void setExcerpt(ModelExcerpt excerpt) {
    logger.debug("Setting excerpt.");
    super.setExcerpt(excerpt);
  }

  /**
   * The maps are emptied along with the graph, because rows reused after clearing would otherwise
   * map to the wrong individuals.
   */
  protected synchronized void clearGraph() {
    nodeMap.clear();
    indivMap.clear();
    oppMap.clear();
    blockerMap.clear();
    focussedNode = null;
    elementFactory.clearGraph();
  }

  protected void ensureExists(OWLIndividual indiv) {
    intEnsureExists(indiv, getExcerpt());

  }

  private Node intEnsureExists(OWLIndividual indiv, ModelExcerpt excerpt) {
    Node myNode = indivMap.get(indiv);
    if (myNode == null) {
      myNode = elementFactory.getGraphNodeFor(indiv, excerpt);
      indivMap.put(indiv, myNode);
      nodeMap.put(myNode.getRow(), indiv);
    }
    return myNode;
  }

  /**
   * Both endpoint nodes are made first, because getGraphEdgeFor needs them and reads the excerpt
   * for them.
   */
  protected synchronized void ensureExists(OWLObjectPropertyAssertionAxiom assertion) {
    if (!oppMap.containsKey(assertion)) {
      Node subject = intEnsureExists(assertion.getSubject(), getExcerpt());
      Node object = intEnsureExists(assertion.getObject(), getExcerpt());
      Edge newEdge = elementFactory.getGraphEdgeFor(assertion, subject, object, getExcerpt());
      oppMap.put(assertion, newEdge);
    }
  }

  /**
   * Calls refresh, which runs the layout only if elements were added since the last one.
   */
  protected void ensureVisible(OWLIndividual indiv) {
    elementFactory.refresh();

  }

  public void rootNodeChanged(OWLIndividual rootIndividual) {
    logger.debug("PrefuseExcerptView.rootNodeChanged()");
	super.rootNodeChanged(rootIndividual);
	setFocus(rootIndividual);
  }

  public void setFocus(OWLIndividual rootIndividual) {
    Node node = indivMap.get(rootIndividual);
    if (node != null)
      setFocus(node);
  }

  public void setFocus(Node node) {
    // Rows are compared instead of node objects, because a click hands over a visual node while
    // the map stores data nodes, and the two share row numbers. Nodes with no individual in
    // nodeMap are ignored.
    if  ((this.focussedNode == null) || (node.getRow() != focussedNode.getRow())) {
      OWLIndividual indiv = nodeMap.get(node.getRow());

      if (indiv != null)
      {
        if (this.focussedNode != null)
          elementFactory.highlightFocus(this.focussedNode, false);
        // The old focus is unhighlighted before the new one is highlighted, then a single refresh
        // paints both changes before the controller hears of the selection.
        elementFactory.highlightFocus(node, true);
        elementFactory.refresh();
        this.focussedNode = node;
        controller.indivSelected(indiv);
      }
    }
  }





  public void indivChanged(OWLIndividual individual)
  {
    Node node = indivMap.get(individual);
    // Individuals with no node yet are skipped, so a change never adds a node.
    if (node != null)
    {
      elementFactory.updateNode(node, individual, getExcerpt());
      elementFactory.refresh();
    }
  }
}
