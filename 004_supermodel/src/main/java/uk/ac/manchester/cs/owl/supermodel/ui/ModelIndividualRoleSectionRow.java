/*
 * A frame row for one object property assertion, in which the axiom itself is the edited object.
 * Because of that, createAxiom returns its input unchanged. The row offers no editor. Its extra
 * buttons depend on the asserted and mandatory flags given at construction and are computed once.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.protege.editor.core.ui.list.MListButton;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.OWLFrameSection;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRowObjectEditor;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLOntology;

import uk.ac.manchester.cs.owl.supermodel.ui.mbuttons.EmptyDepSetListButton;

public class ModelIndividualRoleSectionRow
        extends ModelIndividualSectionRow<OWLObjectPropertyAssertionAxiom, OWLObjectPropertyAssertionAxiom> {

    /**
     * Flags passed from the constructor. mandatory and asserted decide which extra buttons the row
     * shows.
     */
    private boolean mandatory;
    private boolean inferred;
    private boolean asserted;

    private List<MListButton> buttons;


    protected ModelIndividualRoleSectionRow(OWLEditorKit owlEditorKit, OWLFrameSection section, OWLOntology ontology, OWLIndividual rootObject, OWLObjectPropertyAssertionAxiom axiom, boolean mandatory, boolean inferred, boolean asserted) {
        super(owlEditorKit, section, ontology, rootObject, axiom);
        this.mandatory = mandatory;
        this.inferred = inferred;
        this.asserted = asserted;
    }


    protected OWLObjectPropertyAssertionAxiom createAxiom(OWLObjectPropertyAssertionAxiom editedObject) {
        return editedObject;
    }


    /**
     * Returns no editor, so this row cannot be edited in place.
     */
    protected OWLFrameSectionRowObjectEditor<OWLObjectPropertyAssertionAxiom> getObjectEditor() {
        return null;
    }


    /**
     * Reports false for every row, whatever flags the row was built with.
     */
    public boolean isInferred() {
        return false;
    }


    /**
     * The only object the row exposes for manipulation is its own axiom.
     */
    public List<OWLObjectPropertyAssertionAxiom> getManipulatableObjects() {
        return Collections.singletonList(getAxiom());
    }


    /**
     * Built on first call and cached. A row that is not asserted but is mandatory gets one
     * EmptyDepSetListButton. Every other row gets an empty list.
     */
    public List<MListButton> getAdditionalButtons() {
        if (buttons == null) {
            buttons = new ArrayList<MListButton>(1);
            if (!asserted) {
                if (mandatory) {
                    buttons.add(new EmptyDepSetListButton());
                }
            }
        }
        return buttons;
    }


}
