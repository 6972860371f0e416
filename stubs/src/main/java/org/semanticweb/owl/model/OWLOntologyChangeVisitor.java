// Replaces OWL API 2's OWLOntologyChangeVisitor (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLOntologyChangeVisitor {

    void visit(AddAxiom change);

    void visit(RemoveAxiom change);
}
