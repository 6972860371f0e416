package uk.ac.manchester.cs.owl.ontologyrepositoryapi;

import java.util.List;

/**
 * A repository that lists ontologies, one entry each.
 */
public interface OntologyRepository {

    String getName();

    List<OntologyRepositoryEntry> getEntries();

    int getEntriesCount();

    OntologyRepositoryEntry getEntry(int index);
}
