/*
 * Decomposes one ontology with a chosen module type, optionally labels its atoms by signature, and
 * saves the result to disk under a folder derived from the ontology file. setOntologyFile must run
 * before process, because process builds its folder from the path left in m_folder. This runner
 * adds nothing to the caller's CSV row.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.decomposition.persistent.ADPersistenceException;
import edu.evsanix.bio5.onto.decomposition.persistent.file.DiskADPersister;
import edu.evsanix.bio5.onto.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

public class ADPersistingTaskRunner implements OntologyProcessingTaskRunner
{

  private String     m_folder  = null;

  private ModuleType m_modType = null;

  private boolean    m_labels  = true;

  public ADPersistingTaskRunner(final ModuleType modType)
  {
    this(modType, true);
  }

  public ADPersistingTaskRunner(final ModuleType modType, final boolean labels)
  {
    m_modType = modType;
    m_labels = labels;
  }

  @Override
  public void setOntologyFile(final File file)
  {
    // Output folder is parent-ad-TYPE/filename/, e.g. dir/go.owl with BOT gives
    // dir-ad-bottom/go.owl/, the layout AllDecompositionsEvaluator reads.
    m_folder = file.getParentFile().getAbsolutePath() + "-ad-"
        + m_modType.toString() + "/" + file.getName() + "/";
  }

  @Override
  public void process(final OWLOntology ontology, final OWLOntologyManager mgr,
    final Writer csvWriter) throws IOException
  {
    final File folder = new File(m_folder);
    // Earlier output is removed before the size check, so an ontology over 20000 logical axioms
    // still leaves an empty folder.
    if (folder.exists())
      FileUtils.deleteRecursively(folder);
    folder.mkdirs();

    if (ontology.getLogicalAxiomCount() > 20000)
    {
      System.out.println("Too big, skipping");
      return; // Too big, don't process it
    }

    final ChiaraDecompositionAlgorithm algo = new ChiaraDecompositionAlgorithm(m_modType);
    final AtomicDecomposition ad = algo.decompose(mgr, ontology);

    if (m_labels)
    {
      final AtomLabelingAlgorithm labelAlgo = new SignatureBasedLabelingAlgorithm();

      labelAlgo.compute(ad);
    }

    final DiskADPersister persister = new DiskADPersister();
    persister.setRootDir(folder);
    try
    {
      persister.persist(ad);
    }
    catch (final ADPersistenceException e)
    {
      e.printStackTrace();
      // Wrapping as IOException lets the catch in AllOntologiesEvaluator turn a persistence
      // failure into an "Exception:" row.
      throw new IOException(e);
    }
  }
}
