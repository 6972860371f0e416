// Stands in for Protégé 4's OWLFrameSectionRow (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.frame;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * One row of a section: an axiom about the root R, edited as an E.
 */
public interface OWLFrameSectionRow<R, A extends OWLAxiom, E> {

    A getAxiom();
}
