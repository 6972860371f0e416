/*
 * Prints, tab separated, for each ontology the Atomizer lists and can load, its file name, the
 * number of distinct logical axioms across its imports closure and the description logic name of
 * that closure.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLLogicalAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.util.DLExpressivityChecker;

public class ExpressivityManager {
    
    public static void main(String[] args) throws Exception {
        
        final Atomizer atomizer = new Atomizer(Atomizer.ONTOLOGIES_DIRECTORY_NAME);
        
        for (File file : atomizer.listFiles()) {
            
            OWLOntology ontology = atomizer.getOntology(file);
            if (ontology != null) {
                DLExpressivityChecker c = new DLExpressivityChecker(ontology.getImportsClosure());
                int count = 0;
                // Collecting into one set means an axiom shared by several imported ontologies is
                // counted only once.
                Set<OWLLogicalAxiom> allAxioms = new HashSet<OWLLogicalAxiom>();
                for (OWLOntology o : ontology.getImportsClosure()) {
                    allAxioms.addAll(o.getLogicalAxioms());
                }
                count = allAxioms.size();
                System.out.println(file.getName() + "\t" + count + "\t" + c.getDescriptionLogicName());
            }
        }
    }
}
