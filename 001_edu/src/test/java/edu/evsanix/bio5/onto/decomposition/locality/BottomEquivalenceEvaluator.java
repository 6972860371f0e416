package edu.evsanix.bio5.onto.decomposition.locality;

import com.clarkparsia.owlapi.modularity.locality.LocalityClass;
import com.clarkparsia.owlapi.modularity.locality.SyntacticLocalityEvaluator;

import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;

/**
 * Oracle for the finders: C is Bottom-equivalent for a signature iff SubClassOf(C, owl:Nothing)
 * is syntactically local for it.
 */
public class BottomEquivalenceEvaluator {

	private TopEquivalenceEvaluator m_topEvaluator = null;

	/**
	 * The evaluator of the complements: C is Bottom-equivalent iff not C is Top-equivalent.
	 */
	public void setTopEvaluator(TopEquivalenceEvaluator topEvaluator) {
		m_topEvaluator = topEvaluator;
	}

	public boolean isBottomEquivalent(OWLClassExpression clazz, Set<OWLEntity> sig,
			LocalityClass lClass) {
		OWLDataFactory factory = OWLManager.getOWLDataFactory();
		boolean bot = new SyntacticLocalityEvaluator(lClass).isLocal(
				factory.getOWLSubClassOfAxiom(clazz, factory.getOWLNothing()), sig);
		if (m_topEvaluator != null
				&& bot != m_topEvaluator.isTopEquivalent(factory.getOWLObjectComplementOf(clazz), sig, lClass)) {
			throw new IllegalStateException("Bottom and complement's Top equivalence disagree on " + clazz);
		}
		return bot;
	}
}
