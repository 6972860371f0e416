package edu.evsanix.bio5.onto.decomposition.locality;

import com.clarkparsia.owlapi.modularity.locality.LocalityClass;
import com.clarkparsia.owlapi.modularity.locality.SyntacticLocalityEvaluator;

import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;

/**
 * Oracle for the finders: C is Top-equivalent for a signature iff SubClassOf(owl:Thing, C) is
 * syntactically local for it.
 */
public class TopEquivalenceEvaluator {

	public boolean isTopEquivalent(OWLClassExpression clazz, Set<OWLEntity> sig,
			LocalityClass lClass) {
		OWLDataFactory factory = OWLManager.getOWLDataFactory();
		return new SyntacticLocalityEvaluator(lClass).isLocal(
				factory.getOWLSubClassOfAxiom(factory.getOWLThing(), clazz), sig);
	}
}
