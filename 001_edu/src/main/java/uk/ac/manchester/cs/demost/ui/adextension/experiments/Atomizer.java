/*
 * Loads ontologies from a folder of per-ontology subfolders and splits each one into atoms. The
 * constructor lists the base folder's entries and builds one IRI mapper over the whole folder.
 * getOntology then picks a subfolder's main file and loads it in a fresh manager that shares that
 * mapper. decompose runs the bottom-module decomposition on the loaded ontology.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.util.AutoIRIMapper;

import uk.ac.manchester.cs.demost.ui.adextension.ChiaraAtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.ChiaraDecompositionAlgorithm;
import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

public class Atomizer {
	private File baseFile;
	private File[] folders;
	AutoIRIMapper mapper;
	
	public File[] listFiles() { return folders; }
	
	/**
	 * Accepts only names ending in _main.owl or _main.owl.zip; for example go_main.owl passes and
	 * go.owl is rejected.
	 */
	final FilenameFilter filenameFilter = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			if (!name.endsWith("_main.owl") && !name.endsWith("_main.owl.zip"))
				return false;
			
			return true;
		}
	};
		
	public Atomizer(String baseFolder) {
		baseFile = new File(baseFolder);
		// The second argument makes the mapper scan subfolders too, so imports can resolve to any
		// local file under the base folder.
		mapper = new AutoIRIMapper(baseFile, true);
		// Holds only the direct children; File.listFiles gives null if the base path is not a
		// readable directory.
		folders = baseFile.listFiles();
	}
	
	public static String ONTOLOGIES_DIRECTORY_NAME = "/Users/researcher/bioportal_30_nov_2011";
	
	public OWLOntology getOntology(File folder) {
		if (folder.isDirectory()) {
			File[] files = folder.listFiles(filenameFilter);
			
			if (files.length == 0) {
				System.out.println("Atomize.getOntology() No main file for " + folder);
				return null;
			}
			
			if (files.length > 1)
				System.out.println("Atomize.getOntology() More than one main file for " + folder + ", using: " + files[0].getName());
			
			// When several files match, the first in listing order wins, and that order is
			// whatever the file system returns.
			File f = files[0];
			
			try {
				OWLOntologyManager m = OWLManager.createOWLOntologyManager();
				m.addIRIMapper(mapper);
				return m.loadOntologyFromOntologyDocument(f);
			}
			catch (Throwable e) {
				System.out.println("Atomize.main() " + f.getName());
				e.printStackTrace(System.out);
			}
			
		}
		
		return null;
	}
	
	/**
	 * Uses bottom-locality modules and the manager that already holds the ontology, so its imports
	 * stay available.
	 */
	public ChiaraAtomicDecomposition decompose(OWLOntology o) {
		ChiaraDecompositionAlgorithm chiaraDecompositionAlgorithm = new ChiaraDecompositionAlgorithm(ModuleType.BOT);
		return chiaraDecompositionAlgorithm.decompose(o.getOWLOntologyManager(), o);
	}
	
	/**
	 * Decomposes through the ontology IRI and a one-element ontology set, and prints the IRI with
	 * the atom count before returning.
	 */
	public AtomicDecomposition old_decompose(OWLOntology o) {
		ChiaraDecompositionAlgorithm chiaraDecompositionAlgorithm = new ChiaraDecompositionAlgorithm(ModuleType.BOT);
		
		AtomicDecomposition d = chiaraDecompositionAlgorithm.decompose(o.getOWLOntologyManager(), o.getOntologyID().getOntologyIRI(), Collections.singleton(o));
		
		Set<Atom> atoms = d.getAtoms();
		
		System.out.println(o.getOntologyID().getOntologyIRI() + "\t" + atoms.size());
		
		return d;
	}
}
