/*
 * Measures atomic decomposition on each ontology in the bioportal folder and writes one CSV row
 * per ontology to a file kept under the tones folder. Each loaded ontology is first prepared for
 * syntactic modularity and saved back through its manager. Its row then starts with the file and
 * its logical axiom count. The row ends in one of three ways: a skip, an exception note, or the
 * stats of a bottom-module decomposition followed by the elapsed milliseconds.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.util.OntologyIterator;
import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * Evaluates the ChiaraDecompositionAlgorithm on a test set of ontologies
 * 
 */
public class ADEvaluator
{
  private static final String BIOPORTAL_FOLDER = "eval/onto/bioportal";

  private static final String TONES_FOLDER     = "eval/onto/tones";

  private static final String CSV_FILE         = TONES_FOLDER
                                                   + "/tones_ad_eval.csv";

  private static final String AD_FOLDER        = TONES_FOLDER + "/atoms";

  static final ModuleType     MODULE_TYPE      = ModuleType.BOT;

  /**
   * Built once with MODULE_TYPE and reused for every ontology, so every decomposed row uses bottom
   * modules.
   */
  private static ADAlgorithm  m_adAlgo         = new ChiaraDecompositionAlgorithm(
                                                   MODULE_TYPE);

  public static void main(final String[] args) throws Exception
  {
    final OntologyIterator iter = new OntologyIterator(BIOPORTAL_FOLDER);
    final File csvFile = new File(CSV_FILE);
    // Deleting and recreating gives a fresh file on each run, so rows never add onto an earlier
    // evaluation.
    if (csvFile.exists())
      csvFile.delete();
    csvFile.createNewFile();
    final BufferedWriter writer = new BufferedWriter(new FileWriter(csvFile));
    try
    {
      while (iter.hasNext())
      {
        final OWLOntology ontology = iter.next();
        final OWLOntologyManager mgr = iter.getCurrentManager();
        if (ontology != null)
        {
          OntologyUtils.prepareForSyntacticModularity(ontology, mgr);
          mgr.saveOntology(ontology);
          System.out.println(ontology.getLogicalAxiomCount() + " logical axioms. ");
          writer.write(iter.getCurrentOntologyFile() + ",");
          writer.write(ontology.getLogicalAxiomCount() + ",");
          // An ontology over 15000 logical axioms ends its row right after the count, for example
          // "x.owl,20000," with nothing more.
          if (ontology.getLogicalAxiomCount() > 15000)
          {
            System.out.println("Too big, skipping");
            writer.newLine();
            continue;
          }
          else
          {
            System.out.print("Decomposing... ");
            long ts = System.currentTimeMillis();
            AtomicDecomposition ad = null;
            try
            {
              ad = m_adAlgo.decompose(mgr, ontology);
            }
            catch (final Exception e)
            {
              // A failing decomposition leaves "file,count,Exception"; that row is not flushed
              // here, only after the next successful row or on close.
              writer.write("Exception");
              writer.newLine();
              continue;
            }

            ts = System.currentTimeMillis() - ts;
            System.out.println("Decomposition done in " + ts + " ms");
            writer.write(ad.stats().toCommaSeparatedString());
            writer.write("," + ts);
            writer.newLine();
            writer.flush();
          }
        }
      }
    }
    finally
    {
      writer.close();
    }
  }
}
