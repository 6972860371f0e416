/*
 * Writes random samples of an ontology's logical axioms to OWL/XML files. main loads the full
 * source file once, strips it with prepareForSyntacticModularity, and writes samples of 1,000 up
 * to 50,000 axioms. The String overload does the same load-and-strip for a single sample in its
 * own manager. Both delegate to the OWLOntology overload.
 */
package edu.evsanix.bio5.onto.util;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.OWLXMLOntologyFormat;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLLogicalAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.util.SetUtils;

public class OntologySampler {

    public static void main(String... args) throws Exception{
        OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
        OWLOntology source = mgr.loadOntologyFromOntologyDocument(new File("eval/CHEBI/CHEBI.owl.xml"));
        OntologyUtils.prepareForSyntacticModularity(source,mgr);

        generateSample(source, mgr,"eval/CHEBI/CHEBI_1K.owl", 1000);
        generateSample(source, mgr,"eval/CHEBI/CHEBI_10K.owl", 10000);
        generateSample(source, mgr,"eval/CHEBI/CHEBI_20K.owl", 20000);
        generateSample(source, mgr,"eval/CHEBI/CHEBI_30K.owl", 30000);
        generateSample(source, mgr,"eval/CHEBI/CHEBI_40K.owl", 40_000);
        generateSample(source, mgr,"eval/CHEBI/CHEBI_50K.owl", 50_000);
    }

    public static void generateSample(String sourceFile, String sampleFile, int size) throws Exception  {
        OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
        OWLOntology source = mgr.loadOntologyFromOntologyDocument(new File(sourceFile));
        OntologyUtils.prepareForSyntacticModularity(source, mgr);
        generateSample(source, mgr,sampleFile, size);
    }

    public static void generateSample(OWLOntology source, OWLOntologyManager mgr, String sampleFile, int size) throws Exception{
        IRI sampleIRI = IRI.create(new File(sampleFile).toURI());
        Set<OWLAxiom> axioms = new HashSet<OWLAxiom>();

        // Only logical axioms are taken, so the source's declarations and annotations are not part
        // of a sample.
        Set<OWLLogicalAxiom> sourceAxioms = source.getLogicalAxioms();
        Set<OWLLogicalAxiom> sampleAxioms = SetUtils.pickRandomSubset(sourceAxioms, size);

        axioms.addAll(sampleAxioms);
        // The sample becomes an anonymous ontology inside mgr and stays there, so each call adds
        // one more ontology to the manager. Its file location comes from sampleIRI.
        mgr.saveOntology(mgr.createOntology(axioms), new OWLXMLOntologyFormat(), sampleIRI);
    }
}
