/*
 * Builds six sections in a fixed display order: three for types, then three for object properties,
 * each group split into asserted, pending and inferred. refill reads the root individual's class
 * and object property assertions from the excerpt and sorts each axiom by its status. An axiom
 * both asserted and inferred goes to Asserted, one only asserted goes to Pending, and any other
 * goes to Inferred. Each list is sorted and replaces its section's rows. The root individual
 * changes on selection events and on model changes, and a model change resets it to the excerpt's
 * root individual.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.AbstractOWLFrame;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.IndividualController;
import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;

/**
 * Frame showing the asserted, pending and inferred types and object
 * properties of an individual in the model excerpt.
 */
public class ModelIndividualFrame extends AbstractOWLFrame<OWLIndividual>
        implements IndividualController,
                   ExcerptController.IndividualSelectionListener,
                   ExcerptController.ModelChangeListener {

    private static final Logger logger = Logger.getLogger(ModelIndividualFrame.class);

    /**
     * added is shown as "Pending Types", incorporated as "Asserted Types" and inferred as
     * "Inferred Types".
     */
    private TypeFrameSection added;
    private TypeFrameSection incorporated;
    private TypeFrameSection inferred;


    private ExcerptController excerptController;


    /**
     * incR holds asserted object properties, addR pending ones and infR inferred ones.
     */
    private RoleFrameSection incR;
    private RoleFrameSection addR;
    private RoleFrameSection infR;


    /**
     * Controllers to which setExcerptController forwards a newly set controller.
     */
    private List<IndividualController> tfss = new LinkedList<IndividualController>();

    public ModelIndividualFrame(OWLEditorKit editorKit, ExcerptController controller) {
        super(editorKit.getOWLModelManager().getOWLOntologyManager());

        // The controller is stored before the sections are built. Each section also receives it
        // through its constructor.
        setExcerptController(controller);

        incorporated =
                new TypeFrameSection(editorKit, this, false, "Asserted Types", controller);
        added = new TypeFrameSection(editorKit, this, true, "Pending Types", controller);
        inferred =
                new TypeFrameSection(editorKit, this, false, "Inferred Types", controller);

        // The order of the addSection calls sets the order in which the sections are displayed.
        addSection(incorporated);
        addSection(added);
        addSection(inferred);

        incR = new RoleFrameSection(editorKit, this, false,
                                    "Asserted Object Properties", controller);
        addR = new RoleFrameSection(editorKit, this, true, "Pending Object Properties",
                                    controller);
        infR = new RoleFrameSection(editorKit, this, false,
                                    "Inferred Object Properties", controller);

        addSection(incR);
        addSection(addR);
        addSection(infR);

    }


    public void setIndividual(OWLIndividual indiv) {
        setRootObject(indiv);
    }


    public void refill() {
        super.refill();


        // The assertion is checked only when assertions are enabled. Otherwise a missing
        // controller fails with a NullPointerException on the next line.
        assert getExcerptController() != null;
        ModelExcerpt excerpt = getExcerptController().getExcerpt();

        Collection<OWLClassAssertionAxiom> assertions =
                excerpt.getClassAssertionAxioms(getRootObject());

        List<OWLDescription> tAdd = new LinkedList<OWLDescription>();
        List<OWLDescription> tInf = new LinkedList<OWLDescription>();
        List<OWLDescription> tInc = new LinkedList<OWLDescription>();

        for (OWLClassAssertionAxiom type : assertions) {
            ModelExcerpt.AxiomStatus status = excerpt.getStatus(type);

            // Examples: asserted and inferred goes to Asserted Types; asserted but not inferred
            // goes to Pending Types; not asserted goes to Inferred Types, whatever its inferred
            // flag is.
            if (status.isAsserted() && status.isInferred()) {
                tInc.add(type.getDescription());
                continue;
            }

            if (status.isAsserted()) {
                tAdd.add(type.getDescription());
                continue;
            }

            tInf.add(type.getDescription());

        }

        // Sorted by the natural ordering of OWL descriptions, so the order does not depend on the
        // order of the excerpt's collection.
        Collections.sort(tAdd);
        Collections.sort(tInc);
        Collections.sort(tInf);

        // Cleared before the rows are added because addRows appends.
        incorporated.clear();
        added.clear();
        inferred.clear();

        incorporated.addRows(tInc);
        inferred.addRows(tInf);
        added.addRows(tAdd);


        Collection<OWLObjectPropertyAssertionAxiom> oppAssertions =
                excerpt.getObjectPropertyAssertionAxioms(getRootObject());


        List<OWLObjectPropertyAssertionAxiom> rAdd =
                new LinkedList<OWLObjectPropertyAssertionAxiom>();
        List<OWLObjectPropertyAssertionAxiom> rInf =
                new LinkedList<OWLObjectPropertyAssertionAxiom>();
        List<OWLObjectPropertyAssertionAxiom> rInc =
                new LinkedList<OWLObjectPropertyAssertionAxiom>();


        // The same three-way split as for types, but these rows keep the whole axiom rather than
        // only its description.
        for (OWLObjectPropertyAssertionAxiom type : oppAssertions) {
            ModelExcerpt.AxiomStatus status = excerpt.getStatus(type);

            if (status.isAsserted() && status.isInferred()) {
                rInc.add(type);
                continue;
            }

            if (status.isAsserted()) {
                rAdd.add(type);
                continue;
            }

            rInf.add(type);

        }

        Collections.sort(rAdd);
        Collections.sort(rInc);
        Collections.sort(rInf);

        // Cleared before the rows are added because addRows appends.
        incR.clear();
        addR.clear();
        infR.clear();

        incR.addRows(rInc);
        addR.addRows(rAdd);
        infR.addRows(rInf);

    }


    /**
     * The controller is forwarded to every entry in tfss before it is stored here.
     */
    public void setExcerptController(ExcerptController controller) {

        /*
        * Pass on down the line
        */
        for (IndividualController tfs : tfss) {
            tfs.setExcerptController(controller);
        }

        excerptController = controller;
    }


    public ExcerptController getExcerptController() {
        return excerptController;
    }


    public void setRootObject(OWLIndividual indiv) {
        logger.debug("ModelIndividualFrame.setRoot()");
        super.setRootObject(indiv);
    }


    /**
     * Adds a row to Pending Types without changing the excerpt. The row lasts only until the next
     * refill rebuilds that section from the excerpt.
     */
    public void addAssertedType(OWLClassAssertionAxiom assertion) {
        added.addRow(added.createRow(assertion.getDescription()));
        fireContentChanged();
    }


    public void individualSelected(OWLIndividual individual) {
        // Compares references, so a distinct but equal individual still resets the root.
        if (individual != getRootObject()) {
            setRootObject(individual);
        }
    }


    public void modelChanged(ExcerptController controller) {
        logger.debug("ModelIndividualFrame.modelChanged()");
        // A model change always moves the frame back to the excerpt's root individual and discards
        // the current selection.
        setRootObject(controller.getExcerpt().getRootIndividual());
    }


}
