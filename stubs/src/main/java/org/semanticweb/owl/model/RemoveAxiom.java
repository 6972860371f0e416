// Replaces OWL API 2's RemoveAxiom (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public class RemoveAxiom extends OWLOntologyChange {

    public RemoveAxiom(OWLOntology ontology, OWLAxiom axiom) {
        super(ontology, axiom);
    }

    public void accept(OWLOntologyChangeVisitor visitor) {
        visitor.visit(this);
    }
}
