// Replaces OWL API 2's OWLOntologyChange (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

/**
 * A change of one axiom in one ontology.
 */
public abstract class OWLOntologyChange {

    private final OWLOntology ontology;

    private final OWLAxiom axiom;

    protected OWLOntologyChange(OWLOntology ontology, OWLAxiom axiom) {
        this.ontology = ontology;
        this.axiom = axiom;
    }

    public OWLOntology getOntology() {
        return ontology;
    }

    public OWLAxiom getAxiom() {
        return axiom;
    }

    public abstract void accept(OWLOntologyChangeVisitor visitor);
}
