/*
 * Loads each ontology in the bioportal folder, hands it to a task runner and writes one CSV row
 * per loaded ontology into a file recreated on every run. By default the runner is an
 * XMLDBPersistingTaskRunner using bottom modules.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.util.OntologyIterator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * Runs a processing task on all the ontologies in a folder
 * 
 */
public class AllOntologiesEvaluator
{

  private static final String         BIOPORTAL_FOLDER = "eval/onto/bioportal";

  private static final String         CSV_FILE         = "eval/bioportal_ad_fme_eval.csv";

  private static OntologyProcessingTaskRunner m_taskRunner     = new XMLDBPersistingTaskRunner(ModuleType.BOT, "xmldb:exist://localhost:8080/exist/xmlrpc/db/BioPortal", "admin", "");

  /**
   * An argument that names no ModuleType constant makes valueOf throw IllegalArgumentException
   * before the CSV file is touched.
   */
  public static void main(final String[] args) throws Exception
  {
    // A module type as argument (e.g. TOP) writes the decompositions to disk instead.
    if (args.length > 0) m_taskRunner = new ADPersistingTaskRunner(ModuleType.valueOf(args[0]));
    OntologyIterator iter = new OntologyIterator(BIOPORTAL_FOLDER);

    final File csvFile = new File(CSV_FILE);
    if (csvFile.exists())
      csvFile.delete();
    csvFile.createNewFile();
    final BufferedWriter writer = new BufferedWriter(new FileWriter(csvFile));
    while (iter.hasNext())
    {
      final OWLOntology ontology = iter.next();
      final OWLOntologyManager mgr = iter.getCurrentManager();
      if (ontology != null)
      {
        System.out.print("Processing... ");
        writer.write(iter.getCurrentOntologyFile() + ",");

        long ts = System.currentTimeMillis();
        try
        {
          // The file must be set before process for each ontology, since a runner such as
          // ADPersistingTaskRunner derives its output folder from it.
          m_taskRunner.setOntologyFile(iter.getCurrentOntologyFile());
          m_taskRunner.process(ontology, mgr, writer);
        }
        catch (final Exception e)
        {
          // The file name is already written, so a failure produces "file,Exception: message", and
          // the loop moves on without timing or flushing.
          writer.write("Exception: " + e.getMessage());
          writer.newLine();
          continue;
        }
        ts = System.currentTimeMillis() - ts;
        System.out.println(" done in " + ts + " ms");
        writer.newLine();
        writer.flush();
      }
    }
    writer.close();
  }
}
