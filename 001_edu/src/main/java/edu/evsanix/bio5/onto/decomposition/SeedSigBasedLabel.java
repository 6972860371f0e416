/*
 * Labels an atom with a collection of seed signatures, each a set of entities, and answers
 * relevance queries by comparing a query signature with that collection through SetUtils. A
 * complete label also treats every query that is not relevant as irrelevant. The collection is
 * held as given, not copied, so getSeedSignatures, iterator and both tests see any later change
 * the caller makes to it.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLEntity;

import uk.ac.manchester.cs.util.SetUtils;

public class SeedSigBasedLabel implements Label, Iterable<Set<OWLEntity>> {

	private Collection<Set<OWLEntity>> m_seedSigs = null;
	private boolean m_complete = false;

	public SeedSigBasedLabel(Collection<Set<OWLEntity>> seedSigs) {
		this(seedSigs, false);
	}

	public SeedSigBasedLabel(Collection<Set<OWLEntity>> seedSigs, boolean complete) {
		m_complete = complete;
		m_seedSigs = seedSigs;
	}

	public Collection<Set<OWLEntity>> getSeedSignatures() {
		return m_seedSigs;
	}

	@Override
	public Iterator<Set<OWLEntity>> iterator() {
		return m_seedSigs.iterator();
	}

	/* (non-Javadoc)
	 * @see edu.evsanix.bio5.onto.decomposition.Label#isAtomRelevant(java.util.Set)
	 */
	@Override
	public boolean isAtomRelevant(Set<OWLEntity> querySig) {
		return SetUtils.containsSubset(m_seedSigs, querySig);
	}

	/* (non-Javadoc)
	 * @see edu.evsanix.bio5.onto.decomposition.Label#isAtomIrrelevant(java.util.Set)
	 */
	@Override
	public boolean isAtomIrrelevant(Set<OWLEntity> querySig) {
		//irrelevant if there is a superset of querySig in
		//seed sig collection or the label is complete and querySig is not relevant
		return SetUtils.containsSuperset(m_seedSigs, querySig, true) || 
		m_complete && !isAtomRelevant(querySig);
	}
	
	@Override
	public String toString() {
		// Each entity is rendered through OntologyUtils.termToString and the string sets are
		// gathered in a HashSet, so order is lost and signatures that render alike print once;
		// seeds {X,A} and {X,B} print as two two-element sets in either order.
		Set<Set<String>> set = new HashSet<Set<String>>();
		for (Set<OWLEntity> sig : m_seedSigs) {
			Set<String> sigStr = new HashSet<String>();
			for (OWLEntity term : sig) {
				sigStr.add(OntologyUtils.termToString(term));
			}
			set.add(sigStr);
		}
		return set.toString();
	}

	/* (non-Javadoc)
	 * @see edu.evsanix.bio5.onto.decomposition.Label#isComplete()
	 */
	@Override
	public boolean isComplete() {
		return m_complete;
	}

}
