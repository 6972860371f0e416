/*
 * A frame list for an individual's frame that deletes rows by removing their axioms from the
 * excerpt. It also shows buttons that each row supplies itself. The excerpt is obtained from the
 * ExcerptController passed to the constructor.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import java.util.List;

import org.protege.editor.core.ui.list.MListButton;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.OWLFrame;
import org.protege.editor.owl.ui.framelist.OWLFrameList2;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.RemoveAxiom;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;

public class ModelFrameList2 extends OWLFrameList2<OWLIndividual> {


    private ExcerptController controller;

    public ModelFrameList2(OWLEditorKit editorKit, OWLFrame<OWLIndividual> frame,
                           ExcerptController controller) {
        super(editorKit, frame);
        this.controller = controller;
    }


    /**
     * Selected values that are not rows, such as section headers, are skipped.
     */
    public void handleDelete() {
        Object[] delObjects = getSelectedValues();
        ModelExcerpt theExcerpt = controller.getExcerpt();

        // Each selected row removes its own axiom, so deleting three rows applies three separate
        // RemoveAxiom changes.
        for (Object o : delObjects) {
            if (!(o instanceof ModelIndividualSectionRow)) {
                continue;
            }
            ModelIndividualSectionRow row = (ModelIndividualSectionRow) o;
            RemoveAxiom rem = new RemoveAxiom(theExcerpt, row.getAxiom());
            theExcerpt.applyChange(rem);
        }
        // Setting the same root object again lets the frame rebuild its sections from the changed
        // excerpt, so the deleted rows disappear.
        getFrame().setRootObject(getRootObject());
    }


    /**
     * Model rows provide their own extra buttons, such as negate. Every other value gets the
     * default buttons.
     */
    protected List<MListButton> getButtons(Object value) {
        if (value instanceof ModelIndividualSectionRow) {
            ModelIndividualSectionRow row = (ModelIndividualSectionRow) value;
            return row.getAdditionalButtons();
        }
        return super.getButtons(value);
    }
}
