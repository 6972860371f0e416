/*
 * Turns individuals and property assertions from a ModelExcerpt into nodes and edges of a directed
 * prefuse graph, and styles them through custom boolean columns. The constructor wires up the
 * visualization, graph, display, a DRAW list of colour, stroke and font actions that ends in a
 * repaint, and a timed LAYOUT list, then runs both once. Callers add elements through
 * getGraphNodeFor, getGraphEdgeFor and createBlockingEdge, which set needLayout. refresh then
 * reruns the force layout only when that flag is set, and repaints every time. Edge labels are
 * decorator items placed by DecoratorLayout.
 */
package uk.ac.manchester.cs.owl.supermodel.prefuse;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Point;

import org.apache.log4j.Logger;
import org.protege.editor.owl.model.OWLModelManager;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;

import prefuse.Constants;
import prefuse.Display;
import prefuse.Visualization;
import prefuse.action.ActionList;
import prefuse.action.GroupAction;
import prefuse.action.RepaintAction;
import prefuse.action.assignment.ColorAction;
import prefuse.action.assignment.FontAction;
import prefuse.action.assignment.StrokeAction;
import prefuse.controls.DragControl;
import prefuse.controls.FocusControl;
import prefuse.controls.PanControl;
import prefuse.controls.ZoomControl;
import prefuse.data.Edge;
import prefuse.data.Graph;
import prefuse.data.Node;
import prefuse.data.Schema;
import prefuse.data.expression.ColumnExpression;
import prefuse.render.DefaultRendererFactory;
import prefuse.render.EdgeRenderer;
import prefuse.render.LabelRenderer;
import prefuse.util.ColorLib;
import prefuse.util.PrefuseLib;
import prefuse.util.StrokeLib;
import prefuse.visual.VisualGraph;
import prefuse.visual.VisualItem;
import prefuse.visual.expression.InGroupPredicate;

import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;

/**
 * Builds and owns the prefuse graph, visualization and display for one view; methods that touch
 * the graph hold the visualization's lock, which prefuse holds while it runs the layout and paints.
 */
public class GraphElementFactory {

	private static final Logger logger = Logger
			.getLogger(GraphElementFactory.class);

	private Graph theGraph;

	/**
	 * Visual mirror of theGraph. highlightFocus finds a visual node here by the row number of the
	 * data node, so the two share row numbers.
	 */
	private VisualGraph vGraph;

	private Visualization viz;

	private Display theDisplay;

	private PrefuseExcerptView view;

	private ActionList drawAction = new ActionList();

	/**
	 * Starts true. Each add of a node or edge sets it, and refresh and redraw clear it after
	 * running LAYOUT.
	 */
	private boolean needLayout = true;

	private OWLModelManager manager;

	public static final String EDGE_DECORATORS = "edgedecorators";

	public static final String GRAPH = "graph";

	private static final String NODES = "graph.nodes";

	private static final String EDGES = "graph.edges";

	private static final String LAYOUT = "layout";

	private static final String LABELAYOUT = "labellayout";

	private static final String HIGHLIGHTFILTER = "highlightfilter";

	private static final String DRAW = "draw";

	/**
	 * These custom boolean columns on the graph table are read by the colour, stroke, font and
	 * renderer rules to pick how each item is drawn.
	 */
	private static final String UNFOLDABLE = "supermodel_unfoldable";

	private static final String PRUNED = "supermodel_pruned";

	private static final String ASSERTED = "supermodel_mandatory";

	private static final String LABELED = "supermodel_labeled";

	private static final String BLOCKING = "supermodel_blocking";

	/**
	 * Schema for the label decorators, with black text and no interactivity, so that prefuse
	 * controls such as dragging and focus clicks ignore the labels.
	 */
	private static final Schema DECORATOR_SCHEMA = PrefuseLib
			.getVisualItemSchema();
	static {
		DECORATOR_SCHEMA.setDefault(VisualItem.TEXTCOLOR, ColorLib.gray(0));
		DECORATOR_SCHEMA.setDefault(VisualItem.INTERACTIVE, Boolean.FALSE);
	}

