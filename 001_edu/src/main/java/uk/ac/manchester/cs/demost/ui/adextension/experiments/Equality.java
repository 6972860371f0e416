/*
 * Checks a fixed list of downloaded ontology paths for duplicates: each pair whose files both
 * exist and share a final name is loaded, and when the two axiom sets are equal the pair is
 * printed, with an rm line for each path outside the import/ directory. Nothing is deleted, since
 * the rm lines are only printed for a person to act on. A load failure of the input-source kind is
 * reported and the scan goes on with the next pair.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import java.io.File;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.OWLOntologyInputSourceException;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

/**
 * Compares downloaded ontology files sharing the same file name and prints
 * the pairs with equal axioms, suggesting removal of the non-import copies.
 */
public class Equality {

    /**
     * Relative paths under the folder used in main; only the part after the last slash is
     * compared, so an entry can pair only with others ending in the same encoded name.
     */
    private static String strings[] = {
        "import/http%3A%2F%2Fobi.sourceforge.net%2Fontology%2FOBI.owl",
        "suggested-ontology-for-pharmacogenomics/http%3A%2F%2Fobi.sourceforge.net%2Fontology%2FOBI.owl",
        "import/http%3A%2F%2Fontology.neuinfo.org%2FNIF%2FBackend%2FBIRNLex_annotation_properties.owl",
        "import/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao.owl",
        "ontology-of-data-mining/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao.owl",
        "import/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fdev%2Fontology-metadata.owl",
        "import/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fiao-main.owl",
        "ontology-of-data-mining/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fiao-main.owl",
        "vaccine-ontology/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fiao-main.owl",
        "import/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fobsolete.owl",
        "ontology-of-data-mining/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fobsolete.owl",
        "import/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fontology-metadata.owl",
        "infectious-disease-ontology/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fontology-metadata.owl",
        "ontology-for-biomedical-investigations/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fontology-metadata.owl",
        "ontology-for-general-medical-science/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fontology-metadata.owl",
        "ontology-for-parasite-lifecycle/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fontology-metadata.owl",
        "ontology-of-medically-related-social-entities/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fontology-metadata.owl",
        "vaccine-ontology/http%3A%2F%2Fpurl.obolibrary.org%2Fobo%2Fiao%2Fontology-metadata.owl",
        "import/http%3A%2F%2Fpurl.org%2Fobo%2Fowl%2Fquality",
        "nif-cell/http%3A%2F%2Fpurl.org%2Fobo%2Fowl%2Fquality",
        "nif-dysfunction/http%3A%2F%2Fpurl.org%2Fobo%2Fowl%2Fquality",
        "import/http%3A%2F%2Fpurl.org%2Fobo%2Fowl%2Fsequence",
        "suggested-ontology-for-pharmacogenomics/http%3A%2F%2Fpurl.org%2Fobo%2Fowl%2Fsequence",
        "comparative-data-analysis-ontology/http%3A%2F%2Fwww.co-ode.org%2Fontologies%2Famino-acid%2F2005%2F10%2F11%2Famino-acid.owl",
        "import/http%3A%2F%2Fwww.co-ode.org%2Fontologies%2Famino-acid%2F2005%2F10%2F11%2Famino-acid.owl",
        "suggested-ontology-for-pharmacogenomics/http%3A%2F%2Fwww.co-ode.org%2Fontologies%2Famino-acid%2F2005%2F10%2F11%2Famino-acid.owl",
        "import/http%3A%2F%2Fwww.co-ode.org%2Fontologies%2Fmeta%2F2005%2F06%2F15%2Fmeta.owl",
        "snp-ontology/http%3A%2F%2Fwww.co-ode.org%2Fontologies%2Fmeta%2F2005%2F06%2F15%2Fmeta.owl",
        "suggested-ontology-for-pharmacogenomics/http%3A%2F%2Fwww.co-ode.org%2Fontologies%2Fmeta%2F2005%2F06%2F15%2Fmeta.owl"
    };

    public static void main(String[] args) throws Exception {
        File folder = new File("/Users/researcher/bioportal_30_nov_2011");
        // Starting j at i + 1 visits each unordered pair once and never pairs an entry with
        // itself; for the 29 paths here that is 406 pairs.
        for (int i = 0; i < strings.length; i++) {
            for (int j = i + 1; j < strings.length; j++) {
                File f1 = new File(folder, strings[i]);
                File f2 = new File(folder, strings[j]);
                if (f1.exists() && f2.exists()) {
                    // This cheap name check runs before any loading, so only paths with the same
                    // final component are parsed.
                    if (f1.getName().equals(f2.getName())) {
                        try {
                            // Each file gets its own manager, because one OWL API manager cannot
                            // hold two ontologies with the same ID, and silent missing-imports
                            // handling lets a file load even when its imports cannot be fetched.
                            OWLOntologyManager m1 = OWLManager.createOWLOntologyManager();
                            m1.setSilentMissingImportsHandling(true);
                            OWLOntologyManager m2 = OWLManager.createOWLOntologyManager();
                            m2.setSilentMissingImportsHandling(true);
                            OWLOntology o1 = m1.loadOntologyFromOntologyDocument(f1);
                            OWLOntology o2 = m2.loadOntologyFromOntologyDocument(f2);
                            // Only axiom sets are compared, so annotations on the ontology itself
                            // or a different ontology ID do not make a pair unequal.
                            if (o1.getAxioms().equals(o2.getAxioms())) {
                                System.out.println("Equality.main() " + strings[i] + "\t" + strings[j]);
                                // A path under import/ is kept, so when both sides lie outside it,
                                // both get an rm line.
                                if (!strings[i].startsWith("import/")) {
                                    // main ontology of temp. folder: discard it
                                    System.out.println("rm " + strings[i]);
                                }
                                if (!strings[j].startsWith("import/")) {
                                    // main ontology of temp. folder: discard it
                                    System.out.println("rm " + strings[j]);
                                }
                                System.out.println();
                            }
                        } catch (OWLOntologyInputSourceException e) {
                            System.out.println("Equality.main() " + e.getCause().getMessage());
                        }
                    }
                }
            }
        }
    }
}
