// Stands in for Protégé 4's OWLFrameSectionRowObjectEditor (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.frame;

import javax.swing.JComponent;

/**
 * Edits one object of a section; the list shows its component and hands the edited object to
 * its handler.
 */
public interface OWLFrameSectionRowObjectEditor<E> {

    JComponent getEditorComponent();

    /**
     * Null when the contents do not make a valid object.
     */
    E getEditedObject();

    void clear();

    void dispose();

    void setHandler(OWLFrameSectionRowObjectEditorHandler<E> handler);

    OWLFrameSectionRowObjectEditorHandler<E> getHandler();
}
