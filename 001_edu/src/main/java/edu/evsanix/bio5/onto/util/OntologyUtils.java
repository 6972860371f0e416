/*
 * Utilities for editing OWL ontologies and converting terms. prepareForSyntacticModularity and
 * rewriteSugar change an ontology in place through its manager; each collects changes while
 * iterating and applies them afterwards. The term helpers convert classes, object properties and
 * data properties to and from two string forms: a short prefix form and a URI form built on the
 * OWL vocabulary URIs. isIndexTerm picks out the same three kinds.
 */
package edu.evsanix.bio5.onto.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.vocabulary.OWL;
import org.semanticweb.owlapi.io.OWLXMLOntologyFormat;
import org.semanticweb.owlapi.model.AddAxiom;
import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDisjointClassesAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.model.RemoveAxiom;

public class OntologyUtils {
	
	/**
	 * Ten axiom types that are removed unconditionally. Several of them, such as annotation
	 * property domain and range, are also non-logical and are caught again by the isLogicalAxiom
	 * check.
	 */
	public static final AxiomType[] INCOMPATIBLE_AXIOM_TYPES = {
            AxiomType.CLASS_ASSERTION,
            AxiomType.OBJECT_PROPERTY_ASSERTION, AxiomType.DATA_PROPERTY_ASSERTION,
            AxiomType.HAS_KEY, AxiomType.ANNOTATION_PROPERTY_DOMAIN, AxiomType.ANNOTATION_PROPERTY_RANGE,
            AxiomType.SUB_ANNOTATION_PROPERTY_OF, AxiomType.DATATYPE_DEFINITION,
            AxiomType.NEGATIVE_DATA_PROPERTY_ASSERTION, AxiomType.NEGATIVE_OBJECT_PROPERTY_ASSERTION
    };

	/* Prepare ontology for syntactic locality module extraction by
	 * removing all Entity assertions, Annotation property assertions and anything that is not LogicalAxiom,
	 * as well as disjoint/equivalent classes axioms with a single class expression.
	 */
	public static void prepareForSyntacticModularity(OWLOntology ontology, OWLOntologyManager manager) {

	    // Changes are gathered in a list and applied in one call after both loops, so the
	    // ontology's axiom sets are not changed while being iterated. An axiom can appear in the
	    // list more than once.
	    List<RemoveAxiom> removals = new ArrayList<RemoveAxiom>();
	    for (AxiomType<OWLAxiom> type : INCOMPATIBLE_AXIOM_TYPES) {
            for (OWLAxiom axiom : ontology.getAxioms(type)) {
                removals.add(new RemoveAxiom(ontology, axiom));
            }
        }
        for (OWLAxiom axiom : ontology.getAxioms()) {
            if (!axiom.isLogicalAxiom()) { removals.add(new RemoveAxiom(ontology, axiom)); }
            // getClassExpressions is a set, so DisjointClasses(A, A) has size 1 and is removed,
            // while an axiom with two or more distinct expressions is kept.
            if (axiom.getAxiomType().equals(AxiomType.DISJOINT_CLASSES)
                    && ((OWLDisjointClassesAxiom)axiom).getClassExpressions().size() == 1) {
                removals.add(new RemoveAxiom(ontology, axiom));
            }
            if (axiom.getAxiomType().equals(AxiomType.EQUIVALENT_CLASSES)
                    && ((OWLEquivalentClassesAxiom)axiom).getClassExpressions().size() == 1) {
                removals.add(new RemoveAxiom(ontology, axiom));
            }
        }
        manager.applyChanges(removals);

    }

