// Replaces OWL API 2's OWLAxiomVisitor (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLAxiomVisitor {

    void visit(OWLClassAssertionAxiom axiom);

    void visit(OWLObjectPropertyAssertionAxiom axiom);

    void visit(OWLDataPropertyAssertionAxiom axiom);

    void visit(OWLSubClassAxiom axiom);
}
