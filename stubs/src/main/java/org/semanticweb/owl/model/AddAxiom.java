// Replaces OWL API 2's AddAxiom (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public class AddAxiom extends OWLOntologyChange {

    public AddAxiom(OWLOntology ontology, OWLAxiom axiom) {
        super(ontology, axiom);
    }

    public void accept(OWLOntologyChangeVisitor visitor) {
        visitor.visit(this);
    }
}
