package uk.ac.manchester.cs.owl.ontologyrepositoryapi;

/**
 * What loading an entry does with an import that cannot be loaded: IGNORE skips it, FAIL fails
 * the load.
 */
public enum MissingImportsTreatment {
    IGNORE, FAIL
}
