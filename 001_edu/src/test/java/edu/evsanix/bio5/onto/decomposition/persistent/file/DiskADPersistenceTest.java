/*
 * Writes atomic decompositions to disk and reads them back. The first test runs
 * ADPersistingTaskRunner on a copy of zoo.owl, computes and labels the same decomposition in
 * memory, and compares what DiskADIterator loads: atoms matched by axiom sets, direct
 * dependencies, labels, term index, global axioms and the stats row. The second checks that the
 * iterator returns null for an empty folder and for an unknown type yet goes on to the next
 * folder. The third persists a STAR decomposition with an incomplete label and checks the loaded
 * term index.
 */
package edu.evsanix.bio5.onto.decomposition.persistent.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.evsanix.bio5.onto.decomposition.ADPersistingTaskRunner;
import edu.evsanix.bio5.onto.decomposition.ADStatsTaskRunner;
import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.ChiaraDecompositionAlgorithm;
import edu.evsanix.bio5.onto.decomposition.SeedSigBasedLabel;
import edu.evsanix.bio5.onto.decomposition.SignatureBasedLabelingAlgorithm;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * ADPersistingTaskRunner writes a labelled decomposition to disk and DiskADIterator reads it back,
 * as AllDecompositionsEvaluator joins them.
 */
public class DiskADPersistenceTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void persistedDecompositionLoadsBackWhole() throws Exception
  {
    // The copy sits in a folder named onto because the output is then looked for in onto-ad-bottom
    // under the same root, with a subfolder named after the file.
    final File ontoFile = new File(tmp.newFolder("onto"), "zoo.owl");
    Files.copy(new File("test_data/persist/zoo.owl").toPath(), ontoFile.toPath());
    final ADPersistingTaskRunner runner = new ADPersistingTaskRunner(ModuleType.BOT);
    runner.setOntologyFile(ontoFile);
    OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
    runner.process(mgr.loadOntologyFromOntologyDocument(ontoFile), mgr, null);

    // A fresh manager loads the file again for the in-memory decomposition, since the first
    // manager already holds that ontology.
    mgr = OWLManager.createOWLOntologyManager();
    final AtomicDecomposition ad = new ChiaraDecompositionAlgorithm(ModuleType.BOT).decompose(mgr,
        mgr.loadOntologyFromOntologyDocument(ontoFile));
    // Labels are computed so they can be compared with the persisted ones.
    new SignatureBasedLabelingAlgorithm().compute(ad);

    final DiskADIterator iter = new DiskADIterator(new File(tmp.getRoot(), "onto-ad-bottom"));
    final PersistentAtomicDecomposition pad = iter.next();
    assertEquals("zoo.owl", iter.getCurrentFolder().getName());
    // Only one ontology was processed, so one folder is expected.
    assertFalse(iter.hasNext());
    final AtomicDecomposition loaded = (AtomicDecomposition) pad;
    assertEquals(ModuleType.BOT, pad.getModuleType());

    // atoms are matched by their axioms, since ids are not kept
    final Map<Set<OWLAxiom>, Atom> byAxioms = new HashMap<Set<OWLAxiom>, Atom>();
    for (final Atom atom : ad.getAtoms())
      byAxioms.put(atom.getAxioms(), atom);
    assertEquals(byAxioms.keySet(), axiomSets(loaded.getAtoms()));
    for (final Atom atom : loaded.getAtoms())
    {
      final Atom orig = byAxioms.get(atom.getAxioms());
      // Loaded atoms are new objects, so dependencies are compared through their axiom sets; only
      // direct dependencies are compared.
      assertEquals(axiomSets(ad.getDependencies(orig, true)), axiomSets(loaded.getDependencies(atom, true)));
      final SeedSigBasedLabel label = (SeedSigBasedLabel) atom.getLabel(), origLabel = (SeedSigBasedLabel) orig.getLabel();
      // Seed signatures go into sets so the order in which they are listed does not matter.
      assertEquals(new HashSet<Set<OWLEntity>>(origLabel.getSeedSignatures()), new HashSet<Set<OWLEntity>>(label.getSeedSignatures()));
      assertEquals(origLabel.isComplete(), label.isComplete());
    }
    assertEquals(ad.getTermBasedIndex().keySet(), loaded.getTermBasedIndex().keySet());
    for (final OWLEntity term : ad.getTermBasedIndex().keySet())
      assertEquals(axiomSets(ad.getTermBasedIndex().get(term)), axiomSets(loaded.getTermBasedIndex().get(term)));
    // Without a global axiom in the data the next equality would hold trivially.
    assertFalse(ad.getGlobalAxioms().isEmpty());
    assertEquals(ad.getGlobalAxioms(), loaded.getGlobalAxioms());

    final StringWriter row = new StringWriter();
    new ADStatsTaskRunner().process(pad, row);
    // The stats row written for the loaded decomposition must match the in-memory row exactly.
    assertEquals(ad.stats().toCommaSeparatedString(), row.toString());
  }

  @Test
  public void iteratorGivesNullForABrokenFolderAndGoesOn() throws Exception
  {
    final File root = tmp.newFolder("ads");
    new File(root, "1-empty").mkdir(); // as ADPersistingTaskRunner leaves a skipped ontology
    // The numeric prefixes give the order in which the assertions below expect the iterator to
    // visit the folders.
    final File good = new File(root, "2-good");
    final DiskADPersister persister = new DiskADPersister();
    persister.setRootDir(good);
    final OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
    final AtomicDecomposition ad = new ChiaraDecompositionAlgorithm(ModuleType.BOT).decompose(mgr,
        mgr.loadOntologyFromOntologyDocument(new File("test_data/persist/zoo.owl")));
    persister.persist(ad);
    final File bad = new File(root, "3-bad-type");
    bad.mkdir();
    // An ad.txt whose first line names no known type; the iterator must give null for this folder,
    // not throw.
    Files.write(new File(bad, "ad.txt").toPath(), "NO_SUCH_TYPE\n".getBytes());

    final DiskADIterator iter = new DiskADIterator(root);
    assertNull(iter.next());
    assertEquals("1-empty", iter.getCurrentFolder().getName());
    // Only the atom count is compared here; the first test checks content.
    assertEquals(ad.getAtoms().size(), ((AtomicDecomposition) iter.next()).getAtoms().size());
    assertNull(iter.next());
    assertFalse(iter.hasNext());
  }

  @Test
  public void indexOfAnIncompleteLabelHoldsNoDatatype() throws Exception
  {
    final OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
    final AtomicDecomposition ad = new ChiaraDecompositionAlgorithm(ModuleType.STAR).decompose(mgr,
        mgr.loadOntologyFromOntologyDocument(new File("test_data/persist/ages.owl")));
    new SignatureBasedLabelingAlgorithm().compute(ad);
    boolean incomplete = false;
    for (final Atom atom : ad.getAtoms())
      incomplete |= !atom.getLabel().isComplete();
    // The test needs at least one incomplete label, which the STAR decomposition of this file
    // gives.
    assertTrue(incomplete);
    final DiskADPersister persister = new DiskADPersister();
    persister.setRootDir(tmp.getRoot());
    persister.persist(ad);

    final OWLDataFactory f = mgr.getOWLDataFactory();
    final Set<OWLEntity> terms = new HashSet<OWLEntity>(Arrays.asList(
        f.getOWLClass(IRI.create("http://example.org/ages#Person")),
        f.getOWLDataProperty(IRI.create("http://example.org/ages#age"))));
    assertEquals(terms, ad.getTermBasedIndex().keySet());
    // DiskADLoader reads the decomposition persisted at the root; its term index must hold the
    // same two terms as in memory, a class and a data property.
    assertEquals(terms, ((AtomicDecomposition) new DiskADLoader(tmp.getRoot()).load()).getTermBasedIndex().keySet());
  }

  private static Set<Set<OWLAxiom>> axiomSets(final Set<Atom> atoms)
  {
    final Set<Set<OWLAxiom>> sets = new HashSet<Set<OWLAxiom>>();
    for (final Atom atom : atoms)
      sets.add(atom.getAxioms());
    return sets;
  }
}
