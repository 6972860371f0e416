// Replaces OWL API 2's uk.ac.manchester.cs.owl.OWLOntologyManagerImpl (a small working replacement written for
// SuperModel); reading a document is handed on to OWL API 3.
package uk.ac.manchester.cs.owl;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLException;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyChange;
import org.semanticweb.owl.model.OWLOntologyFactory;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDisjointClassesAxiom;
import org.semanticweb.owlapi.model.OWLNaryClassAxiom;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

/**
 * Keeps ontologies by URI. Created ontologies come from the last ontology factory added.
 */
public class OWLOntologyManagerImpl implements OWLOntologyManager {

    private final OWLDataFactory factory;

    private final List<OWLOntologyFactory> ontologyFactories = new ArrayList<OWLOntologyFactory>();

    private final Map<URI, OWLOntology> ontologies = new LinkedHashMap<URI, OWLOntology>();

    public OWLOntologyManagerImpl(OWLDataFactory factory) {
        this.factory = factory;
    }

    public OWLDataFactory getOWLDataFactory() {
        return factory;
    }

    public void addOntologyFactory(OWLOntologyFactory ontologyFactory) {
        ontologyFactories.add(0, ontologyFactory);
    }

    public OWLOntology createOntology(URI ontologyURI) throws OWLException {
        if (ontologies.containsKey(ontologyURI)) {
            throw new OWLException("Ontology already exists: " + ontologyURI);
        }
        if (ontologyFactories.isEmpty()) {
            throw new OWLException("No ontology factory to create " + ontologyURI);
        }
        OWLOntology ontology = ontologyFactories.get(0).createOWLOntology(this, ontologyURI);
        ontologies.put(ontologyURI, ontology);
        return ontology;
    }

    /**
     * Keeps class assertions and object property assertions between named individuals, subclass
     * axioms, and disjoint and equivalent classes as subclass axioms, where every description is
     * built from named classes, complements, existential restrictions on named properties and
     * unions. Other axioms are skipped.
     */
    public OWLOntology loadOntologyFromPhysicalURI(URI physicalURI) throws OWLException {
        org.semanticweb.owlapi.model.OWLOntology source;
        try {
            source = OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(IRI.create(physicalURI));
        } catch (OWLOntologyCreationException e) {
            throw new OWLException("Could not read " + physicalURI, e);
        }
        IRI iri = source.getOntologyID().getOntologyIRI();
        URI ontologyURI = iri == null ? physicalURI : iri.toURI();
        OWLOntology ontology = new OWLOntologyImpl(factory, ontologyURI);
        List<OWLOntologyChange> adds = new ArrayList<OWLOntologyChange>();
        // Only logical axioms are read from the OWL API 3 copy, so declarations and annotation
        // axioms never reach this model, unlike OWL API 2's manager, which keeps every axiom its
        // parser reads from the document.
        for (org.semanticweb.owlapi.model.OWLAxiom ax : source.getLogicalAxioms()) {
            Set<org.semanticweb.owlapi.model.OWLAxiom> parts = new HashSet<org.semanticweb.owlapi.model.OWLAxiom>();
            // Disjoint and equivalent classes are stored here as subclass axioms, so the loaded
            // ontology holds no disjoint or equivalent classes axiom, unlike OWL API 2, where the
            // axiom is kept as it was read.
            if (ax instanceof OWLDisjointClassesAxiom) {
                // Each pair both ways; asOWLSubClassOfAxioms gives one way only.
                OWLDisjointClassesAxiom disjoint = (OWLDisjointClassesAxiom) ax;
                for (OWLClassExpression ce : disjoint.getClassExpressions()) {
                    for (OWLClassExpression other : disjoint.getClassExpressionsMinus(ce)) {
                        parts.add(OWLManager.getOWLDataFactory().getOWLSubClassOfAxiom(ce, other.getObjectComplementOf()));
                    }
                }
            } else if (ax instanceof OWLNaryClassAxiom) {
                parts.addAll(((OWLNaryClassAxiom) ax).asOWLSubClassOfAxioms());
            } else {
                parts.add(ax);
            }
            for (org.semanticweb.owlapi.model.OWLAxiom part : parts) {
                OWLAxiom converted = convert(part);
                if (converted != null) {
                    adds.add(new AddAxiom(ontology, converted));
                }
            }
        }
        ontologies.put(ontologyURI, ontology);
        applyChanges(adds);
        return ontology;
    }

