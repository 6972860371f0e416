// Stands in for Protégé 4's OWLComponentFactory (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.util;

import org.protege.editor.owl.ui.frame.OWLFrameSectionRowObjectEditor;
import org.semanticweb.owl.model.OWLDescription;

/**
 * Makes the editors that views use.
 */
public interface OWLComponentFactory {

    /**
     * An editor of a class description, showing the given one (or nothing when null).
     */
    OWLFrameSectionRowObjectEditor<OWLDescription> getOWLClassDescriptionEditor(OWLDescription description);
}
