/*
 * A base frame row for an axiom about an individual that also carries the ExcerptController. At
 * construction the row takes the controller from its section, so the section must implement
 * IndividualController or the cast throws ClassCastException. The controller is copied once. A
 * later change to the section's controller reaches the row only through setExcerptController.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import org.apache.log4j.Logger;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.AbstractOWLFrameSectionRow;
import org.protege.editor.owl.ui.frame.OWLFrameSection;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLIndividualAxiom;
import org.semanticweb.owl.model.OWLOntology;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.IndividualController;

public abstract class ModelIndividualSectionRow<S extends OWLIndividualAxiom,T> extends AbstractOWLFrameSectionRow<OWLIndividual, S, T>
        implements IndividualController {

    private static Logger logger = Logger.getLogger(ModelIndividualSectionRow.class);

    /**
     * Taken from the section the row is made in.
     */
    private ExcerptController controller;

    protected ModelIndividualSectionRow(OWLEditorKit owlEditorKit, OWLFrameSection section, OWLOntology ontology, OWLIndividual rootObject, S axiom) {
        super(owlEditorKit, section, ontology, rootObject, axiom);
        // Reads the section's controller as it is at this moment. If the section has none yet, the
        // row starts with null.
        controller = ((IndividualController) section).getExcerptController();
    }

    public ExcerptController getExcerptController() {
        return controller;
    }


    public void setExcerptController(ExcerptController controller) {
        this.controller = controller;
    }
}