    /**
     * Replaces each equivalence with subclass axioms in both directions for every pair of
     * expressions, and each disjointness with pairwise subclass-of-complement axioms, then removes
     * the originals. The additions are applied before the removals.
     */
    public static void rewriteSugar(OWLOntology ontology, OWLOntologyManager manager) {
        OWLDataFactory factory = manager.getOWLDataFactory();

        List<RemoveAxiom> removals = new ArrayList<RemoveAxiom>();
        List<AddAxiom> adds = new ArrayList<AddAxiom>();
        for (OWLAxiom axiom : ontology.getAxioms(AxiomType.EQUIVALENT_CLASSES)) {
            List<OWLClassExpression> classList = ((OWLEquivalentClassesAxiom) axiom).getClassExpressionsAsList();
            // For n expressions this gives n(n-1) axioms: EquivalentClasses(A, B, C) becomes
            // SubClassOf both ways for the pairs AB, AC and BC, six axioms in all.
            for (int i = 0 ; i < classList.size() - 1; i++) {
                for (int j = i + 1; j < classList.size(); j++) {
                    adds.add(new AddAxiom(ontology, factory.getOWLSubClassOfAxiom(classList.get(i), classList.get(j))));
                    adds.add(new AddAxiom(ontology, factory.getOWLSubClassOfAxiom(classList.get(j), classList.get(i))));
                }
            }
            removals.add(new RemoveAxiom(ontology, axiom));
        }

        for (OWLAxiom axiom : ontology.getAxioms(AxiomType.DISJOINT_CLASSES)) {
            List<OWLClassExpression> classList = ((OWLDisjointClassesAxiom) axiom).getClassExpressionsAsList();
            // Only one direction per pair is added, n(n-1)/2 in all: DisjointClasses(A, B, C)
            // becomes A under not B, A under not C, and B under not C.
            for (int i = 0 ; i < classList.size() - 1; i++) {
                for (int j = i + 1; j < classList.size(); j++) {
                    adds.add(new AddAxiom(ontology, factory.getOWLSubClassOfAxiom(classList.get(i),
                            factory.getOWLObjectComplementOf(classList.get(j)))));
                }
            }
            removals.add(new RemoveAxiom(ontology, axiom));
        }
        manager.applyChanges(adds);
        manager.applyChanges(removals);
    }

    // String <-> term mapping
    public static OWLEntity termFromString(OWLDataFactory factory, final String termString) {
        String termStringTrimmed = termString.trim();
        OWLEntity term = null;
        int sepIndex = termStringTrimmed.indexOf(':');
        String prefix = termStringTrimmed.substring(0, sepIndex);
        String rest = termStringTrimmed.substring(sepIndex + 1);

        if ("c".equals(prefix)) {
            term = factory.getOWLClass(IRI.create(rest));
        } else if ("op".equals(prefix)) {
            term = factory.getOWLObjectProperty(IRI.create(rest));
        } else if ("dp".equals(prefix)) {
            term = factory.getOWLDataProperty(IRI.create(rest));
        }
        return term;
    }

    public static String termToString(final OWLEntity term) {
        if (term.isOWLClass()) {
            return "c:" + term.toStringID();
        } else if (term.isOWLObjectProperty()) {
            return "op:" + term.toStringID();
        } else if (term.isOWLDataProperty()) {
            return "dp:" + term.toStringID();
        }
        return term.toStringID();
    }

    public static String termToURI(OWLEntity term) {
        String uri = term.toStringID();
        if (term.isOWLClass()) {
            uri = OWL.CLASS + "/" + uri;
        } else if (term.isOWLObjectProperty()) {
            uri = OWL.OBJECTPROPERTY + "/" + uri;
        } else if (term.isOWLDataProperty()) {
            uri = OWL.DATATYPEPROPERTY + "/" + uri;
        }
        return uri;
    }

    public static OWLEntity termFromURI(OWLDataFactory factory, String termURI) {
        OWLEntity term = null;
        if (termURI.startsWith(OWL.CLASS.toString())) {
            // Cutting the vocabulary URI's length plus one also drops the slash that termToURI
            // adds, which reverses that method. A string matching none of the three prefixes
            // yields null.
            term = factory.getOWLClass(IRI.create(termURI.substring(OWL.CLASS.toString().length() + 1)));
        } else if (termURI.startsWith(OWL.OBJECTPROPERTY.toString())) {
            term = factory.getOWLObjectProperty(IRI.create(termURI.substring(OWL.OBJECTPROPERTY.toString().length() + 1)));
        } else if (termURI.startsWith(OWL.DATATYPEPROPERTY.toString())) {
            term = factory.getOWLDataProperty(IRI.create(termURI.substring(OWL.DATATYPEPROPERTY.toString().length() + 1)));
        }
        return term;
    }

    public static void serializeAxioms(Set<OWLAxiom> axioms, OWLOntologyManager mgr, String fileName)  throws OWLOntologyCreationException, OWLOntologyStorageException  {
        File file = new File(fileName);
        // The file's URI serves as both the ontology IRI and the save location. The new ontology
        // stays in mgr, so a second call with the same file name on the same manager fails because
        // the IRI is already taken.
        OWLOntology ontology = mgr.createOntology(axioms, IRI.create(file.toURI()));
        mgr.saveOntology(ontology, new OWLXMLOntologyFormat(), IRI.create(file.toURI()));
    }

    /**
     * The three kinds accepted here are the ones that termToString and termFromString handle with
     * a prefix.
     */
    public static boolean isIndexTerm(OWLEntity term) {
        if (!term.isOWLClass() &&
            !term.isOWLObjectProperty() &&
            !term.isOWLDataProperty())
        { return false; }
        return true;
    }
}
