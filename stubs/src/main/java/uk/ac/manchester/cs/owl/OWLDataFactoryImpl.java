// Replaces OWL API 2's uk.ac.manchester.cs.owl.OWLDataFactoryImpl and its object implementations (a small
// working replacement written for SuperModel).
package uk.ac.manchester.cs.owl;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.semanticweb.owl.model.OWLAxiomVisitor;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLEntity;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLObjectComplementOf;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLObjectSomeRestriction;
import org.semanticweb.owl.model.OWLObjectUnionOf;
import org.semanticweb.owl.model.OWLSubClassAxiom;

/**
 * Makes value objects: two objects are equal when they are of the same kind and have equal parts.
 * They render in a Manchester-like syntax, entities by the last part of their URI.
 */
public class OWLDataFactoryImpl implements OWLDataFactory {

    private static final URI THING = URI.create("http://www.w3.org/2002/07/owl#Thing");

    public OWLClass getOWLThing() {
        return getOWLClass(THING);
    }

    public OWLClass getOWLClass(URI uri) {
        return new ClassImpl(uri);
    }

    public OWLIndividual getOWLIndividual(URI uri) {
        return new IndividualImpl(uri);
    }

    public OWLObjectProperty getOWLObjectProperty(URI uri) {
        return new ObjectPropertyImpl(uri);
    }

    public OWLObjectComplementOf getOWLObjectComplementOf(OWLDescription operand) {
        return new ComplementImpl(operand);
    }

    public OWLObjectSomeRestriction getOWLObjectSomeRestriction(OWLObjectProperty property,
                                                                OWLDescription filler) {
        return new SomeImpl(property, filler);
    }

    public OWLObjectUnionOf getOWLObjectUnionOf(Set<? extends OWLDescription> operands) {
        // The operands keep the order they were given in, and FaCTPlusPlus tries disjuncts in that
        // order. The OWL API instead keeps union operands in a sorted set.
        return new UnionImpl(Collections.unmodifiableSet(new LinkedHashSet<OWLDescription>(operands)));
    }

    public OWLSubClassAxiom getOWLSubClassAxiom(OWLDescription subClass, OWLDescription superClass) {
        return new SubClassImpl(subClass, superClass);
    }

    public OWLClassAssertionAxiom getOWLClassAssertionAxiom(OWLIndividual individual,
                                                           OWLDescription description) {
        return new ClassAssertionImpl(individual, description);
    }

    public OWLObjectPropertyAssertionAxiom getOWLObjectPropertyAssertionAxiom(OWLIndividual subject,
            OWLObjectProperty property, OWLIndividual object) {
        return new ObjectPropertyAssertionImpl(subject, property, object);
    }


    /**
     * Equality, hash and order shared by all objects; parts are the values that make the object.
     */
    private abstract static class ObjectImpl implements OWLObject {

        protected final Object[] parts;

        ObjectImpl(Object... parts) {
            this.parts = parts;
        }

        /**
         * Equal only to an object of the same implementation class with equal parts. An object
         * made by another OWL API factory therefore never equals one made here, unlike the OWL
         * API, where equality goes by interface and content.
         */
        public boolean equals(Object o) {
            return o != null && o.getClass() == getClass() && Arrays.equals(parts, ((ObjectImpl) o).parts);
        }

        public int hashCode() {
            return getClass().hashCode() * 31 + Arrays.hashCode(parts);
        }

        /**
         * Orders by rendered text, unlike the OWL API, which orders by object kind and then by
         * content. A class and an individual with the same URI render alike here, so they compare
         * as 0 though they are not equal.
         */
        public int compareTo(OWLObject o) {
            return toString().compareTo(o.toString());
        }

        /**
         * Puts a built description in parentheses so that nested ones read unambiguously.
         */
        static String wrap(Object part) {
            return part instanceof OWLEntity ? part.toString() : "(" + part + ")";
        }
    }

    private abstract static class EntityImpl extends ObjectImpl implements OWLEntity {

        EntityImpl(URI uri) {
            super(uri);
        }

        public URI getURI() {
            return (URI) parts[0];
        }

