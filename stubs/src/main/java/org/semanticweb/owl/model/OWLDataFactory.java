// Replaces OWL API 2's OWLDataFactory (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.Set;

/**
 * Makes the objects of the model.
 */
public interface OWLDataFactory {

    /**
     * Declares only these makers, unlike OWL API 2's factory, which also makes intersections, data
     * properties and much more.
     */
    OWLClass getOWLThing();

    OWLClass getOWLClass(URI uri);

    OWLIndividual getOWLIndividual(URI uri);

    OWLObjectProperty getOWLObjectProperty(URI uri);

    OWLObjectComplementOf getOWLObjectComplementOf(OWLDescription operand);

    OWLObjectSomeRestriction getOWLObjectSomeRestriction(OWLObjectProperty property, OWLDescription filler);

    OWLObjectUnionOf getOWLObjectUnionOf(Set<? extends OWLDescription> operands);

    OWLSubClassAxiom getOWLSubClassAxiom(OWLDescription subClass, OWLDescription superClass);

    OWLClassAssertionAxiom getOWLClassAssertionAxiom(OWLIndividual individual, OWLDescription description);

    OWLObjectPropertyAssertionAxiom getOWLObjectPropertyAssertionAxiom(OWLIndividual subject,
            OWLObjectProperty property, OWLIndividual object);
}
