package edu.evsanix.bio5.onto.decomposition;

/**
 * Implementations set labels on the AD's atoms in place; nothing is returned.
 */
public interface AtomLabelingAlgorithm
{

  /**
   * Computes the labels of the specified AD. The labels are set to the atoms of
   * this AD.
   * 
   * @param ad
   *          the AD to compute the labels for
   */
  void compute(AtomicDecomposition ad);

}
