/*
 * Builds an atomic decomposition by hand in an in-memory Sesame repository and checks that
 * SesameADLoader reads every part of it back. Most of the metadata goes into one named graph for
 * the name "onto": the module type, two atoms, a dependency of atom 1 on atom 2, seed-signature
 * labels and a term index. The global axioms and the axioms of each atom go into their own graphs
 * through OWLAPIToSesameTranslator. All helpers use the shared conn and vf, so the test method
 * must set both before it calls any helper.
 */
package edu.evsanix.bio5.onto.decomposition.persistent.rdf;

import static org.junit.Assert.assertEquals;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.SeedSigBasedLabel;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;
import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.openrdf.model.Resource;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.sail.memory.MemoryStore;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * Loads a decomposition laid out in a Sesame memory repository as SesameADLoader's queries read it,
 * with the atom and global graphs written by OWLAPIToSesameTranslator.
 */
public class SesameADLoaderTest
{
  /**
   * Namespace of every test term; addIndex uses the fragment after it ("A", "B") to name index
   * containers.
   */
  private static final String    NS   = "http://example.org/t#";

  /**
   * OWL API objects compare by structure, so axioms built here can equal the ones the loader
   * parses back out of the repository.
   */
  private final OWLDataFactory   f    = OWLManager.getOWLDataFactory();

  private final OWLClass         a    = f.getOWLClass(IRI.create(NS + "A")), b = f.getOWLClass(IRI.create(NS + "B")),
      c = f.getOWLClass(IRI.create(NS + "C")), d = f.getOWLClass(IRI.create(NS + "D"));

  private final OWLObjectProperty r   = f.getOWLObjectProperty(IRI.create(NS + "r"));

  /**
   * Atom 1's axiom; its signature is {A, r, B}, which matches the terms of atom 1's two seed
   * signatures.
   */
  private final OWLAxiom         ax1  = f.getOWLSubClassOfAxiom(a, f.getOWLObjectSomeValuesFrom(r, b));

  private final OWLAxiom         ax2  = f.getOWLSubClassOfAxiom(b, c);

  /**
   * Has owl:Thing on the left and sits in no atom; it is written only to the global-axioms graph.
   */
  private final OWLAxiom         glob = f.getOWLSubClassOfAxiom(f.getOWLThing(), d);

  /**
   * Set at the start of the test method and read by every helper; a helper that runs before that
   * fails with a NullPointerException.
   */
  private RepositoryConnection   conn;

  private ValueFactory           vf;

  @Test
  public void loadsAtomsDependenciesLabelsIndexAndGlobalAxioms() throws Exception
  {
    // A MemoryStore keeps nothing after the test, and the repository must be initialized before
    // getConnection is called.
    final SailRepository repo = new SailRepository(new MemoryStore());
    repo.initialize();
    conn = repo.getConnection();
    vf = conn.getValueFactory();
    // Named graph for the decomposition's metadata, built from the same name "onto" that is later
    // handed to SesameADLoader.
    final URI ng = uri(RDFADConstants.AD_BASE_NS + "onto");
    final URI atom1 = uri(RDFADConstants.AD_ATOM_INSTANCE + "1"), atom2 = uri(RDFADConstants.AD_ATOM_INSTANCE + "2");

    // The module type is stored as the plain literal "BOT" and is expected to come back as
    // ModuleType.BOT.
    add(ng, ng, uri(RDFADConstants.AD_HAS_MODULE_TYPE), vf.createLiteral("BOT"));
    for (final URI atom : Arrays.asList(atom1, atom2))
      add(ng, atom, RDF.TYPE, uri(RDFADConstants.AD_ATOM_TYPE));
    // The only dependency edge, so nothing depends on atom 1, and it is the single top atom
    // checked below.
    add(ng, atom1, uri(RDFADConstants.AD_ATOM_DEPENDS_ON), atom2);
    // atom 1: {{A}, {r, B}}; atom 2: {{B}}
    addLabel(ng, atom1, "l1", Collections.<OWLEntity> singleton(a), new HashSet<OWLEntity>(Arrays.asList(r, b)));
    addLabel(ng, atom2, "l2", Collections.<OWLEntity> singleton(b));
    // Index: A points to atom 1 only, and B points to both atoms.
    addIndex(ng, a, atom1);
    addIndex(ng, b, atom1, atom2);
    // The global-axioms graph is named by the ontology's base URI plus "/" plus the graph name.
    translate(uri(RDFADConstants.AD_BASE_NS + "onto/" + RDFADConstants.AD_GLOBAL_AXIOMS_GRAPH), glob);
    // An atom's axioms live in the graph named by the atom's own URI.
    translate(atom2, ax2);

    final PersistentAtomicDecomposition pad = new SesameADLoader(conn, "onto").load();
    // The cast holds only if the loaded object is also an AtomicDecomposition; the checks below
    // need that interface's methods.
    final AtomicDecomposition ad = (AtomicDecomposition) pad;
    assertEquals(ModuleType.BOT, pad.getModuleType());
    // Keyed by ID string, and the check below expects the IDs to be the suffixes "1" and "2" of
    // the atom URIs.
    final Map<String, Atom> atoms = new HashMap<String, Atom>();
    for (final Atom atom : ad.getAtoms())
      atoms.put(atom.getID().toString(), atom);
    assertEquals(new HashSet<String>(Arrays.asList("1", "2")), atoms.keySet());
    assertEquals(Collections.singleton(atoms.get("2")), ad.getDependencies(atoms.get("1"), true));
    assertEquals(Collections.singleton(atoms.get("1")), ad.getTopAtoms());
    // Atom 1 has two seed signatures in no fixed order, so they are compared as a set; atom 2 has
    // one, so it is compared as a list.
    assertEquals(new HashSet<Object>(Arrays.asList(Collections.singleton(a), new HashSet<OWLEntity>(Arrays.asList(r, b)))),
        new HashSet<Object>(((SeedSigBasedLabel) atoms.get("1").getLabel()).getSeedSignatures()));
    assertEquals(Collections.singletonList(Collections.singleton(b)),
        ((SeedSigBasedLabel) atoms.get("2").getLabel()).getSeedSignatures());
    assertEquals(Collections.singleton(atoms.get("1")), ad.getTermBasedIndex().get(a));
    assertEquals(new HashSet<Atom>(atoms.values()), ad.getTermBasedIndex().get(b));
    // translate also writes declarations into the global graph, so only logical axioms are
    // compared.
    assertEquals(Collections.singleton(glob), logical(ad.getGlobalAxioms()));

    // atom 1's graph is added only now: its axioms are read on first use, not by load()
    translate(atom1, ax1);
    assertEquals(Collections.singleton(ax1), atoms.get("1").getAxioms());
    assertEquals(Collections.singleton(ax2), atoms.get("2").getAxioms());
    // The principal ideal of atom 1 is atom 1 plus the atom it depends on, so its axioms are ax1
    // and ax2.
    assertEquals(new HashSet<OWLAxiom>(Arrays.asList(ax1, ax2)), ad.getPrincipalIdeal(atoms.get("1")).getAxioms());
  }

