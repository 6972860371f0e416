/*
 * Writes the MSS label figures of a persisted decomposition to the CSV writer; the cast throws
 * ClassCastException for any other persistent type.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;

import java.io.IOException;
import java.io.Writer;

public class ADLabelStatsTaskRunner implements ADProcessingTaskRunner
{

  @Override
  public void process(PersistentAtomicDecomposition ad, Writer csvWriter) throws IOException
  {
    csvWriter.write(MSSStatsEvaluator.evalMSSLabels((AtomicDecomposition) ad)
        .toString());
  }

}