	public GraphElementFactory(PrefuseExcerptView view, OWLModelManager manager) {
		viz = new Visualization();
		this.view = view;
		this.manager = manager;
		// initViz replaces the Visualization made above, so it has to run first. initGraph must
		// follow it because initRenderers adds decorators to the EDGES group that initGraph
		// creates.
		initViz();
		initGraph();
		initDisplay();
		initColors();
		initStrokes();
		initFonts();
		initRenderers();
		// The repaint goes in after the colour, stroke and font actions, so each DRAW run paints
		// with the values those actions have just assigned.
		drawAction.add(new RepaintAction());
		viz.putAction(DRAW, drawAction);
		initLayout();
		redraw();
	}

	private void initViz() {
		viz = new Visualization();
		// FocusControl(1, HIGHLIGHTFILTER) in initDisplay runs this action after a single click
		// changes the focus set.
		GroupAction clickAction = new IndividualClickGroupAction(NODES, view);
		viz.putAction(HIGHLIGHTFILTER, clickAction);
	}

	private void initGraph() {
		// The graph is directed. Every column is added before addGraph, so the visual tables that
		// prefuse builds from it carry them all.
		theGraph = new Graph(true);
		theGraph.addColumn(VisualItem.LABEL, String.class);
		theGraph.addColumn(VisualItem.VISIBLE, boolean.class);
		theGraph.addColumn(VisualItem.HIGHLIGHT, boolean.class);
		theGraph.addColumn(VisualItem.SIZE, double.class);
		theGraph.addColumn(VisualItem.INTERACTIVE, boolean.class);
		theGraph.addColumn(UNFOLDABLE, boolean.class);
		theGraph.addColumn(PRUNED, boolean.class);
		theGraph.addColumn(ASSERTED, boolean.class);
		theGraph.addColumn(LABELED, boolean.class);
		theGraph.addColumn(BLOCKING, boolean.class);
		vGraph = viz.addGraph(GRAPH, theGraph);
	}

	private void initDisplay() {
		theDisplay = new Display(viz);
		theDisplay.panTo(new Point(0, 0));
		// Control clicking
		theDisplay.addControlListener(new FocusControl(1, HIGHLIGHTFILTER));
		// Control dragging
		theDisplay.addControlListener(new DragControl());
		// The second DragControl runs LABELAYOUT while dragging, which re-centres the decorators
		// on edges that are moving.
		theDisplay.addControlListener(new DragControl(LABELAYOUT));
		theDisplay.addControlListener(new PanControl());
		theDisplay.addControlListener(new ZoomControl());
	}

	private void initRenderers() {
		// Nodes are drawn as their LABEL text inside a box with corners rounded by 8 by 8 pixels.
		LabelRenderer nodeRenderer = new LabelRenderer(VisualItem.LABEL);
		nodeRenderer.setRoundedCorner(8, 8);
		DefaultRendererFactory rendererFactory = new DefaultRendererFactory();
		rendererFactory.setDefaultRenderer(nodeRenderer);
		rendererFactory.setDefaultEdgeRenderer(new EdgeRenderer(Constants.EDGE_TYPE_LINE,
				Constants.EDGE_ARROW_FORWARD));

		// add decorators
		viz.addDecorators(EDGE_DECORATORS, EDGES, DECORATOR_SCHEMA);
		// Decorators are matched by group, so their text is drawn by a label renderer and not by
		// the edge renderer.
		rendererFactory.add(new InGroupPredicate(EDGE_DECORATORS),
				new LabelRenderer(VisualItem.LABEL));

		// Make it really clear that there are blocking edges
		rendererFactory.add(BLOCKING, new EdgeRenderer(Constants.EDGE_TYPE_CURVE));
		viz.setRendererFactory(rendererFactory);
	}

