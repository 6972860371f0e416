/*
 * Abstract base for drawing a model excerpt as a graph of individuals; subclasses supply the Swing
 * component and the drawing primitives. Setting a different excerpt records its root individual,
 * clears the graph, redraws from the root and then tells the controller, which asks for the root
 * to be made visible again. makeVisible is the shared drawing path: it ensures the node exists,
 * draws the individual's object property assertions and any blocking, and then ensures the node is
 * visible.
 */
package uk.ac.manchester.cs.owl.supermodel;

import javax.swing.JComponent;

import org.apache.log4j.Logger;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;

public abstract class ExcerptView {

    private static final Logger logger = Logger.getLogger(ExcerptView.class);

    private ModelExcerpt excerpt;

    protected JComponent theComponent;

    protected OWLIndividual rootIndividual;

    protected ExcerptController controller;


    public ExcerptView(ModelExcerpt excerpt) {
        this.excerpt = excerpt;
    }


    public void setExcerpt(ModelExcerpt newExcerpt) {
        if (logger.isDebugEnabled()) {
            logger.debug("ExcerptView.setExcerpt()");
            logger.debug("excerpt:    " + excerpt.getURI());
            logger.debug("newExcerpt: " + newExcerpt.getURI());
        }
        // This is a reference comparison, so handing in the same instance, as history navigation
        // does at either end, leaves the drawing untouched.
        if (excerpt != newExcerpt) {
            excerpt = newExcerpt;
            rootNodeChanged(newExcerpt.getRootIndividual());
        }
        else {
            logger.debug("Got old excerpt.");
        }
    }


    public ModelExcerpt getExcerpt() {
        return excerpt;
    }


    /**
     * The component is created on the first call and the same instance is returned after that.
     */
    public JComponent getJComponent() {
        if (theComponent == null) {
            theComponent = createJComponent();
        }
        return theComponent;
    }


    protected abstract JComponent createJComponent();



    public void setController(ExcerptController controller) {
        this.controller = controller;
    }


    public abstract void drawRelation(OWLObjectPropertyAssertionAxiom ax);

    public abstract void undrawRelation(OWLObjectPropertyAssertionAxiom ax);

    public abstract void drawBlocking(OWLIndividual indiv, OWLIndividual blocker);

    public abstract void unDrawBlocking(OWLIndividual indiv, OWLIndividual blocker);

    public void rootNodeChanged(OWLIndividual rootIndividual) {
        this.rootIndividual = rootIndividual;
        if(rootIndividual != null) {
            if(logger.isDebugEnabled()) {
                logger.debug("rootNodeChanged: " + rootIndividual.toString());
            }
        }
        // updateComponent reads the excerpt field rather than this parameter, so the field must
        // already hold the new excerpt, as setExcerpt ensures.
        updateComponent();
        // The controller calls makeVisible on a non-null root again, so the drawing primitives can
        // receive the same individual and axioms twice and must tolerate repeats.
        controller.rootNodeChanged(rootIndividual);
    }


    protected void updateComponent() {
        logger.debug("updating component.");
        clearGraph();
        if (excerpt.getRootIndividual() != null) {
            makeVisible(excerpt.getRootIndividual());
        }
    }

    public void makeVisible(OWLIndividual indiv) {
        // The individual's node must exist before relations or blocking edges are drawn from it.
        ensureExists(indiv);
        if (logger.isDebugEnabled()) {
            logger.debug("Making visible: " + indiv);
        }
        for (OWLObjectPropertyAssertionAxiom ax : excerpt.getObjectPropertyAssertionAxioms(indiv)) {
            drawRelation(ax);
        }
        if (excerpt.getBlocker(indiv) != null) {
            if (logger.isDebugEnabled()) {
                logger.debug("Drawing blocking.");
            }
            drawBlocking(indiv, excerpt.getBlocker(indiv));
        }
        ensureVisible(indiv);
    }


    public abstract void indivChanged(OWLIndividual indiv);

    protected abstract void ensureExists(OWLIndividual indiv);

    protected abstract void ensureExists(OWLObjectPropertyAssertionAxiom ax);

    protected abstract void ensureVisible(OWLIndividual indiv);

    protected abstract void clearGraph();
}
