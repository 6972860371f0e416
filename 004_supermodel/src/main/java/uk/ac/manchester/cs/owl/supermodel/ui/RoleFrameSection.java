/*
 * Frame section for an individual's object property assertions, with one row per axiom and the row
 * flags taken from the excerpt's status for that axiom. New assertions come from an
 * OWLModelObjectPropertyAssertionEditor. Each call to getEditor hands that editor the section's
 * current root individual as subject. Because the editor already yields a complete axiom,
 * createAxiom passes it through unchanged. The constructor flag alone decides whether rows can be
 * added.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRow;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRowObjectEditor;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;

public class RoleFrameSection extends AbstractModelIndividualFrameSection<OWLObjectPropertyAssertionAxiom, OWLObjectPropertyAssertionAxiom> {

    private boolean canAddRows;
    private OWLEditorKit editorKit;

    public RoleFrameSection( OWLEditorKit editorKit, ModelIndividualFrame owlFrame, boolean canAddRows, String title, ExcerptController controller ) {
        super( editorKit, owlFrame, canAddRows, title );
        this.editorKit = editorKit;
        this.canAddRows = canAddRows;
        setExcerptController( controller );
    }

    public OWLFrameSectionRowObjectEditor<OWLObjectPropertyAssertionAxiom> getObjectEditor() {
        // No editor is offered until a root individual exists, because every assertion needs it as
        // its subject.
        if (getRootObject() != null) {
            return new OWLModelObjectPropertyAssertionEditor( getOWLDataFactory(), editorKit );
        }
        else {
            return null;
        }
    }

    public OWLFrameSectionRowObjectEditor<OWLObjectPropertyAssertionAxiom> getEditor() {
        // The cast holds because getObjectEditor here only ever builds an
        // OWLModelObjectPropertyAssertionEditor. The subject is reset from the current root on
        // every call, so the editor asserts about the individual shown when it is fetched. With no
        // root there is no editor, and null is returned.
        OWLModelObjectPropertyAssertionEditor editor = (OWLModelObjectPropertyAssertionEditor)super.getEditor();
        if (editor != null)
            editor.setSubject( getRootObject() );
        return editor;
    }

    /**
     * Returns the flag given at construction, not any state of the root individual.
     */
    public boolean canAdd() {
        return canAddRows;
    }

    /**
     * The edited object is already the finished assertion, so nothing is built here.
     */
    protected OWLObjectPropertyAssertionAxiom createAxiom( OWLObjectPropertyAssertionAxiom desc ) {
        return desc;
    }

    public OWLFrameSectionRow<OWLIndividual, OWLObjectPropertyAssertionAxiom, OWLObjectPropertyAssertionAxiom> createRow(OWLObjectPropertyAssertionAxiom axiom) {
        // Needs the excerpt controller set in the constructor. The mandatory, inferred and
        // asserted flags of the status go straight into the row.
        ModelExcerpt.AxiomStatus status = getExcerptController().getExcerpt().getStatus( axiom );
        return new ModelIndividualRoleSectionRow( getOWLEditorKit(), this, null, getRootObject(), axiom, status.isMandatory(), status.isInferred(), status.isAsserted() );
    }

}
