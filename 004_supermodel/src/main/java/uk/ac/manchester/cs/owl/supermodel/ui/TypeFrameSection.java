/*
 * Frame section for the class assertions of the current root individual, with one row per class
 * description and the row flags taken from the excerpt's status for the matching assertion axiom.
 * Both rows and new axioms are built by pairing the root individual with a description through the
 * data factory. The first getEditor call creates one class description editor and gives it this
 * section as handler. Every later call clears and reuses that editor. dispose releases the editor
 * only if it was ever created.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRow;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRowObjectEditor;
import org.protege.editor.owl.ui.util.OWLComponentFactory;
import org.protege.editor.owl.ui.util.OWLComponentFactoryImpl;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.IndividualController;
import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;

public class TypeFrameSection extends
        AbstractModelIndividualFrameSection<OWLDescription, OWLClassAssertionAxiom>
        implements IndividualController {

    private OWLFrameSectionRowObjectEditor<OWLDescription> editor;
    /**
     * Created on the first getObjectEditor call and kept for later calls.
     */
    private OWLComponentFactory owlComponentFactory;

    public TypeFrameSection( OWLEditorKit editorKit,
            ModelIndividualFrame owlFrame, boolean canAddRows, String title, ExcerptController controller ) {
        super( editorKit, owlFrame, canAddRows, title );
        setExcerptController( controller );
    }

    protected OWLClassAssertionAxiom createAxiom( OWLDescription desc ) {
        return getOWLDataFactory().getOWLClassAssertionAxiom( getRootObject(), desc );
    }

    public OWLFrameSectionRowObjectEditor<OWLDescription> getObjectEditor() {
        if ( owlComponentFactory == null ) {
            owlComponentFactory = new OWLComponentFactoryImpl( getOWLEditorKit() );
        }

        // The description editor is requested with a null argument and cast to the raw editor type
        // to match the declared generic return type.
        return ( OWLFrameSectionRowObjectEditor ) owlComponentFactory.getOWLClassDescriptionEditor( null );
    }

    public OWLFrameSectionRowObjectEditor<OWLDescription> getEditor() {
        if ( editor == null ) {
            OWLFrameSectionRowObjectEditor<OWLDescription> ed = getObjectEditor();
            if ( ed != null ) {
                // Registering this section as the handler sends the editor's results back to this
                // section.
                ed.setHandler( this );
            }
            editor = ed;
        }
        if ( editor != null ) {
            // Clearing on every fetch means a reused editor never shows the previous entry.
            editor.clear();
        }
        return editor;
    }

    public OWLFrameSectionRow<OWLIndividual, OWLClassAssertionAxiom, OWLDescription> createRow( OWLDescription type ) {
        // The row keeps the full class assertion, which is also the key used to look up its status
        // in the excerpt.
        OWLClassAssertionAxiom assertion = getOWLDataFactory().getOWLClassAssertionAxiom( getRootObject(), type );
        ModelExcerpt.AxiomStatus status = getExcerptController().getExcerpt().getStatus( assertion );
        return new ModelIndividualTypeSectionRow( this.getOWLEditorKit(), this, null, getRootObject(), assertion, status.isMandatory(), status.isInferred(), status.isAsserted() );
    }

    public void dispose() {
        // the editor is only created on first use
        if ( editor != null ) {
            editor.dispose();
        }
    }
}