  private URI uri(final String uri)
  {
    return vf.createURI(uri);
  }

  /**
   * Writes one statement into the given graph (the Sesame context).
   */
  private void add(final URI graph, final Resource s, final URI p, final Value o) throws Exception
  {
    conn.add(s, p, o, graph);
  }

  @SafeVarargs
  private final void addLabel(final URI ng, final URI atom, final String name, final Set<OWLEntity>... seedSigs)
    throws Exception
  {
    final URI label = uri(RDFADConstants.AD_LABEL_INSTANCE + name);
    add(ng, atom, uri(RDFADConstants.AD_ATOM_HAS_LABEL), label);
    add(ng, label, RDF.TYPE, uri(RDFADConstants.AD_LABEL_MSS));
    int i = 0;
    for (final Set<OWLEntity> seedSig : seedSigs)
    {
      final URI sig = uri(RDFADConstants.AD_SIGNATURE_INSTANCE + name + "-" + i++);
      add(ng, label, uri(RDFADConstants.AD_LABEL_HAS_SIGNATURE), sig);
      for (final OWLEntity term : seedSig)
        add(ng, sig, uri(RDFADConstants.AD_SIGNATURE_HAS_TERM), uri(OntologyUtils.termToURI(term)));
    }
  }

  /**
   * Links the term to a container named by its IRI fragment ("A" gives AD_ATOM_CONTAINER_INSTANCE
   * + "A"), then links the container to each atom; with no atoms the container stays empty.
   */
  private void addIndex(final URI ng, final OWLEntity term, final URI... atoms) throws Exception
  {
    final URI container = uri(RDFADConstants.AD_ATOM_CONTAINER_INSTANCE + term.getIRI().getFragment());
    add(ng, uri(OntologyUtils.termToURI(term)), uri(RDFADConstants.AD_TERM_HAS_RELEVANT_ATOMS), container);
    for (final URI atom : atoms)
      add(ng, container, uri(RDFADConstants.AD_CONTAINS_ATOM), atom);
  }

  /**
   * Writes the axioms, with declarations of their terms, into the graph.
   */
  private void translate(final URI graph, final OWLAxiom axiom) throws Exception
  {
    // A fresh manager per call keeps each one-axiom ontology apart from those of earlier calls.
    final OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
    final OWLOntology ontology = mgr.createOntology(Collections.singleton(axiom));
    for (final OWLEntity term : axiom.getSignature())
      mgr.addAxiom(ontology, f.getOWLDeclarationAxiom(term));
    final OWLAPIToSesameTranslator translator = new OWLAPIToSesameTranslator(mgr, ontology, conn);
    // The context must be set before visit, or the statements would not land in the given graph.
    translator.setContext(graph);
    translator.visit(ontology);
    // A null error means the whole ontology was translated.
    assertEquals(null, translator.getError());
  }

  /**
   * Drops declarations and other non-logical axioms, keeping only logical ones.
   */
  private static Set<OWLAxiom> logical(final Set<OWLAxiom> axioms)
  {
    final Set<OWLAxiom> result = new HashSet<OWLAxiom>();
    for (final OWLAxiom axiom : axioms)
      if (axiom.isLogicalAxiom())
        result.add(axiom);
    return result;
  }
}
