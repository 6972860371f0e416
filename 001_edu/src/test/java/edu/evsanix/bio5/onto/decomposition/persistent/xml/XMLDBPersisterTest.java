/*
 * Has XMLDBPersistingTaskRunner store test_data/persist/zoo.owl in a fresh collection of the
 * XML:DB server, then decomposes and labels the same ontology again in memory. It compares ad.xml,
 * the atom documents, global.xml and ontology.xml with that second decomposition. Atom IDs come
 * from the persister, so the two decompositions are matched through their atoms' axiom sets, not
 * through IDs. Each run works under its own root collection, and removeCollection deletes it after
 * the test.
 */
package edu.evsanix.bio5.onto.decomposition.persistent.xml;

import static org.junit.Assert.assertEquals;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.ChiaraDecompositionAlgorithm;
import edu.evsanix.bio5.onto.decomposition.SeedSigBasedLabel;
import edu.evsanix.bio5.onto.decomposition.SignatureBasedLabelingAlgorithm;
import edu.evsanix.bio5.onto.decomposition.XMLDBPersistingTaskRunner;
import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.StringDocumentSource;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.modules.CollectionManagementService;
import org.xmldb.api.modules.XMLResource;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * XMLDBPersistingTaskRunner stores a labelled decomposition in the eXist server (started by .ci/run,
 * at the XML:DB URI of the system property xmldb.uri); the stored documents are read back and checked
 * against the decomposition.
 */
public class XMLDBPersisterTest
{
  /**
   * The system property wins; the literal is used only when xmldb.uri is not set.
   */
  private static final String DB_URI = System.getProperty("xmldb.uri",
      "xmldb:exist://localhost:8080/exist/xmlrpc/db");

  /**
   * nanoTime makes the root name differ from run to run, so runs do not read each other's
   * documents.
   */
  private final String        m_root = "junit-" + System.nanoTime();