	private void initLayout() {
		// The force layout runs for 3000 ms. DecoratorLayout and a repaint follow it on each step,
		// so the labels move with the animation. The label-only list runs for 10 ms.
		ActionList layout = new ActionList(3000);
		layout.add(new MyForceDirectedLayout(GRAPH));
		layout.add(new DecoratorLayout());
		layout.add(new RepaintAction());
		viz.putAction(LAYOUT, layout);
		ActionList labelLayout = new ActionList(10);
		labelLayout.add(new DecoratorLayout());
		viz.putAction(LABELAYOUT, labelLayout);
	}

	private void initColors() {
		// Colours for each of the parts of the graph
		// colours for the nodes
		ColorAction nodeText = new ColorAction(NODES, VisualItem.TEXTCOLOR);
		nodeText.setDefaultColor(ColorLib.gray(0));
		ColorAction nodeStroke = new ColorAction(NODES, VisualItem.STROKECOLOR);
		nodeStroke.setDefaultColor(ColorLib.gray(100));
		// Highlighted nodes, set through highlightFocus, get a red border in place of the grey
		// one.
		nodeStroke.add(VisualItem.HIGHLIGHT, ColorLib.rgb(200, 0, 0));
		ColorAction nodeFill = new ColorAction(NODES, VisualItem.FILLCOLOR);
		nodeFill.setDefaultColor(ColorLib.gray(255));
		// Pruned nodes are filled black, and all other nodes are filled white.
		nodeFill.add(new ColumnExpression(PRUNED), ColorLib.gray(0));
		// colours for the edges
		ColorAction edgeStrokes = new ColorAction(EDGES, VisualItem.STROKECOLOR);
		edgeStrokes.setDefaultColor(ColorLib.gray(100));
		// Blocking edges are stroked red, and all other edges are grey.
		edgeStrokes.add(new ColumnExpression(BLOCKING), ColorLib.rgb(200, 0, 0));

		ColorAction edgeFill = new ColorAction(EDGES, VisualItem.FILLCOLOR);
		edgeFill.setDefaultColor(ColorLib.gray(100));
		// colours for the decorators
		ColorAction labelText = new ColorAction(EDGE_DECORATORS,
				VisualItem.TEXTCOLOR);
		labelText.setDefaultColor(ColorLib.gray(30));
		labelText.add(BLOCKING, ColorLib.rgb(200, 50, 50));
		ColorAction labelStrokes = new ColorAction(EDGE_DECORATORS,
				VisualItem.STROKECOLOR);
		labelStrokes.setDefaultColor(ColorLib.gray(150));
		labelStrokes.add(BLOCKING, ColorLib.rgb(255, 100, 100));
		ColorAction labelFill = new ColorAction(EDGE_DECORATORS,
				VisualItem.FILLCOLOR);
		// Decorator backgrounds are white with alpha 128, so the edges behind them show through.
		labelFill.setDefaultColor(ColorLib.gray(255, 128));



		// add all the actions to the drawaction
		drawAction.add(nodeText);
		drawAction.add(nodeStroke);
		drawAction.add(nodeFill);
		drawAction.add(edgeStrokes);
		drawAction.add(edgeFill);
		drawAction.add(labelText);
		drawAction.add(labelFill);
		drawAction.add(labelStrokes);
	}


