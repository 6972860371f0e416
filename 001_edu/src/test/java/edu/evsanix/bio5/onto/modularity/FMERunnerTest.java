/*
 * Checks module extraction over the bottom-locality AD of test_data/fme/sample.owl in three ways.
 * The AD-based extractor is compared with the OWL API syntactic locality extractor on every small
 * signature. FMERunner runs over a decomposition that is persisted to disk and loaded back, and
 * DecomposeAndExtractRunner runs on its own. assertRows checks the CSV that both runners write.
 */
package edu.evsanix.bio5.onto.modularity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.evsanix.bio5.onto.decomposition.ADPersistingTaskRunner;
import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.ChiaraDecompositionAlgorithm;
import edu.evsanix.bio5.onto.decomposition.SignatureBasedLabelingAlgorithm;
import edu.evsanix.bio5.onto.decomposition.persistent.file.DiskADLoader;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;
import uk.ac.manchester.cs.owlapi.modularity.SyntacticLocalityModuleExtractor;

/**
 * Module extraction through the labelled AD of test_data/fme/sample.owl, whose labels are all
 * complete. The atom of A is found for {B, C, D} only once the signature has grown by the atom of
 * D (which brings r); owl:Thing SubClassOf K is a global axiom. The ontology has SIG_SIZE classes
 * and properties, so every signature the runners draw is all of them: each row is the whole
 * ontology, 5 atoms and 6 axioms, with no redundancy.
 */
public class FMERunnerTest {

    private static final File ONTO = new File("test_data/fme/sample.owl");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void adModuleEqualsStandardModuleWhereLabelsAreComplete() throws Exception {
        OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
        OWLOntology o = mgr.loadOntologyFromOntologyDocument(ONTO);
        AtomicDecomposition ad = new ChiaraDecompositionAlgorithm(ModuleType.BOT).decompose(mgr, o);
        new SignatureBasedLabelingAlgorithm().compute(ad);
        // Equality with the standard module is only expected where the labels are complete, so
        // that is asserted first.
        for (Atom atom : ad.getAtoms()) {
            assertTrue(atom.getLabel().isComplete());
        }
        SeedSigBasedModuleExtractor adExtractor = new SeedSigBasedModuleExtractor();
        adExtractor.setDecomposition(ad);
        SyntacticLocalityModuleExtractor std = new SyntacticLocalityModuleExtractor(mgr, o, ModuleType.BOT);
        List<OWLEntity> terms = new ArrayList<OWLEntity>(o.getClassesInSignature());
        terms.addAll(o.getObjectPropertiesInSignature());
        // every signature of one to three terms
        for (int i = 0; i < terms.size(); i++) {
            for (int j = i; j < terms.size(); j++) {
                for (int k = j; k < terms.size(); k++) {
                    // Because j starts at i and k at j, each index triple is visited once. A
                    // repeated index gives a smaller signature once the HashSet drops duplicates
                    // (i = j = k = 0 gives one term).
                    Set<OWLEntity> sig = new HashSet<OWLEntity>(Arrays.asList(terms.get(i), terms.get(j), terms.get(k)));
                    Set<OWLAxiom> module = new HashSet<OWLAxiom>();
                    // Only logical axioms are compared, so any non-logical axioms of the standard
                    // module are dropped.
                    for (OWLAxiom axiom : std.extract(sig)) {
                        if (axiom.isLogicalAxiom()) {
                            module.add(axiom);
                        }
                    }
                    // The signature's text is the failure message, which names the signature that
                    // differs.
                    assertEquals(sig.toString(), module, adExtractor.extract(new HashSet<OWLEntity>(sig)));
                }
            }
        }
    }

    @Test
    public void fmeRunnerWritesARowPerSignatureOverThePersistedAD() throws Exception {
        // The ontology is copied into tmp/onto; the loader below reads the decomposition from the
        // sibling directory onto-ad-bottom.
        File ontoFile = new File(tmp.newFolder("onto"), "sample.owl");
        Files.copy(ONTO.toPath(), ontoFile.toPath());
        OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
        ADPersistingTaskRunner persister = new ADPersistingTaskRunner(ModuleType.BOT);
        persister.setOntologyFile(ontoFile);
        persister.process(mgr.loadOntologyFromOntologyDocument(ontoFile), mgr, null);

        FMERunner runner = new FMERunner();
        runner.setOntologyFile(ontoFile);
        StringWriter w = new StringWriter();
        // FMERunner works on the loaded persistent decomposition, not on one it builds itself.
        runner.process(new DiskADLoader(new File(tmp.getRoot(), "onto-ad-bottom/sample.owl")).load(), w);
        assertRows(w.toString());
    }

    @Test
    public void decomposeAndExtractRunnerWritesARowPerSignature() throws Exception {
        OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
        StringWriter w = new StringWriter();
        new DecomposeAndExtractRunner().process(mgr.loadOntologyFromOntologyDocument(ONTO), mgr, w);
        assertRows(w.toString());
    }

    /**
     * Checks that there are exactly FMERunner.SIG_NUMBER rows, each of the form 0.0,5,6 followed
     * by two integers. split drops trailing empty strings, so a final newline adds no row.
     */
    private static void assertRows(String csv) {
        String[] rows = csv.split("\n");
        assertEquals(FMERunner.SIG_NUMBER, rows.length);
        for (String row : rows) {
            assertTrue(row, row.matches("0\\.0,5,6,\\d+,\\d+"));
        }
    }
}