        public String toString() {
            String s = getURI().toString();
            return s.substring(Math.max(s.lastIndexOf('#'), s.lastIndexOf('/')) + 1);
        }
    }

    private static class ClassImpl extends EntityImpl implements OWLClass {
        ClassImpl(URI uri) {
            super(uri);
        }
    }

    private static class IndividualImpl extends EntityImpl implements OWLIndividual {
        IndividualImpl(URI uri) {
            super(uri);
        }
    }

    private static class ObjectPropertyImpl extends EntityImpl implements OWLObjectProperty {
        ObjectPropertyImpl(URI uri) {
            super(uri);
        }
    }

    private static class ComplementImpl extends ObjectImpl implements OWLObjectComplementOf {
        ComplementImpl(OWLDescription operand) {
            super(operand);
        }

        public OWLDescription getOperand() {
            return (OWLDescription) parts[0];
        }

        public String toString() {
            return "not " + wrap(parts[0]);
        }
    }

    private static class SomeImpl extends ObjectImpl implements OWLObjectSomeRestriction {
        SomeImpl(OWLObjectProperty property, OWLDescription filler) {
            super(property, filler);
        }

        public OWLObjectProperty getProperty() {
            return (OWLObjectProperty) parts[0];
        }

        public OWLDescription getFiller() {
            return (OWLDescription) parts[1];
        }

        public String toString() {
            return parts[0] + " some " + wrap(parts[1]);
        }
    }

    private static class UnionImpl extends ObjectImpl implements OWLObjectUnionOf {
        UnionImpl(Set<OWLDescription> operands) {
            super(operands);
        }

        @SuppressWarnings("unchecked")
        public Set<OWLDescription> getOperands() {
            return (Set<OWLDescription>) parts[0];
        }

        public String toString() {
            StringBuilder s = new StringBuilder();
            for (OWLDescription d : getOperands()) {
                s.append(s.length() == 0 ? "" : " or ").append(wrap(d));
            }
            return s.toString();
        }
    }

    private static class SubClassImpl extends ObjectImpl implements OWLSubClassAxiom {
        SubClassImpl(OWLDescription subClass, OWLDescription superClass) {
            super(subClass, superClass);
        }

        public OWLDescription getSubClass() {
            return (OWLDescription) parts[0];
        }

        public OWLDescription getSuperClass() {
            return (OWLDescription) parts[1];
        }

        public void accept(OWLAxiomVisitor visitor) {
            visitor.visit(this);
        }

        public String toString() {
            return "SubClassOf(" + wrap(parts[0]) + " " + wrap(parts[1]) + ")";
        }
    }

    private static class ClassAssertionImpl extends ObjectImpl implements OWLClassAssertionAxiom {
        ClassAssertionImpl(OWLIndividual individual, OWLDescription description) {
            super(individual, description);
        }

        public OWLIndividual getIndividual() {
            return (OWLIndividual) parts[0];
        }

        public OWLDescription getDescription() {
            return (OWLDescription) parts[1];
        }

        public void accept(OWLAxiomVisitor visitor) {
            visitor.visit(this);
        }

        public String toString() {
            return "ClassAssertion(" + parts[0] + " " + wrap(parts[1]) + ")";
        }
    }

    private static class ObjectPropertyAssertionImpl extends ObjectImpl implements OWLObjectPropertyAssertionAxiom {
        ObjectPropertyAssertionImpl(OWLIndividual subject, OWLObjectProperty property, OWLIndividual object) {
            super(subject, property, object);
        }

        public OWLIndividual getSubject() {
            return (OWLIndividual) parts[0];
        }

        public OWLObjectProperty getProperty() {
            return (OWLObjectProperty) parts[1];
        }

        public OWLIndividual getObject() {
            return (OWLIndividual) parts[2];
        }

        public void accept(OWLAxiomVisitor visitor) {
            visitor.visit(this);
        }

        public String toString() {
            return "ObjectPropertyAssertion(" + parts[1] + " " + parts[0] + " " + parts[2] + ")";
        }
    }
}
