// Stands in for Protégé 4's OWLFrameSection (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.frame;

import java.util.List;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * A titled part of a frame: rows of axioms A about the root R, and an editor of E objects when
 * rows can be added.
 */
public interface OWLFrameSection<R, A extends OWLAxiom, E> {

    String getLabel();

    List<OWLFrameSectionRow<R, A, E>> getRows();

    boolean canAdd();

    OWLFrameSectionRowObjectEditor<E> getEditor();

    R getRootObject();

    void setRootObject(R rootObject);

    void dispose();
}
