package edu.evsanix.bio5.onto.decomposition.persistent.file;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.Label;
import edu.evsanix.bio5.onto.decomposition.SeedSigBasedLabel;
import edu.evsanix.bio5.onto.decomposition.persistent.ADPersistenceException;
import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;

/**
 * Writes an atomic decomposition into a folder as plain files:
 * <ul>
 * <li>ad.txt: the module type, then a line per atom: its id and the ids of its direct
 * dependencies, tab-separated;</li>
 * <li>labels.txt: a line per seed signature: atom id, whether the label is complete, the terms;</li>
 * <li>index.txt: a line per term: the term, then the ids of its atoms;</li>
 * <li>global.owl and atoms/ID.owl: the global axioms and each atom's axioms, as OWL/XML.</li>
 * </ul>
 * Terms are written through OntologyUtils.termToString.
 */
public class DiskADPersister
{

  static final String AD_FILE     = "ad.txt";

  static final String LABELS_FILE = "labels.txt";

  static final String INDEX_FILE  = "index.txt";

  static final String GLOBAL_FILE = "global.owl";

  static final String ATOMS_DIR   = "atoms";

  private File        m_rootDir   = null;

  public void setRootDir(final File rootDir)
  {
    m_rootDir = rootDir;
  }

  public void persist(final AtomicDecomposition ad) throws ADPersistenceException
  {
    final File atomsDir = new File(m_rootDir, ATOMS_DIR);
    atomsDir.mkdirs();
    final OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
    try (PrintWriter adOut = new PrintWriter(new File(m_rootDir, AD_FILE), "UTF-8");
        PrintWriter labelsOut = new PrintWriter(new File(m_rootDir, LABELS_FILE), "UTF-8");
        PrintWriter indexOut = new PrintWriter(new File(m_rootDir, INDEX_FILE), "UTF-8"))
    {
      adOut.println(ad.getModuleType().name());
      for (final Atom atom : ad.getAtoms())
      {
        final StringBuilder line = new StringBuilder(atom.getID().toString());
        for (final Atom dep : ad.getDependencies(atom, true))
          line.append('\t').append(dep.getID());
        adOut.println(line);

        final Label label = atom.getLabel();
        if (label instanceof SeedSigBasedLabel)
        {
          for (final Set<OWLEntity> seedSig : (SeedSigBasedLabel) label)
            labelsOut.println(atom.getID() + "\t" + label.isComplete() + "\t" + termsToString(seedSig));
        }
        OntologyUtils.serializeAxioms(atom.getAxioms(), mgr,
            new File(atomsDir, atom.getID() + ".owl").getPath());
      }
      for (final Map.Entry<OWLEntity, Set<Atom>> entry : ad.getTermBasedIndex().entrySet())
      {
        final StringBuilder line = new StringBuilder(OntologyUtils.termToString(entry.getKey()));
        for (final Atom atom : entry.getValue())
          line.append('\t').append(atom.getID());
        indexOut.println(line);
      }
      OntologyUtils.serializeAxioms(ad.getGlobalAxioms(), mgr,
          new File(m_rootDir, GLOBAL_FILE).getPath());
    }
    catch (final IOException e)
    {
      throw new ADPersistenceException(e);
    }
    catch (final OWLOntologyCreationException e)
    {
      throw new ADPersistenceException(e);
    }
    catch (final OWLOntologyStorageException e)
    {
      throw new ADPersistenceException(e);
    }
  }

  private static String termsToString(final Set<OWLEntity> terms)
  {
    final StringBuilder str = new StringBuilder();
    for (final OWLEntity term : terms)
      str.append(str.length() == 0 ? "" : " ").append(OntologyUtils.termToString(term));
    return str.toString();
  }
}
