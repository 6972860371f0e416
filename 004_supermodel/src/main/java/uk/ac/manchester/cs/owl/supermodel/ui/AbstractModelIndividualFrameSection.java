/*
 * A base frame section that holds the rows shown for one individual, the root object, in a list
 * and builds each row through the subclass's createRow. When an editor finishes,
 * handleEditingFinished turns each edited object into an axiom with the subclass's createAxiom. It
 * applies that axiom to the excerpt of the ExcerptController, marks it asserted and appends a row,
 * then tells the owning ModelIndividualFrame that its content changed. The editor comes from
 * getObjectEditor on first use and registers this section as its handler. setRootObject and
 * setExcerptController must both have been called before an edit can add anything.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.OWLFrameSection;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRow;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRowObjectEditor;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRowObjectEditorHandler;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLIndividualAxiom;
import org.semanticweb.owl.model.OWLObject;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.IndividualController;
import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;

public abstract class AbstractModelIndividualFrameSection
        <D extends OWLObject, A extends OWLIndividualAxiom>
        implements OWLFrameSection<OWLIndividual, A, D>,
        OWLFrameSectionRowObjectEditorHandler<D>,
        IndividualController {

    private static final Logger logger =
            Logger.getLogger(AbstractModelIndividualFrameSection.class);

    /**
     * Set from the constructor and returned by canAdd.
     */
    private boolean canAddRows;
    private ExcerptController excerptController;

    /**
     * Created on the first call to getEditor and kept for later calls, so dispose only has
     * something to release once that has happened.
     */
    private OWLFrameSectionRowObjectEditor<D> editor;


    private ModelIndividualFrame theFrame;
    private String theLabel;
    private OWLIndividual rootObject;
    /**
     * Rows in insertion order. Callers read them through getRows and change them only through
     * addRow and clear.
     */
    private List<OWLFrameSectionRow<OWLIndividual, A, D>> rows =
            new LinkedList<OWLFrameSectionRow<OWLIndividual, A, D>>();
    private OWLEditorKit editorKit;


    public AbstractModelIndividualFrameSection(OWLEditorKit editorKit,
                                               ModelIndividualFrame owlFrame,
                                               boolean canAddRows,
                                               String title) {
        this.theFrame = owlFrame;
        this.theLabel = title;
        this.editorKit = editorKit;
        this.canAddRows = canAddRows;
    }


    /**
     * Empties the section so that a later addRows does not append to stale rows.
     */
    protected void clear() {
        rows.clear();
    }


    protected abstract A createAxiom(D object);


    public abstract OWLFrameSectionRowObjectEditor<D> getObjectEditor();


    public boolean canAdd() {
        return canAddRows;
    }


    /**
     * Appends one row per description, in the list's order, after any rows already present.
     */
    public void addRows(List<D> descriptions) {
        for (D type : descriptions) {
            addRow(type);
        }
    }


    public void addRow(D assertion) {
        rows.add(createRow(assertion));
    }

    public void addRow(OWLFrameSectionRow<OWLIndividual, A, D> row) {
        rows.add(row);
    }


    public OWLDataFactory getOWLDataFactory() {
        return editorKit.getOWLModelManager().getOWLDataFactory();
    }


    protected OWLEditorKit getOWLEditorKit() {
        return editorKit;
    }


    /**
     * Orders rows by the text of their axioms, compared with String.compareTo. The order is
     * lexicographic and case-sensitive, so an axiom rendered "B" sorts before one rendered "a".
     */
    public Comparator<OWLFrameSectionRow<OWLIndividual, A, D>> getRowComparator() {
        return new Comparator<OWLFrameSectionRow<OWLIndividual, A, D>>() {

            public int compare(OWLFrameSectionRow<OWLIndividual, A, D> o1,
                               OWLFrameSectionRow<OWLIndividual, A, D> o2) {
                return o1.getAxiom().toString().compareTo(
                        o2.getAxiom().toString());
            }
        };
    }


    public void setExcerptController(ExcerptController controller) {
        excerptController = controller;
    }


    public ExcerptController getExcerptController() {
        return excerptController;
    }


    public boolean canAddRows() {
        return false;
    }


    public void dispose() {
        // The editor is created lazily and may never have been requested
        if (editor != null) {
            editor.dispose();
        }
    }


    /**
     * Builds the editor once from getObjectEditor and makes this section its handler, so a
     * finished edit calls back into handleEditingFinished. The editor is cleared on every call so
     * that a reused editor opens empty. A subclass that returns null gets null here each time.
     */
    public OWLFrameSectionRowObjectEditor<D> getEditor() {
        if (editor == null) {
            OWLFrameSectionRowObjectEditor<D> ed = getObjectEditor();
            if (ed != null) {
                ed.setHandler(this);
            }
            this.editor = ed;
        }
        if (editor != null) {
            editor.clear();
        }
        return editor;
    }


    public ModelIndividualFrame getFrame() {
        return theFrame;
    }


    public String getLabel() {
        return theLabel;
    }


    public OWLIndividual getRootObject() {
        return rootObject;
    }


    /**
     * List.indexOf gives -1 for a row that is not in this section.
     */
    public int getRowIndex(OWLFrameSectionRow row) {
        return rows.indexOf(row);
    }


    public List<OWLFrameSectionRow<OWLIndividual, A, D>> getRows() {
        // A read-only view: it reflects later addRow and clear calls, but callers cannot change
        // the rows through it.
        return Collections.unmodifiableList(rows);
    }


    public void setRootObject(OWLIndividual individual) {
        logger.debug("AbstractModelIndividualFrameSection.setRootObject()");
        rootObject = individual;
    }


    public boolean canAcceptDrop(List<OWLObject> objects) {
        return false;
    }


    public boolean dropObjects(List<OWLObject> objects) {
        return false;
    }


    public String getName() {
        return getLabel();
    }


    public String getRowLabel(OWLFrameSectionRow row) {
        return "";
    }


    /**
     * Each edited object becomes one axiom, one excerpt change and one row. Two edited objects
     * therefore add two axioms and two rows.
     */
    public void handleEditingFinished(Set<D> editedObjects) {
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuilder().append("Inserting ").append(
            editedObjects.size()).append(" Descriptions into ModelIndividualFrameSection.").toString());
        }

        OWLIndividual indiv = getRootObject();

        // With no root individual nothing is added, but the frame is still notified at the end.
        if (indiv != null) {
            // Throws a NullPointerException if no excerpt controller has been set.
            ModelExcerpt excerpt = getExcerptController().getExcerpt();
            for (D desc : editedObjects) {
                A axiom = createAxiom(desc);
                AddAxiom change = new AddAxiom(getExcerptController().getExcerpt(),
                        axiom);
                excerpt.applyChange(change);
                // The new axiom is marked asserted after it is added. The frame's refill puts an
                // asserted axiom under Pending unless the excerpt also reports it inferred.
                excerpt.makeAsserted(axiom, true);
                // The row appears at once, without waiting for the frame to refill from the
                // excerpt.
                addRow(createRow(desc));
            }

        }
        // Fires even when no axiom was added.
        getFrame().fireContentChanged();
    }


    public abstract OWLFrameSectionRow<OWLIndividual, A, D> createRow(D object);


}
