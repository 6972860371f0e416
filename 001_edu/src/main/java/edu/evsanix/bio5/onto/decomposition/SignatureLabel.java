/*
 * Label that keeps its own copy of a signature, so later changes to the given collection do not
 * reach it. Its relevance tests and isComplete all answer false, so it never marks an atom
 * relevant, irrelevant or complete.
 */
package edu.evsanix.bio5.onto.decomposition;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLEntity;

public class SignatureLabel implements Label {
	
	private final Set<OWLEntity> mSig;

	public SignatureLabel(final Collection<OWLEntity> sig) {
		mSig = new HashSet<OWLEntity>(sig);
	}
	
	public Set<OWLEntity> getSignature() {
		return mSig;
	}

	/* (non-Javadoc)
	 * @see edu.evsanix.bio5.onto.decomposition.Label#isAtomRelevant(java.util.Set)
	 */
	@Override
	public boolean isAtomRelevant(Set<OWLEntity> querySig) {
		return false;
	}

	/* (non-Javadoc)
	 * @see edu.evsanix.bio5.onto.decomposition.Label#isAtomIrrelevant(java.util.Set)
	 */
	@Override
	public boolean isAtomIrrelevant(Set<OWLEntity> querySig) {
		return false;
	}

	/* (non-Javadoc)
	 * @see edu.evsanix.bio5.onto.decomposition.Label#isComplete()
	 */
	@Override
	public boolean isComplete() {
		return false;
	}

}
