package edu.evsanix.bio5.onto.decomposition;

/**
 * Interface for algorithms that create an Index for an Atomic Decomposition.
 */
public interface ADIndexBuilder
{
  /**
   * Builds an index for the given atomic decomposition.
   */
  void index(AtomicDecomposition ad);
}