	private void initStrokes() {
		StrokeAction nodeStrokeAction = new StrokeAction(NODES);
		BasicStroke defaultStroke = StrokeLib.getStroke(1f);
		nodeStrokeAction.setDefaultStroke(defaultStroke);
		// Nodes with UNFOLDABLE set get a 2.5-wide border, made from the default stroke.
		BasicStroke noChildren = StrokeLib.getDerivedStroke(defaultStroke, 2.5f);
		nodeStrokeAction.add(new ColumnExpression(UNFOLDABLE), noChildren);

		StrokeAction edgeStrokeAction = new StrokeAction(EDGES);
		edgeStrokeAction.setDefaultStroke(defaultStroke);
		// Edges with ASSERTED set are stroked 2.5 wide.
		edgeStrokeAction.add(new ColumnExpression(ASSERTED), StrokeLib
				.getStroke(2.5f));

		StrokeAction labelStrokeAction = new StrokeAction(EDGE_DECORATORS);
		// Decorator borders are dashed, 1 wide.
		BasicStroke labelStroke = StrokeLib.getStroke(1f, StrokeLib.DASHES);
		labelStrokeAction.setDefaultStroke(labelStroke);

		drawAction.add(nodeStrokeAction);
		drawAction.add(edgeStrokeAction);
		drawAction.add(labelStrokeAction);
	}


	private void initFonts() {
		FontAction fontAction = new FontAction(NODES);
		Font defaultFont = fontAction.getDefaultFont();
		// Nodes with ASSERTED set get the bold form of the default font.
		fontAction.add(new ColumnExpression(ASSERTED), defaultFont
				.deriveFont(Font.BOLD));
		drawAction.add(fontAction);
	}


	public Graph getGraph() {
		return theGraph;
	}

	/**
	 * Adds a new node on every call and never looks for an existing one.
	 * PrefuseExcerptView.intEnsureExists keeps the map that stops one individual from getting two
	 * nodes.
	 */
	public Node getGraphNodeFor(OWLIndividual indiv,
                                ModelExcerpt excerpt) {
		synchronized (viz) {
			Node node = theGraph.addNode();
			updateNode(node, indiv, excerpt);
			needLayout = true;
			return node;
		}
	}



	/**
	 * Keeps at most one labelled edge per node pair. If a labelled, non-blocking edge already runs
	 * subject to object, the property is appended to its label. If one runs the other way, that
	 * edge takes the label, and an unlabelled subject-to-object edge is added so the arrow still
	 * shows. Otherwise a new labelled edge is made. Example: p(a,b) makes a→b labelled "p", q(a,b)
	 * turns that into "p,\nq", and r(b,a) appends r to a→b and adds a bare b→a.
	 */
	public Edge getGraphEdgeFor(
			OWLObjectPropertyAssertionAxiom assertion, Node subject,
			Node object, ModelExcerpt excerpt) {
		synchronized (viz) {
			Edge edge = theGraph.getEdge(subject, object);
			if (edge != null && edge.getBoolean(LABELED)
					&& !edge.getBoolean(BLOCKING)) {
				updateEdge(edge, assertion, excerpt);
				return edge;
			} else {
				needLayout = true;
				edge = theGraph.getEdge(object, subject);
				if (edge != null && edge.getBoolean(LABELED)
						&& !edge.getBoolean(BLOCKING)) {
					updateEdge(edge, assertion, excerpt);
					Edge dummy = theGraph.addEdge(subject, object);
					updateUnlabeledEdge(dummy, assertion, excerpt);
					return edge;
				} else {
					edge = theGraph.addEdge(subject, object);
					updateEdge(edge, assertion, excerpt);
					return edge;
				}
			}
		}
	}

	public Display getPrefuseComponent() {
		return theDisplay;
	}

	/**
	 * Runs the long LAYOUT only after elements were added, so focus and update changes just
	 * repaint.
	 */
	public void refresh() {
		synchronized (viz) {
			logger.debug("refresh");
			if (needLayout) {
				logger.debug("layout");
				viz.run(LAYOUT);
				needLayout = false;
			}
			viz.run(DRAW);
		}
	}

	/**
	 * Unlike refresh, this always reruns the layout, whatever needLayout says.
	 */
	public void redraw() {
		synchronized (viz) {
			viz.run(LAYOUT);
			needLayout = false;
			viz.run(DRAW);
		}
	}

