/*
 * Writes the comma-separated stats of a persisted decomposition, cast to AtomicDecomposition.
 * AllDecompositionsEvaluator adds the leading name and the newline that complete the row.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;

import java.io.IOException;
import java.io.Writer;

public class ADStatsTaskRunner implements ADProcessingTaskRunner
{
  @Override
  public void process(final PersistentAtomicDecomposition ad, final Writer csvWriter)
    throws IOException
  {
    final ADStats stats = ((AtomicDecomposition) ad).stats();
    
    csvWriter.write(stats.toCommaSeparatedString());
  }
}
