// Stands in for Protégé 4's AbstractOWLFrameSectionRow (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.frame;

import java.util.Collections;
import java.util.List;

import org.protege.editor.core.ui.list.MListButton;
import org.protege.editor.owl.OWLEditorKit;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLOntology;

/**
 * A row holding its axiom, the section it is in, the ontology it comes from and the root object.
 */
public abstract class AbstractOWLFrameSectionRow<R, A extends OWLAxiom, E> implements OWLFrameSectionRow<R, A, E> {

    private OWLEditorKit owlEditorKit;

    private OWLFrameSection section;

    private OWLOntology ontology;

    private R rootObject;

    private A axiom;


    protected AbstractOWLFrameSectionRow(OWLEditorKit owlEditorKit, OWLFrameSection section,
                                         OWLOntology ontology, R rootObject, A axiom) {
        this.owlEditorKit = owlEditorKit;
        this.section = section;
        this.ontology = ontology;
        this.rootObject = rootObject;
        this.axiom = axiom;
    }


    public A getAxiom() {
        return axiom;
    }


    public R getRootObject() {
        return rootObject;
    }


    public OWLFrameSection getSection() {
        return section;
    }


    protected OWLEditorKit getOWLEditorKit() {
        return owlEditorKit;
    }


    protected OWLDataFactory getOWLDataFactory() {
        return owlEditorKit.getOWLModelManager().getOWLDataFactory();
    }


    /**
     * Buttons the list shows on this row besides its own; none by default.
     */
    public List<MListButton> getAdditionalButtons() {
        return Collections.emptyList();
    }
}
