/*
 * Reads ad.txt, then labels.txt, then index.txt; the first builds the atom graph and the
 * id-to-atom map that the other two resolve ids against, so it must come first. Seed signatures
 * are gathered per atom before any label is set, the index maps each term back to its atoms, and
 * global.owl is parsed eagerly, while each atom's own file is read only when its axioms are first
 * asked for, through DiskAtomLoader. Every failure reaches the caller as ADPersistenceException.
 */
package edu.evsanix.bio5.onto.decomposition.persistent.file;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.SeedSigBasedLabel;
import edu.evsanix.bio5.onto.decomposition.persistent.ADLoader;
import edu.evsanix.bio5.onto.decomposition.persistent.ADPersistenceException;
import edu.evsanix.bio5.onto.decomposition.persistent.AbstractAtomLoader;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtom;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecompositionImpl;
import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

import uk.ac.manchester.cs.graph.DirectedGraph;
import uk.ac.manchester.cs.graph.DirectedGraphImpl;
import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * Loads an atomic decomposition from the folder DiskADPersister wrote; each atom reads its axioms
 * from its own file on first use.
 */
public class DiskADLoader implements ADLoader
{

  private final File m_dir;

  public DiskADLoader(final File dir)
  {
    m_dir = dir;
  }

  @Override
  public PersistentAtomicDecomposition load() throws ADPersistenceException
  {
    try
    {
      final OWLDataFactory factory = OWLManager.getOWLDataFactory();
      // One loader is shared by all atoms; it reads from m_dir of this instance.
      final AbstractAtomLoader atomLoader = new DiskAtomLoader();
      final Map<String, Atom> idAtomMap = new HashMap<String, Atom>();
      final DirectedGraph<Atom, Object> graph = new DirectedGraphImpl<Atom, Object>();

      final List<String> adLines = readLines(DiskADPersister.AD_FILE);
      // The first line names the module type as an enum constant; trim allows trailing spaces.
      final ModuleType modType = ModuleType.valueOf(adLines.get(0).trim());
      for (final String line : adLines.subList(1, adLines.size()))
      {
        // The first id is the atom, the rest are its dependencies: the line "3\t5\t7" creates
        // atoms 3, 5 and 7 when new and adds the edges 3 to 5 and 3 to 7.
        final String[] ids = line.split("\t");
        // findOrCreateAtom gives one Atom object per id, whether the id first shows up as a line
        // head or as a dependency.
        final Atom atom = findOrCreateAtom(ids[0], idAtomMap, atomLoader);
        graph.addVertex(atom);
        for (int i = 1; i < ids.length; i++)
          graph.addEdge("", atom, findOrCreateAtom(ids[i], idAtomMap, atomLoader));
      }

      final Map<Atom, List<Set<OWLEntity>>> seedSigs = new HashMap<Atom, List<Set<OWLEntity>>>();
      final Set<Atom> complete = new HashSet<Atom>();
      for (final String line : readLines(DiskADPersister.LABELS_FILE))
      {
        // The limit of 3 keeps everything after the second tab in the terms field.
        final String[] fields = line.split("\t", 3);
        final Atom atom = idAtomMap.get(fields[0]);
        if (!seedSigs.containsKey(atom))
          seedSigs.put(atom, new ArrayList<Set<OWLEntity>>());
        // Each line adds one signature, so "4\ttrue\tA B" and "4\ttrue\tC" give atom 4 the
        // signatures {A, B} and {C}.
        seedSigs.get(atom).add(termsFromString(factory, fields[2]));
        // An atom counts as complete if any of its lines says true.
        if (Boolean.parseBoolean(fields[1]))
          complete.add(atom);
      }
      // Labels are made only after the whole file is read, so each atom gets one label holding all
      // its signatures.
      for (final Map.Entry<Atom, List<Set<OWLEntity>>> entry : seedSigs.entrySet())
        entry.getKey().setLabel(
            new SeedSigBasedLabel(entry.getValue(), complete.contains(entry.getKey())));

      final Map<OWLEntity, Set<Atom>> termIndex = new HashMap<OWLEntity, Set<Atom>>();
      for (final String line : readLines(DiskADPersister.INDEX_FILE))
      {
        final String[] fields = line.split("\t");
        final Set<Atom> atoms = new HashSet<Atom>();
        // Fields after the term are atom ids, resolved through the map built from ad.txt.
        for (int i = 1; i < fields.length; i++)
          atoms.add(idAtomMap.get(fields[i]));
        termIndex.put(OntologyUtils.termFromString(factory, fields[0]), atoms);
      }

      final PersistentAtomicDecompositionImpl ad = new PersistentAtomicDecompositionImpl(
          m_dir.toURI(), graph, termIndex, modType);
      // Only the logical axioms of global.owl are kept.
      ad.setGlobalAxioms(new HashSet<OWLAxiom>(OWLManager.createOWLOntologyManager()
          .loadOntologyFromOntologyDocument(new File(m_dir, DiskADPersister.GLOBAL_FILE))
          .getLogicalAxioms()));
      return ad;
    }
    catch (final IOException e)
    {
      throw new ADPersistenceException(e);
    }
    catch (final OWLOntologyCreationException e)
    {
      throw new ADPersistenceException(e);
    }
    catch (final RuntimeException e)
    {
      // a malformed line or an unknown module type
      throw new ADPersistenceException(e);
    }
  }

  private List<String> readLines(final String fileName) throws IOException
  {
    // Reads UTF-8, the encoding DiskADPersister writes; a missing file ends in an IOException.
    return Files.readAllLines(new File(m_dir, fileName).toPath(), StandardCharsets.UTF_8);
  }

  private static Atom findOrCreateAtom(final String id, final Map<String, Atom> idAtomMap,
    final AbstractAtomLoader atomLoader)
  {
    Atom atom = idAtomMap.get(id);
    if (atom == null)
    {
      // Ids read from the files are strings, so an atom's id is exactly the text used in its file
      // name.
      atom = new PersistentAtom(id, atomLoader);
      idAtomMap.put(id, atom);
    }
    return atom;
  }

  private static Set<OWLEntity> termsFromString(final OWLDataFactory factory, final String terms)
  {
    final Set<OWLEntity> sig = new HashSet<OWLEntity>();
    // Empty tokens are skipped: a line written for an empty signature, "4\tfalse\t", has an empty
    // terms field and yields an empty set.
    for (final String term : terms.split(" "))
    {
      if (!term.isEmpty())
        sig.add(OntologyUtils.termFromString(factory, term));
    }
    return sig;
  }

  /**
   * Reads an atom's axioms from atoms/ID.owl.
   */
  class DiskAtomLoader extends AbstractAtomLoader
  {
    @Override
    protected Reader getOntologySourceReader(final PersistentAtom atom)
      throws ADPersistenceException
    {
      // The name is the atom id plus ".owl", the name DiskADPersister used under the atoms folder.
      final File file = new File(new File(m_dir, DiskADPersister.ATOMS_DIR), atom.getID() + ".owl");
      try
      {
        // The reader is closed by AbstractAtomLoader.load once parsed.
        return new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
      }
      catch (final FileNotFoundException e)
      {
        throw new ADPersistenceException(e);
      }
    }
  }
}
