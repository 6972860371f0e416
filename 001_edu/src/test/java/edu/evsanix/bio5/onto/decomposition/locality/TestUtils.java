/*
 * Gathers into one set the class expressions nested in every axiom of an ontology, so an
 * expression used by several axioms is returned once; the finder tests take from it the
 * expressions they check.
 */
package edu.evsanix.bio5.onto.decomposition.locality;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLOntology;

public class TestUtils {

	/**
	 * @return every class expression nested in the axioms of the ontology
	 */
	public static Collection<OWLClassExpression> collectClassExpressions(OWLOntology ontology) {
		Set<OWLClassExpression> classes = new HashSet<OWLClassExpression>();
		for (OWLAxiom axiom : ontology.getAxioms()) {
			classes.addAll(axiom.getNestedClassExpressions());
		}
		return classes;
	}
}
