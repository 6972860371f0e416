// Replaces OWL API 2's OWLAxiomVisitorAdapter (a small working replacement written for SuperModel).
package org.semanticweb.owl.util;

import org.semanticweb.owl.model.OWLAxiomVisitor;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLSubClassAxiom;

/**
 * Visits every axiom kind and does nothing; subclasses pick the kinds they handle.
 */
public class OWLAxiomVisitorAdapter implements OWLAxiomVisitor {

    public void visit(OWLClassAssertionAxiom axiom) {
    }

    public void visit(OWLObjectPropertyAssertionAxiom axiom) {
    }

    public void visit(OWLDataPropertyAssertionAxiom axiom) {
    }

    public void visit(OWLSubClassAxiom axiom) {
    }
}
