package edu.evsanix.bio5.onto.decomposition;

import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

/**
 * Interface for algorithms that compute Atomic Decompositions of ontologies
 */
public interface ADAlgorithm {

	/**
	 * Callers pass the manager that loaded the ontology.
	 */
	AtomicDecomposition decompose(OWLOntologyManager mgr, OWLOntology ontology);

}
