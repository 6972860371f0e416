package edu.evsanix.bio5.onto.decomposition;

import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;
import uk.ac.manchester.cs.owlapi.modularity.SyntacticLocalityModuleExtractor;

/**
 * The syntactic locality module extractor of the OWL API.
 */
public class SynLocModuleExtractor extends SyntacticLocalityModuleExtractor {

	public SynLocModuleExtractor(OWLOntologyManager manager, OWLOntology ontology,
			ModuleType moduleType) {
		super(manager, ontology, moduleType);
	}
}
