// Replaces OWL API 2's uk.ac.manchester.cs.owl.OWLOntologyImpl (a small working replacement written for SuperModel).
package uk.ac.manchester.cs.owl;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLIndividualAxiom;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLObjectComplementOf;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLObjectSomeRestriction;
import org.semanticweb.owl.model.OWLObjectUnionOf;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyChange;
import org.semanticweb.owl.model.OWLSubClassAxiom;

/**
 * An in-memory ontology: its axioms in the order added, and the individual axioms indexed by
 * their subject.
 */
public class OWLOntologyImpl implements OWLOntology {

    private final OWLDataFactory factory;

    private final URI uri;

    private final Set<OWLAxiom> axioms = new LinkedHashSet<OWLAxiom>();

    private final Map<OWLIndividual, Set<OWLIndividualAxiom>> bySubject =
            new HashMap<OWLIndividual, Set<OWLIndividualAxiom>>();

    public OWLOntologyImpl(OWLDataFactory factory, URI ontologyURI) {
        this.factory = factory;
        this.uri = ontologyURI;
    }

    public URI getURI() {
        return uri;
    }

    public OWLDataFactory getOWLDataFactory() {
        return factory;
    }

    public Set<OWLAxiom> getAxioms() {
        return Collections.unmodifiableSet(axioms);
    }

    public Set<OWLIndividualAxiom> getAxioms(OWLIndividual individual) {
        Set<OWLIndividualAxiom> result = bySubject.get(individual);
        return result == null ? Collections.<OWLIndividualAxiom>emptySet() : Collections.unmodifiableSet(result);
    }

    public Set<OWLClassAssertionAxiom> getClassAssertionAxioms(OWLIndividual individual) {
        return select(getAxioms(individual), OWLClassAssertionAxiom.class);
    }

    public Set<OWLObjectPropertyAssertionAxiom> getObjectPropertyAssertionAxioms(OWLIndividual subject) {
        return select(getAxioms(subject), OWLObjectPropertyAssertionAxiom.class);
    }

    public boolean containsAxiom(OWLAxiom axiom) {
        return axioms.contains(axiom);
    }

    public boolean containsIndividualReference(URI individualURI) {
        for (OWLIndividual subject : bySubject.keySet()) {
            if (subject.getURI().equals(individualURI)) {
                return true;
            }
            for (OWLObjectPropertyAssertionAxiom ax : getObjectPropertyAssertionAxioms(subject)) {
                if (ax.getObject().getURI().equals(individualURI)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Set<OWLClass> getReferencedClasses() {
        return select(referenced(), OWLClass.class);
    }

    public Set<OWLObjectProperty> getReferencedObjectProperties() {
        return select(referenced(), OWLObjectProperty.class);
    }

    public List<OWLOntologyChange> applyChange(OWLOntologyChange change) {
        OWLAxiom axiom = change.getAxiom();
        OWLIndividual subject = subjectOf(axiom);
        boolean changed;
        if (change instanceof AddAxiom) {
            changed = axioms.add(axiom);
            if (changed && subject != null) {
                Set<OWLIndividualAxiom> set = bySubject.get(subject);
                if (set == null) {
                    set = new LinkedHashSet<OWLIndividualAxiom>();
                    bySubject.put(subject, set);
                }
                set.add((OWLIndividualAxiom) axiom);
            }
        } else {
            changed = axioms.remove(axiom);
            if (changed && subject != null) {
                Set<OWLIndividualAxiom> set = bySubject.get(subject);
                set.remove(axiom);
                if (set.isEmpty()) {
                    bySubject.remove(subject);
                }
            }
        }
        return changed ? Collections.singletonList(change) : Collections.<OWLOntologyChange>emptyList();
    }

    private static OWLIndividual subjectOf(OWLAxiom axiom) {
        if (axiom instanceof OWLClassAssertionAxiom) {
            return ((OWLClassAssertionAxiom) axiom).getIndividual();
        } else if (axiom instanceof OWLObjectPropertyAssertionAxiom) {
            return ((OWLObjectPropertyAssertionAxiom) axiom).getSubject();
        } else if (axiom instanceof OWLDataPropertyAssertionAxiom) {
            return ((OWLDataPropertyAssertionAxiom) axiom).getSubject();
        }
        return null;
    }

    /**
     * Classes and object properties come only from class assertion, object property assertion and
     * subclass axioms. Inside descriptions they come only from named classes, complements,
     * existentials and unions. The OWL API gathers them from every axiom and description kind.
     */
    private Set<OWLObject> referenced() {
        Set<OWLObject> result = new LinkedHashSet<OWLObject>();
        for (OWLAxiom axiom : axioms) {
            if (axiom instanceof OWLClassAssertionAxiom) {
                collect(((OWLClassAssertionAxiom) axiom).getDescription(), result);
            } else if (axiom instanceof OWLObjectPropertyAssertionAxiom) {
                result.add(((OWLObjectPropertyAssertionAxiom) axiom).getProperty());
            } else if (axiom instanceof OWLSubClassAxiom) {
                collect(((OWLSubClassAxiom) axiom).getSubClass(), result);
                collect(((OWLSubClassAxiom) axiom).getSuperClass(), result);
            }
        }
        return result;
    }

    /**
     * Adds the classes and object properties named in a description.
     */
    private static void collect(OWLObject d, Set<OWLObject> result) {
        if (d instanceof OWLClass) {
            result.add(d);
        } else if (d instanceof OWLObjectComplementOf) {
            collect(((OWLObjectComplementOf) d).getOperand(), result);
        } else if (d instanceof OWLObjectSomeRestriction) {
            result.add(((OWLObjectSomeRestriction) d).getProperty());
            collect(((OWLObjectSomeRestriction) d).getFiller(), result);
        } else if (d instanceof OWLObjectUnionOf) {
            for (OWLObject o : ((OWLObjectUnionOf) d).getOperands()) {
                collect(o, result);
            }
        }
    }

    private static <T> Set<T> select(Set<?> objects, Class<T> kind) {
        Set<T> result = new LinkedHashSet<T>();
        for (Object o : objects) {
            if (kind.isInstance(o)) {
                result.add(kind.cast(o));
            }
        }
        return result;
    }
}
