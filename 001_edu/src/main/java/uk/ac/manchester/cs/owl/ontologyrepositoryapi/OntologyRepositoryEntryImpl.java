package uk.ac.manchester.cs.owl.ontologyrepositoryapi;

/**
 * Holds the repository and display name of an entry; subclasses give the rest.
 */
public abstract class OntologyRepositoryEntryImpl implements OntologyRepositoryEntry {

    private final OntologyRepository repository;

    private final String displayName;

    public OntologyRepositoryEntryImpl(OntologyRepository repository, String displayName) {
        this.repository = repository;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
