/*
 * Standalone program that loads one fixed remote ontology, merges its imports closure into a
 * single ontology, decomposes it into atoms with bottom-locality modules, labels the atoms with
 * seed signatures and writes the result to a local XML database. One static manager serves both
 * loading and decomposition, so the merged ontology and the decomposition work through the same
 * manager.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.decomposition.persistent.xml.XMLDBPersister;
import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.net.URI;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.util.OWLOntologyImportsClosureSetProvider;
import org.semanticweb.owlapi.util.OWLOntologyMerger;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

public class SingleADExaminer {

	final static String ONTO_URI = "http://sweet.jpl.nasa.gov/2.2/sweetAll.owl";
			
	static OWLOntologyManager m_mgr = OWLManager.createOWLOntologyManager();

	private static OWLOntology loadOntology(String uri) throws Exception {
		OWLOntology ontology =
			m_mgr.loadOntologyFromOntologyDocument(IRI.create(URI.create(uri)));
		OWLOntologyImportsClosureSetProvider isp =
			new OWLOntologyImportsClosureSetProvider(m_mgr, ontology);
		OWLOntologyMerger merger = new OWLOntologyMerger(isp);
		OWLOntology merged = merger.createMergedOntology(m_mgr,
				IRI.create(
				new StringBuilder(ontology.getOntologyID().getOntologyIRI()
						.toString()).append("/importclosure").toString()));
		
		OntologyUtils.prepareForSyntacticModularity(merged, m_mgr);
		// Reports how many logical axioms the decomposition will partition, counted on the merged
		// and prepared ontology.
		System.out.println(
				new StringBuilder(String.valueOf(merged.getLogicalAxiomCount()))
				.append(" axioms to be partitioned")
				.toString()
				);
		return merged;
	}
	
	public static void main(final String[] args) throws Exception {
		final OWLOntology ontology = loadOntology(ONTO_URI);
		final ChiaraDecompositionAlgorithm algo =
			new ChiaraDecompositionAlgorithm(ModuleType.BOT);
		final AtomicDecomposition ad = algo.decompose(m_mgr, ontology);
		System.out.println(ad.stats());
		final AtomLabelingAlgorithm labelAlgo = new SignatureBasedLabelingAlgorithm();
		// Labeling runs before persisting so the atoms carry their labels by the time persist
		// reads the decomposition.
		labelAlgo.compute(ad);
		
		final XMLDBPersister persister = new XMLDBPersister("xmldb:exist://localhost:8080/exist/xmlrpc/db",
				"SWEET", "admin", "");
		persister.persist(ad);	
	}

}