  @Test
  public void storedDocumentsHoldTheDecomposition() throws Exception
  {
    final File ontoFile = new File("test_data/persist/zoo.owl");
    final OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
    final OWLOntology ontology = mgr.loadOntologyFromOntologyDocument(ontoFile);
    // Stores under DB_URI/m_root; the documents are read back below from the sub-collection "zoo",
    // the ontology file's base name.
    final XMLDBPersistingTaskRunner runner = new XMLDBPersistingTaskRunner(ModuleType.BOT,
        DB_URI + "/" + m_root, "admin", "");
    runner.setOntologyFile(ontoFile);
    runner.process(ontology, mgr, null);

    // The persister's decomposition is never read here, so this one must give the same atoms,
    // judged by axiom set, for the checks to match.
    final AtomicDecomposition ad = new ChiaraDecompositionAlgorithm(ModuleType.BOT).decompose(mgr, ontology);
    new SignatureBasedLabelingAlgorithm().compute(ad);
    // Keyed by axiom set: two atoms with equal axiom sets would collapse into one entry.
    final Map<Set<OWLAxiom>, Atom> byAxioms = new HashMap<Set<OWLAxiom>, Atom>();
    for (final Atom atom : ad.getAtoms())
      byAxioms.put(atom.getAxioms(), atom);

    final Collection col = DatabaseManager.getCollection(DB_URI + "/" + m_root + "/zoo", "admin", "");
    // The document's first child is taken as the root element that holds the moduleType attribute.
    final Element root = (Element) ((XMLResource) col.getResource("ad.xml")).getContentAsDOM().getFirstChild();
    assertEquals("BOT", root.getAttribute("moduleType"));
    // getElementsByTagName searches the whole tree. It returns the atoms that have an id, and also
    // the atom elements inside the index, which have none.
    final NodeList atoms = root.getElementsByTagName("atom");
    final Map<String, Set<OWLAxiom>> idAxioms = new HashMap<String, Set<OWLAxiom>>();
    for (int i = 0; i < atoms.getLength(); i++)
    {
      final String id = ((Element) atoms.item(i)).getAttribute("id");
      if (!id.isEmpty())
        idAxioms.put(id, axioms(col, "atom-" + id + ".xml"));
    }
    // The stored atoms, each turned into its axiom set, must be exactly the in-memory atoms.
    assertEquals(byAxioms.keySet(), new HashSet<Set<OWLAxiom>>(idAxioms.values()));
    for (int i = 0; i < atoms.getLength(); i++)
    {
      final Element atom = (Element) atoms.item(i);
      if (atom.getAttribute("id").isEmpty())
        continue; // an atom of the index
      // Finds the in-memory atom through the stored atom's axioms.
      final Atom orig = byAxioms.get(idAxioms.get(atom.getAttribute("id")));
      final Set<Set<OWLAxiom>> deps = new HashSet<Set<OWLAxiom>>();
      // dependsOn holds atom IDs, which idAxioms turns into axiom sets so they can be compared
      // with the in-memory dependencies.
      for (final String dep : texts(atom, "dependsOn"))
        deps.add(idAxioms.get(dep));
      assertEquals(axiomSets(ad.getDependencies(orig, true)), deps);
      final Element label = (Element) atom.getElementsByTagName("label").item(0);
      // complete is stored as the text "true" or "false".
      assertEquals(String.valueOf(orig.getLabel().isComplete()), label.getAttribute("complete"));
      final Set<Set<String>> seedSigs = new HashSet<Set<String>>();
      final NodeList sigs = label.getElementsByTagName("signature");
      for (int j = 0; j < sigs.getLength(); j++)
        seedSigs.add(texts((Element) sigs.item(j), "term"));
      final Set<Set<String>> origSeedSigs = new HashSet<Set<String>>();
      // The label is iterated as its seed signatures, and each term is compared through
      // OntologyUtils.termToString.
      for (final Set<OWLEntity> seedSig : (SeedSigBasedLabel) orig.getLabel())
        origSeedSigs.add(termStrings(seedSig));
      assertEquals(origSeedSigs, seedSigs);
    }
    final Element index = (Element) root.getElementsByTagName("index").item(0);
    final NodeList terms = index.getElementsByTagName("term");
    // One term element per index key.
    assertEquals(ad.getTermBasedIndex().size(), terms.getLength());
    for (int i = 0; i < terms.getLength(); i++)
    {
      final Element term = (Element) terms.item(i);
      final Set<Set<OWLAxiom>> termAtoms = new HashSet<Set<OWLAxiom>>();
      for (final String id : texts(term, "atom"))
        termAtoms.add(idAxioms.get(id));
      // The name attribute is parsed back into an entity to look up the in-memory index entry.
      assertEquals(axiomSets(ad.getTermBasedIndex().get(
          OntologyUtils.termFromString(mgr.getOWLDataFactory(), term.getAttribute("name")))), termAtoms);
    }
    assertEquals(ad.getGlobalAxioms(), axioms(col, "global.xml"));
    assertEquals(ontology.getLogicalAxioms(), axioms(col, "ontology.xml"));
    col.close();
  }

  /**
   * Runs even when the test fails, so the root collection is always removed.
   */
  @After
  public void removeCollection() throws Exception
  {
    final Collection db = DatabaseManager.getCollection(DB_URI, "admin", "");
    ((CollectionManagementService) db.getService("CollectionManagementService", "1.0")).removeCollection(m_root);
    db.close();
  }

  /**
   * Parses a stored document as an ontology and keeps only its logical axioms, so declarations in
   * the document do not count.
   */
  private static Set<OWLAxiom> axioms(final Collection col, final String name) throws Exception
  {
    final String content = (String) col.getResource(name).getContent();
    return new HashSet<OWLAxiom>(OWLManager.createOWLOntologyManager()
        .loadOntologyFromOntologyDocument(new StringDocumentSource(content)).getLogicalAxioms());
  }

  /**
   * Searches the whole subtree and collects into a set, so order and duplicates do not matter.
   */
  private static Set<String> texts(final Element parent, final String tag)
  {
    final Set<String> texts = new HashSet<String>();
    final NodeList nodes = parent.getElementsByTagName(tag);
    for (int i = 0; i < nodes.getLength(); i++)
      texts.add(nodes.item(i).getTextContent());
    return texts;
  }

  private static Set<String> termStrings(final Set<OWLEntity> terms)
  {
    final Set<String> strings = new HashSet<String>();
    for (final OWLEntity term : terms)
      strings.add(OntologyUtils.termToString(term));
    return strings;
  }

  private static Set<Set<OWLAxiom>> axiomSets(final Set<Atom> atoms)
  {
    final Set<Set<OWLAxiom>> sets = new HashSet<Set<OWLAxiom>>();
    for (final Atom atom : atoms)
      sets.add(atom.getAxioms());
    return sets;
  }
}
