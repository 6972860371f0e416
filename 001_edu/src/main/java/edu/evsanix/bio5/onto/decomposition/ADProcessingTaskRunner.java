package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;

import java.io.IOException;
import java.io.Writer;

/**
 * Interface for all tasks that will be performed on a AtomicDecomposition that
 * has been persisted to disk
 */
public interface ADProcessingTaskRunner
{
  /**
   * Processes a persistent AD
   * 
   * @param ad
   *          the AD to process
   * @param csvWriter
   *          the comma separated writer
   * @throws IOException
   */
  void process(PersistentAtomicDecomposition ad, Writer csvWriter)
    throws IOException;
}
