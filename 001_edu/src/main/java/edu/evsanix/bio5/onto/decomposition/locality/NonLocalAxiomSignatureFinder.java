package edu.evsanix.bio5.onto.decomposition.locality;

import java.util.Collection;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;

/**
 * Finds the minimal subsignatures (set-inclusion wise) of a base signature for which an axiom is
 * not local.
 */
public interface NonLocalAxiomSignatureFinder {

	Collection<Set<OWLEntity>> findMinimalSeedSignatures(OWLAxiom axiom,
			Collection<? extends OWLEntity> baseSig);

}
