/*
 * A frame row for one class assertion about an individual, in which the edited object is the
 * asserted description. Editing goes through a class description editor that starts with the row's
 * current description. createAxiom turns an edited description back into a class assertion on the
 * row's root individual. Extra buttons are chosen once from the asserted and mandatory flags.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.protege.editor.core.ui.list.MListButton;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.OWLFrameSection;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRowObjectEditor;
import org.protege.editor.owl.ui.util.OWLComponentFactory;
import org.protege.editor.owl.ui.util.OWLComponentFactoryImpl;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLOntology;

import uk.ac.manchester.cs.owl.supermodel.ui.mbuttons.EmptyDepSetListButton;
import uk.ac.manchester.cs.owl.supermodel.ui.mbuttons.NegateListButton;

public class ModelIndividualTypeSectionRow extends ModelIndividualSectionRow<OWLClassAssertionAxiom,OWLDescription> {

    /**
     * Flags passed from the constructor. asserted and mandatory decide which extra buttons the row
     * shows.
     */
    private boolean mandatory;
    private boolean inferred;
    private boolean asserted;

    private List<MListButton> buttons;

    /**
     * Created on the first editor request and reused afterwards.
     */
    private OWLComponentFactory owlComponentFactory;


    protected ModelIndividualTypeSectionRow(OWLEditorKit owlEditorKit, OWLFrameSection section, OWLOntology ontology, OWLIndividual rootObject, OWLClassAssertionAxiom axiom, boolean mandatory, boolean inferred, boolean asserted) {
        super(owlEditorKit, section, ontology, rootObject, axiom);
        this.mandatory = mandatory;
        this.inferred = inferred;
        this.asserted = asserted;
    }


    /**
     * Builds a class assertion that the row's root individual has the edited description.
     */
    protected OWLClassAssertionAxiom createAxiom(OWLDescription editedObject) {
        return getOWLDataFactory().getOWLClassAssertionAxiom(getRootObject(), editedObject);
    }


    protected OWLFrameSectionRowObjectEditor<OWLDescription> getObjectEditor() {
        if (owlComponentFactory == null) {
            owlComponentFactory = new OWLComponentFactoryImpl(getOWLEditorKit());
        }
        // Each call returns a fresh editor seeded with the description from the row's axiom. The
        // raw cast adapts the factory's result to the generic editor type.
        return (OWLFrameSectionRowObjectEditor)owlComponentFactory.getOWLClassDescriptionEditor(getAxiom().getDescription());
    }


    public boolean isInferred() {
        return false;
    }


    /**
     * Exposes only the description, not the whole class assertion.
     */
    public List<? extends OWLObject> getManipulatableObjects() {
        return Arrays.asList(getAxiom().getDescription());

    }

    /**
     * Built on first call and cached. If the row is not asserted, a non-mandatory row gets a
     * NegateListButton and a mandatory row gets an EmptyDepSetListButton. An asserted row gets no
     * extra button.
     */
    public List<MListButton> getAdditionalButtons() {
        if (buttons == null) {
            buttons = new ArrayList<MListButton>(1);
            if (!asserted) {
                if (!mandatory) {
                    buttons.add(new NegateListButton(this));
                }
                else {
                    buttons.add(new EmptyDepSetListButton());
                }
            }
        }
        return buttons;
    }


}
