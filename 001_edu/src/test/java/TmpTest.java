/*
 * Loads test_data/test.rdf relative to the working directory, then prints its logical axiom count
 * and each logical axiom; with no assertions, it fails only if loading throws.
 */
import java.io.File;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

public class TmpTest {

	@Test
	public void test() throws Exception {
		OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
		OWLOntology ontology = mgr.loadOntologyFromOntologyDocument(new File(
				"test_data/test.rdf"));
		System.out.println(ontology.getLogicalAxiomCount());
		for (OWLAxiom axiom : ontology.getLogicalAxioms())
			System.out.println(axiom);
	}

}