	public void highlightFocus(Node focus, boolean doHighlight) {
		synchronized (viz) {
			if (focus != null) {
				// The caller may pass a data node. Its row picks the matching visual node, whose
				// HIGHLIGHT column the colour rules read. The change shows on the next DRAW run.
				focus = vGraph.getNode(focus.getRow());
				focus.setBoolean(VisualItem.HIGHLIGHT, doHighlight);
			}
		}
	}

	public void clearGraph() {
		synchronized (viz) {
			logger.debug("Clearing graph.");
			theGraph.clear();
			// redraw also locks viz. Java monitors are reentrant, so this nested lock does not
			// block.
			redraw();
		}
	}

	public void updateNode(Node node, OWLIndividual indiv,
			ModelExcerpt excerpt) {
		synchronized (viz) {
			node.setString(VisualItem.LABEL, manager.getRendering(indiv));
			node.setBoolean(VisualItem.VISIBLE, true);
			node.setBoolean(VisualItem.HIGHLIGHT, false);
			node.setBoolean(PRUNED, excerpt.isPruned(indiv));
			// An individual counts as unfoldable when the excerpt lists property assertions for it
			// or gives it a blocker. updateUnlabeledEdge clears this again once the node becomes
			// the source of an edge.
			node.setBoolean(UNFOLDABLE, excerpt
					.getObjectPropertyAssertionAxioms(indiv).size() > 0
					|| excerpt.getBlocker(indiv) != null);
			node.setBoolean(ASSERTED, excerpt.isAsserted(indiv));
			node.setBoolean(VisualItem.INTERACTIVE, true);
		}
	}

	private void updateEdge(Edge edge,
			OWLObjectPropertyAssertionAxiom assertion, ModelExcerpt excerpt) {
		updateUnlabeledEdge(edge, assertion, excerpt);

		String label = edge.getString(VisualItem.LABEL);
		// A null or empty label takes the property's rendering. Otherwise the property's toString
		// is appended after a comma and newline, so one decorator lists every property between the
		// pair.
		if (label == null || label.length() == 0)
			label = manager.getRendering(assertion.getProperty());
		else
			label += (",\n" + assertion.getProperty().toString());
		edge.setString(VisualItem.LABEL, label);
		edge.setBoolean(LABELED, true);
	}

	private void updateUnlabeledEdge(Edge edge,
			OWLObjectPropertyAssertionAxiom assertion, ModelExcerpt excerpt) {
		edge.setBoolean(VisualItem.VISIBLE, true);
		edge.setBoolean(VisualItem.HIGHLIGHT, false);
		edge.setBoolean(VisualItem.INTERACTIVE, false);
		edge.setBoolean(BLOCKING, false);
		edge.setBoolean(LABELED, false);
		// ASSERTED is ORed with its earlier value, so an edge that carries several properties
		// keeps the thick stroke if any one of them is asserted.
		Boolean asserted = (Boolean) edge.get(ASSERTED);
		if (asserted == null)
			edge.setBoolean(ASSERTED, excerpt.isAsserted(assertion));
		else
			edge.setBoolean(ASSERTED, excerpt.isAsserted(assertion) | asserted);
		// The source node now has an outgoing edge, so its thick unfoldable border is turned off.
		edge.getSourceNode().setBoolean(UNFOLDABLE, false);
	}

	/**
	 * Reuses an i-to-b edge only if it is already blocking. Otherwise it adds a separate edge,
	 * even beside a property edge. The null label leaves that edge's decorator empty.
	 */
	public Edge createBlockingEdge(Node i, Node b) {
		synchronized (viz) {
			Edge edge = theGraph.getEdge(i, b);
			if (edge == null || !edge.getBoolean(BLOCKING)) {
				edge = theGraph.addEdge(i, b);
				needLayout = true;
				edge.setBoolean(BLOCKING, true);
				edge.setBoolean(LABELED, false);
				edge.setString(VisualItem.LABEL, null);
				logger.debug("Added blocking edge.");
			}
			return edge;
		}
	}

}
