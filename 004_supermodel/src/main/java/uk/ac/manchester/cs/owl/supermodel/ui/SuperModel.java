/*
 * Protégé class view that shows a model excerpt for the selected class beside a frame list for one
 * individual of that excerpt. The UI is built lazily on the first updateView call. A model builder
 * and an excerpt are created and linked to each other, the excerpt view is registered with the
 * excerpt, and a controller joins the two and backs the toolbar's history, refresh, start-over and
 * stop actions. The individual frame and the name view listen to the controller, so picking an
 * individual in the excerpt updates the right-hand panel. Each later class selection goes to the
 * controller as the new root concept, unless the stop action is active.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;
import org.protege.editor.owl.ui.framelist.OWLFrameList2;
import org.protege.editor.owl.ui.view.AbstractOWLClassViewComponent;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLIndividual;

import uk.ac.manchester.cs.owl.OWLDataFactoryImpl;
import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.ExcerptView;
import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;
import uk.ac.manchester.cs.owl.supermodel.SuperModelReasonerException;
import uk.ac.manchester.cs.owl.supermodel.model.FPPModelBuilder;
import uk.ac.manchester.cs.owl.supermodel.prefuse.PrefuseExcerptView;
import uk.ac.manchester.cs.owl.supermodel.ui.actions.ExcerptHistoryNextAction;
import uk.ac.manchester.cs.owl.supermodel.ui.actions.ExcerptHistoryPrevAction;
import uk.ac.manchester.cs.owl.supermodel.ui.actions.ModelRefreshAction;
import uk.ac.manchester.cs.owl.supermodel.ui.actions.StartOverAction;
import uk.ac.manchester.cs.owl.supermodel.ui.actions.StopAction;

public class SuperModel extends AbstractOWLClassViewComponent {

	Logger logger=Logger.getLogger(SuperModel.class);

	/**
	 * Set only after initialiseClassView has finished, so updateView builds the UI exactly once.
	 */
	private boolean uiInitialized=false;
	private FPPModelBuilder modelSupplier;
	private ModelExcerpt excerpt;

	private ExcerptView excerptView;
	private ExcerptController excerptController;
	private JComponent excerptComponent;
	private JComponent indivComponent;
	private OWLDataFactory factory;
	/**
	 * Shared by the toolbar and updateView. While it reports stopped, class selections leave the
	 * excerpt unchanged.
	 */
	private StopAction stopAction=new StopAction();

	private OWLFrameList2<OWLIndividual> frameList;

	public void initialiseClassView() {
		logger.info("Building UI.");
		modelSupplier=new FPPModelBuilder(getOWLModelManager().getOWLOntologyManager());
		try {
			// The current time in milliseconds becomes the excerpt's URI. For example, a time of
			// 1000 gives the relative URI "1000". A plain digit string parses as a URI, so the
			// catch is not expected to run.
			excerpt=new ModelExcerpt(modelSupplier, getOWLDataFactory(), new URI(Long.toString(System.currentTimeMillis())));
		} catch (URISyntaxException e) {
			throw new RuntimeException("Could not create URI from system time: ", e);
		}
		// The builder is created before the excerpt, which needs it, so the excerpt is handed back
		// to the builder only after both exist.
		modelSupplier.setExcerpt(excerpt);
		excerptView=new PrefuseExcerptView(excerpt, getOWLModelManager());
		excerpt.registerView(excerptView);
		excerptController=new ExcerptController(excerpt, excerptView);
		excerptComponent=new JPanel(new BorderLayout(6, 6));
		excerptComponent.setBackground(Color.WHITE);
		JToolBar excerptToolBar=new JToolBar();
		excerptToolBar.setFloatable(false);
		excerptToolBar.setBackground(Color.WHITE);
		excerptToolBar.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		excerptToolBar.add(new ExcerptHistoryPrevAction(excerptController));
		excerptToolBar.add(new ModelRefreshAction(excerptController));
		excerptToolBar.add(new ExcerptHistoryNextAction(excerptController));
		excerptToolBar.addSeparator();
		excerptToolBar.add(new StartOverAction(excerptController, getOWLDataFactory().getOWLThing()));
		excerptToolBar.addSeparator();
		excerptToolBar.add(stopAction);
		excerptComponent.add(excerptView.getJComponent(), BorderLayout.CENTER);
		excerptComponent.add(excerptToolBar, BorderLayout.NORTH);

		ModelIndividualFrame indivController=new ModelIndividualFrame(getOWLEditorKit(), excerptController);
		frameList=new ModelFrameList2(getOWLEditorKit(), indivController, excerptController);
		// The individual frame listens for both selection changes and model changes. The name view
		// below listens only for selection changes.
		excerptController.registerIndividualSelectionListener(indivController);
		excerptController.registerModelChangeListener(indivController);
		IndividualNameView nameController=new IndividualNameView();
		excerptController.registerIndividualSelectionListener(nameController);
		JPanel indivPanel=new JPanel();
		indivPanel.setLayout(new BorderLayout(6, 6));
		indivPanel.setBackground(Color.WHITE);
		indivPanel.add(nameController.getComponent(), BorderLayout.NORTH);
		indivPanel.add(frameList, BorderLayout.CENTER);
		JScrollPane indivScrollpane=new JScrollPane(indivPanel);
		indivScrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		indivScrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		indivComponent=indivScrollpane;

		setLayout(new BorderLayout(6, 6));

		// The excerpt graph and its toolbar go on the left, and the individual's details on the
		// right.
		JSplitPane splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, excerptComponent, indivComponent);
		splitPane.resetToPreferredSizes();
		add(splitPane);
		uiInitialized=true;

	}

	/* (non-Javadoc)
	 * @see org.protege.editor.owl.ui.view.OWLClassViewComponent#updateView(org.semanticweb.owl.model.OWLClass)
	 */
	@Override
	protected OWLClass updateView(OWLClass cls) {

		// On the first call the whole UI is built before any class is shown.
		if (!uiInitialized)
			initialiseClassView();
		// A null class or an active stop leaves the excerpt as it is. Either way the class is
		// returned unchanged.
		if (uiInitialized && !stopAction.isStopped() && cls != null) {
			logger.info("Initializing UI to show concept " + cls.toString());
			try {
				initialize(cls);
			} catch (SuperModelReasonerException e) {
				// Reasoner failures are reported in a dialog instead of being propagated out of
				// updateView.
				JOptionPane.showMessageDialog(null, e.toString(), "Cannot update Plugin", JOptionPane.ERROR_MESSAGE);
			}
		}
		return cls;
	}

	private void initialize(OWLClass cls) throws SuperModelReasonerException {
		excerptController.setRootConcept(cls);

	}

	/* (non-Javadoc)
	 * @see org.protege.editor.owl.ui.view.AbstractOWLViewComponent#disposeView()
	 */
	@Override
	public void disposeView() {
		try {
			// frameList is null if the UI was never built. The NullPointerException that follows
			// is caught and logged here.
			frameList.dispose();
		} catch (NullPointerException e) {
			logger.error("NPE during dispose: ", e);
		}
	}
	
    public OWLDataFactory getOWLDataFactory() {
        // When the base view has no factory, a private one is created on first need and reused on
        // later calls, so building the UI does not depend on the base view's factory.
        if (super.getOWLDataFactory() == null) {
            if (factory == null)
                factory  = new OWLDataFactoryImpl();
            return factory;
        } else {
            return super.getOWLDataFactory();
        }
    }

}
