// Stands in for Protégé 4's OWLFrameSectionRowObjectEditorHandler (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.frame;

import java.util.Set;

/**
 * Takes the objects an editor produced.
 */
public interface OWLFrameSectionRowObjectEditorHandler<E> {

    void handleEditingFinished(Set<E> editedObjects);
}
