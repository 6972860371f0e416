// Stands in for Protégé 4's AbstractOWLClassViewComponent (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.view;

import javax.swing.JPanel;

import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.model.OWLModelManager;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;

/**
 * A view that follows the class the user selects. The host sets the editor kit, calls
 * initialiseClassView once, setSelectedClass on each selection and disposeView at the end.
 */
public abstract class AbstractOWLClassViewComponent extends JPanel {

    private OWLEditorKit editorKit;


    public void setOWLEditorKit(OWLEditorKit editorKit) {
        this.editorKit = editorKit;
    }


    public OWLEditorKit getOWLEditorKit() {
        return editorKit;
    }


    public OWLModelManager getOWLModelManager() {
        return editorKit.getOWLModelManager();
    }


    public OWLDataFactory getOWLDataFactory() {
        return getOWLModelManager().getOWLDataFactory();
    }


    public void setSelectedClass(OWLClass cls) {
        updateView(cls);
    }


    public abstract void initialiseClassView() throws Exception;


    /**
     * Shows the selected class; returns the class shown.
     */
    protected abstract OWLClass updateView(OWLClass selectedClass);


    public abstract void disposeView();
}
