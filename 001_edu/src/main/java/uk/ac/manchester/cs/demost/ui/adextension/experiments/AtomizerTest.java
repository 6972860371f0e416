/*
 * Runs the Atomizer over every entry of its base folder, decomposing each ontology that loads and
 * skipping entries that give null.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import java.io.File;

import org.semanticweb.owlapi.model.OWLOntology;

public class AtomizerTest {
	public static void main(String[] args) {
		Atomizer a = new Atomizer(Atomizer.ONTOLOGIES_DIRECTORY_NAME);
		
		for (File f : a.listFiles()) {
			OWLOntology o = a.getOntology(f);
			
			if (o != null) {
				System.out.println("AtomizerTest.main() " + f.getName());
				a.decompose(o);
			}
		}
	}
}
