package edu.evsanix.bio5.onto.decomposition.persistent;

/**
 * Loads an atomic decomposition from where it was persisted.
 */
public interface ADLoader
{
  PersistentAtomicDecomposition load() throws ADPersistenceException;
}
