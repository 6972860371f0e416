package uk.ac.manchester.cs.owl.ontologyrepositoryapi;

/**
 * One ontology listed by an {@link OntologyRepository}.
 */
public interface OntologyRepositoryEntry {

    String getDisplayName();

    String getAbbreviation();

    /**
     * The format the repository gives for the ontology, e.g. "OWL" or "OBO".
     */
    String getFormat();

    /**
     * True when the ontology can be loaded as OWL.
     */
    boolean isOWLCompatibleFormat();
}
