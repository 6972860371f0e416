// Stands in for Protégé 4's AbstractOWLFrameSectionRowObjectEditor (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.frame;

/**
 * Keeps the editor's handler.
 */
public abstract class AbstractOWLFrameSectionRowObjectEditor<E> implements OWLFrameSectionRowObjectEditor<E> {

    private OWLFrameSectionRowObjectEditorHandler<E> handler;


    public void setHandler(OWLFrameSectionRowObjectEditorHandler<E> handler) {
        this.handler = handler;
    }


    public OWLFrameSectionRowObjectEditorHandler<E> getHandler() {
        return handler;
    }
}
