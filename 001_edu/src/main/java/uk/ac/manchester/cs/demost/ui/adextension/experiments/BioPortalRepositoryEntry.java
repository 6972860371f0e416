/*
 * Describes one BioPortal ontology by id, abbreviation and format, and can download it through the
 * BioPortal REST service into a fresh OWL manager.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owl.ontologyrepositoryapi.MissingImportsTreatment;
import uk.ac.manchester.cs.owl.ontologyrepositoryapi.OntologyRepository;
import uk.ac.manchester.cs.owl.ontologyrepositoryapi.OntologyRepositoryEntryImpl;

public class BioPortalRepositoryEntry extends OntologyRepositoryEntryImpl {

	private String id;

	private String abbrev;
	
	private String format;
	
	public BioPortalRepositoryEntry(OntologyRepository repository, String displayName, String id, String abbrev, String format) {
		super(repository, displayName);
		this.id = id;
		this.abbrev = abbrev;
		this.format = format;
	}
	
	public String getId() {
		return id;
	}
	
	public String getAbbreviation() {
		return abbrev;
	}
	
	public String getFormat() {
		return format;
	}

	public boolean isOWLCompatibleFormat() {
		// Case-insensitive substring test: "OWL-DL" and "obo" give true, and "RRF" gives false.
		String upperFormat = format.toUpperCase();
		
		if (upperFormat.indexOf("OWL") == -1 && upperFormat.indexOf("OBO") == -1)
			return false;
		
		return true;
	}
	

	public OWLOntology loadOntology(MissingImportsTreatment missingImportsTreatment) throws OWLOntologyCreationException {
		final OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		// With IGNORE, imports that cannot be found are skipped silently instead of failing the
		// load.
		if (missingImportsTreatment.equals(MissingImportsTreatment.IGNORE)) {
			manager.setSilentMissingImportsHandling(true);
		}
		
		String request = "http://rest.bioontology.org/bioportal/virtual/download/" +
		id +
		"?apikey=YOUR_API_KEY&" +
		"userapikey=";
		
		// Prints an equivalent curl command that saves the download as <id>.zip, so the file can
		// be fetched by hand.
		System.out.println("curl " + request + " > " + id + ".zip");
		
		IRI requestIRI = IRI.create(request);
		return manager.loadOntology(requestIRI);
	}

	/**
	 * Builds the same download address as loadOntology without loading anything.
	 */
	public String printloadOntology() {
		return "http://rest.bioontology.org/bioportal/virtual/download/" +
		id +
		"?apikey=YOUR_API_KEY&" +
		"userapikey=";
	}

	/**
	 * For id 1000, format OWL, abbreviation ABC and display name Foo, this gives: RepositoryEntry(
	 * 1000 OWL "ABC" "Foo" ).
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RepositoryEntry( ");
		sb.append(id);
		sb.append(" ");
		sb.append(format);
		sb.append(" \"");
		sb.append(abbrev);
		sb.append("\" \"");
		sb.append(getDisplayName());
		sb.append("\" )");
		return sb.toString();
	}
}
