// Replaces OWL API 2's OWLOntologyChangeVisitorAdapter (a small working replacement written for SuperModel).
package org.semanticweb.owl.util;

import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLOntologyChangeVisitor;
import org.semanticweb.owl.model.RemoveAxiom;

/**
 * Visits every change kind and does nothing; subclasses pick the kinds they handle.
 */
public class OWLOntologyChangeVisitorAdapter implements OWLOntologyChangeVisitor {

    public void visit(AddAxiom change) {
    }

    public void visit(RemoveAxiom change) {
    }
}
