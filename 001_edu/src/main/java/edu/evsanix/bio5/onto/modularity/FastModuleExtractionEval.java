/*
 * Runs a module-extraction evaluation over a sample ontology. main recreates an empty results
 * file, passes a writer on it to evalOnPersistentLAD, closes it, then prints the counters that
 * SeedSigBasedModuleExtractor built up during the run. evalOnPersistentLAD reads a decomposition
 * stored on disk in AD_DIR and hands it, with the ontology file, to an FMERunner.
 * decomposeAndEvalOnTheFly loads the ontology itself and leaves the decomposition to
 * DecomposeAndExtractRunner, but main does not call it.
 */
package edu.evsanix.bio5.onto.modularity;

import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.persistent.file.DiskADLoader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

public class FastModuleExtractionEval {
    static final String ONTO_FILE = "eval/CHEBI/CHEBI_20K.owl";
    static final String AD_DIR = "eval/CHEBI/chebi_20K_bot_ad";
    static final ModuleType MODULE_TYPE = ModuleType.BOT;

    private static final String CSV_FILE = "eval/tmp_eval.txt";

    public static void main(String[] args) throws Exception {

        File csv = new File(CSV_FILE);
        if (csv.exists()) {
            csv.delete();
        }
        csv.createNewFile();
        BufferedWriter w = new BufferedWriter(new FileWriter(csv));

        evalOnPersistentLAD(w);

        w.flush();
        w.close();

        // The counters are static and are not reset here, so the printed values cover every filter
        // call made in this process.
        System.out.println("Irrelevant count: " + SeedSigBasedModuleExtractor.IRRELEVANT_COUNT);
        System.out.println("Relevant count: " + SeedSigBasedModuleExtractor.RELEVANT_COUNT);

    }

    public static void evalOnPersistentLAD(Writer w) throws Exception {

        DiskADLoader loader = new DiskADLoader(new File(AD_DIR));
        PersistentAtomicDecomposition ad  = loader.load();
        FMERunner r = new FMERunner();
        r.setOntologyFile(new File(ONTO_FILE));
        r.process(ad, w);
    }

    public static void decomposeAndEvalOnTheFly(Writer w) throws Exception {
        OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
        OWLOntology onto = mgr.loadOntologyFromOntologyDocument(new File(ONTO_FILE));

        DecomposeAndExtractRunner r = new DecomposeAndExtractRunner();
        r.process(onto,mgr,w);
    }
}