    public Set<OWLOntology> getOntologies() {
        return new LinkedHashSet<OWLOntology>(ontologies.values());
    }

    public void removeOntology(URI ontologyURI) {
        ontologies.remove(ontologyURI);
    }

    /**
     * Each change goes straight to its ontology and no change listeners are told of it, unlike OWL
     * API 2's manager, which notifies its registered listeners once changes are applied.
     */
    public List<OWLOntologyChange> applyChanges(List<? extends OWLOntologyChange> changes) {
        List<OWLOntologyChange> applied = new ArrayList<OWLOntologyChange>();
        for (OWLOntologyChange change : changes) {
            applied.addAll(change.getOntology().applyChange(change));
        }
        return applied;
    }

    /**
     * Null when the axiom is of a kind, or holds a description, that this model does not keep.
     */
    private OWLAxiom convert(org.semanticweb.owlapi.model.OWLAxiom ax) {
        if (ax instanceof OWLSubClassOfAxiom) {
            OWLDescription sub = convert(((OWLSubClassOfAxiom) ax).getSubClass());
            OWLDescription sup = convert(((OWLSubClassOfAxiom) ax).getSuperClass());
            return sub == null || sup == null ? null : factory.getOWLSubClassAxiom(sub, sup);
        }
        if (ax instanceof org.semanticweb.owlapi.model.OWLClassAssertionAxiom) {
            org.semanticweb.owlapi.model.OWLClassAssertionAxiom ca =
                    (org.semanticweb.owlapi.model.OWLClassAssertionAxiom) ax;
            OWLDescription d = convert(ca.getClassExpression());
            return d == null || ca.getIndividual().isAnonymous() ? null
                    : factory.getOWLClassAssertionAxiom(
                            factory.getOWLIndividual(ca.getIndividual().asOWLNamedIndividual().getIRI().toURI()), d);
        }
        if (ax instanceof org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom) {
            org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom pa =
                    (org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom) ax;
            if (pa.getProperty().isAnonymous() || pa.getSubject().isAnonymous() || pa.getObject().isAnonymous()) {
                return null;
            }
            return factory.getOWLObjectPropertyAssertionAxiom(
                    factory.getOWLIndividual(pa.getSubject().asOWLNamedIndividual().getIRI().toURI()),
                    factory.getOWLObjectProperty(pa.getProperty().asOWLObjectProperty().getIRI().toURI()),
                    factory.getOWLIndividual(pa.getObject().asOWLNamedIndividual().getIRI().toURI()));
        }
        return null;
    }

    private OWLDescription convert(OWLClassExpression ce) {
        switch (ce.getClassExpressionType()) {
            case OWL_CLASS:
                return factory.getOWLClass(ce.asOWLClass().getIRI().toURI());
            case OBJECT_COMPLEMENT_OF:
                OWLDescription operand =
                        convert(((org.semanticweb.owlapi.model.OWLObjectComplementOf) ce).getOperand());
                return operand == null ? null : factory.getOWLObjectComplementOf(operand);
            case OBJECT_SOME_VALUES_FROM:
                org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom some =
                        (org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom) ce;
                OWLDescription filler = convert(some.getFiller());
                return filler == null || some.getProperty().isAnonymous() ? null
                        : factory.getOWLObjectSomeRestriction(
                                factory.getOWLObjectProperty(some.getProperty().asOWLObjectProperty().getIRI().toURI()),
                                filler);
            case OBJECT_UNION_OF:
                Set<OWLDescription> operands = new LinkedHashSet<OWLDescription>();
                for (OWLClassExpression op : ((org.semanticweb.owlapi.model.OWLObjectUnionOf) ce).getOperands()) {
                    OWLDescription d = convert(op);
                    if (d == null) {
                        return null;
                    }
                    operands.add(d);
                }
                return factory.getOWLObjectUnionOf(operands);
            default:
                return null;
        }
    }
}
