/*
 * Loads each decomposition persisted under the bioportal top-module folder, runs one task on it
 * and writes one CSV row per decomposition, starting with its folder name, into a file recreated
 * on every run.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.persistent.file.DiskADIterator;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/**
 * Runs a processing task on all the decompositions persisted in a folder
 * 
 */
public class AllDecompositionsEvaluator
{

  private static final String         BIOPORTAL_AD_FOLDER = "eval/onto/bioportal-ad-top";

  private static final String         BIOPORTAL_FOLDER    = "eval/onto/bioportal/";

  private static final String         CSV_FILE            = "eval/bioportal_top_ad.csv";

  private static ADProcessingTaskRunner m_taskRunner        = new ADStatsTaskRunner();

  public static void main(final String[] args) throws Exception
  {
    // The argument "labels" writes the label figures instead of the decomposition's.
    if (args.length > 0 && args[0].equals("labels")) m_taskRunner = new ADLabelStatsTaskRunner();
    DiskADIterator iter = new DiskADIterator(new File(BIOPORTAL_AD_FOLDER));

    final File csvFile = new File(CSV_FILE);
    if (csvFile.exists())
      csvFile.delete();
    csvFile.createNewFile();
    final Writer writer = new FileWriter(csvFile);
    while (iter.hasNext())
    {
      final PersistentAtomicDecomposition ad = iter.next();
      // A decomposition that fails to load gets no row, only a message on standard error.
      if (ad != null)
      {
        System.out.println("Processing... " + iter.getCurrentFolder().getName());
        long ts = System.currentTimeMillis();
        try
        {
          // The name is written before the task runs, so a failure still yields "name,Exception:
          // message" on its own line.
          writer.write(iter.getCurrentFolder().getName() + ",");
          m_taskRunner.process(ad, writer);
        }
        catch (final Exception e)
        {
          writer.write("Exception: " + e.getMessage());
          writer.write("\n");
          continue;
        }
        ts = System.currentTimeMillis() - ts;
        System.out.println(" done in " + ts + " ms");
        // The task writes no newline itself, so each row ends here, and flushing per row keeps
        // finished rows on disk.
        writer.write("\n");
        writer.flush();
      }
      else
        System.err.println("LAD loading failed");

    }
    writer.close();
  }
}
