// Stands in for FaCT++'s native reasoner kernel and its model-building call (a plain stand-in written for
// SuperModel; no served package gives FaCT++).
package uk.ac.manchester.cs.factplusplus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLObjectComplementOf;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLObjectSomeRestriction;
import org.semanticweb.owl.model.OWLObjectUnionOf;
import org.semanticweb.owl.model.OWLSubClassAxiom;

import uk.ac.manchester.cs.factplusplus.owlapi.FaCTPlusPlusReasonerException;

/**
 * Builds a model from the told axioms alone: the labels of individuals are closed under told
 * subclass axioms, a told union adds its first disjunct that does not clash, a told existential
 * gets a fresh successor (or a told successor by that property that can take the filler), and a
 * fresh individual whose label repeats an ancestor's is blocked by it. Individuals are named by
 * their URI strings.
 */
public class FaCTPlusPlus {

    /** Told superclasses of each description. */
    private final Map<OWLDescription, Set<OWLDescription>> supers = new HashMap<OWLDescription, Set<OWLDescription>>();

    /** Told types of each individual. */
    private final Map<String, Set<OWLDescription>> types = new HashMap<String, Set<OWLDescription>>();

    /** Told object property assertions by subject. */
    private final Map<String, List<OWLObjectPropertyAssertionAxiom>> edges =
            new HashMap<String, List<OWLObjectPropertyAssertionAxiom>>();

    /** Names already given in the model being built. */
    private final Set<String> used = new HashSet<String>();

    /**
     * An individual of the model: its name, the property it is reached by, and its label split
     * into told (mandatory) and chosen descriptions.
     */
    private static class Node {
        final String name;
        final String property;
        final boolean roleTold;
        final Node parent;
        final int depth;
        /** Made for an existential, not a told individual. */
        final boolean fresh;
        final Set<OWLDescription> told = new LinkedHashSet<OWLDescription>();
        final Set<OWLDescription> chosen = new LinkedHashSet<OWLDescription>();
        final List<Node> children = new ArrayList<Node>();
        String blocker;
        boolean pruned;
        /** A told individual met before: only the edge to it is reported. */
        boolean seen;

        Node(String name, String property, boolean roleTold, Node parent, boolean fresh) {
            this.name = name;
            this.fresh = fresh;
            this.property = property;
            this.roleTold = roleTold;
            this.parent = parent;
            this.depth = parent == null ? 0 : parent.depth + 1;
        }

        Set<OWLDescription> label() {
            Set<OWLDescription> label = new LinkedHashSet<OWLDescription>(told);
            label.addAll(chosen);
            return label;
        }
    }


    /**
     * Takes in a subclass, class assertion or object property assertion axiom; others are ignored.
     */
    public void tell(OWLAxiom axiom) {
        if (axiom instanceof OWLSubClassAxiom) {
            OWLSubClassAxiom ax = (OWLSubClassAxiom) axiom;
            valuesOf(supers, ax.getSubClass()).add(ax.getSuperClass());
        } else if (axiom instanceof OWLClassAssertionAxiom) {
            OWLClassAssertionAxiom ax = (OWLClassAssertionAxiom) axiom;
            valuesOf(types, ax.getIndividual().getURI().toString()).add(ax.getDescription());
        } else if (axiom instanceof OWLObjectPropertyAssertionAxiom) {
            OWLObjectPropertyAssertionAxiom ax = (OWLObjectPropertyAssertionAxiom) axiom;
            String subject = ax.getSubject().getURI().toString();
            if (!edges.containsKey(subject)) {
                edges.put(subject, new ArrayList<OWLObjectPropertyAssertionAxiom>());
            }
            edges.get(subject).add(ax);
        }
    }


    /**
     * Checks that every told individual has a model.
     * @throws FaCTPlusPlusReasonerException if the told axioms are inconsistent.
     */
    public void classify() throws FaCTPlusPlusReasonerException {
        Set<String> individuals = new HashSet<String>(types.keySet());
        individuals.addAll(edges.keySet());
        for (String individual : individuals) {
            build(individual, Integer.MAX_VALUE);
        }
    }


    /**
     * Builds the model of the named individual down to the given depth and reports it to the
     * builder's callbacks, found by name: initModel(root), then per individual addConcept or
     * addNegatedConcept for each named class or complement of one in its label (conceptMandatory
     * after each told one), pushObjectProperty(property, individual) to each successor
     * (roleMandatory when told), setBlocker(blocker) for a blocked one, and popObjectProperty, or
     * prune where the depth limit cut successors off. The root stays current at the end.
     * @throws FaCTPlusPlusReasonerException if a label holds a description and its complement; the
     *         builder is then not called.
     */
    public void buildModelFor(Object builder, String root, int depth) throws FaCTPlusPlusReasonerException {
        Node model = build(root, depth);
        call(builder, "initModel", root);
        report(builder, model);
    }


    private Node build(String root, int depth) throws FaCTPlusPlusReasonerException {
        used.clear();
        used.addAll(types.keySet());
        used.addAll(edges.keySet());
        used.add(root);
        Node node = new Node(root, null, true, null, false);
        expand(node, depth, new HashSet<String>());
        return node;
    }


    private void expand(Node node, int depth, Set<String> visited) throws FaCTPlusPlusReasonerException {
        if (!node.fresh) {
            visited.add(node.name);
        }
        if (!node.fresh && types.containsKey(node.name)) {
            node.told.addAll(types.get(node.name));
        }
        Set<OWLDescription> told = closure(node.told);
        node.told.addAll(told);
        if (clashes(told)) {
            throw new FaCTPlusPlusReasonerException("Inconsistent label of " + node.name + ": " + told);
        }
        choose(node);

        if (node.fresh) {
            for (Node a = node.parent; a != null; a = a.parent) {
                if (a.label().equals(node.label())) {
                    node.blocker = a.name;
                    return;
                }
            }
        }

        List<Node> successors = new ArrayList<Node>();
        List<OWLObjectPropertyAssertionAxiom> toldEdges = node.fresh || !edges.containsKey(node.name)
                ? new ArrayList<OWLObjectPropertyAssertionAxiom>() : edges.get(node.name);
        for (OWLObjectPropertyAssertionAxiom ax : toldEdges) {
            Node s = new Node(ax.getObject().getURI().toString(), ax.getProperty().getURI().toString(), true, node, false);
            s.seen = visited.contains(s.name);
            successors.add(s);
        }
        for (OWLDescription d : node.label()) {
            if (d instanceof OWLObjectSomeRestriction) {
                OWLObjectSomeRestriction some = (OWLObjectSomeRestriction) d;
                String property = some.getProperty().getURI().toString();
                if (!takenByToldSuccessor(successors, property, some.getFiller())) {
                    Node s = new Node(freshName(node.name), property, node.told.contains(d), node, true);
                    s.told.add(some.getFiller());
                    successors.add(s);
                }
            }
        }
        if (!successors.isEmpty() && node.depth >= depth) {
            node.pruned = true;
            return;
        }
        for (Node s : successors) {
            node.children.add(s);
            s.seen = s.seen || !s.fresh && visited.contains(s.name);
            if (!s.seen) {
                expand(s, depth, visited);
            }
        }
    }


    /**
     * A told successor by the property takes the filler when its label stays free of clashes.
     */
    private boolean takenByToldSuccessor(List<Node> successors, String property, OWLDescription filler) {
        for (Node s : successors) {
            if (!s.fresh && !s.seen && s.property.equals(property)) {
                Set<OWLDescription> trial = new LinkedHashSet<OWLDescription>(s.told);
                if (types.containsKey(s.name)) {
                    trial.addAll(types.get(s.name));
                }
                trial.add(filler);
                if (!clashes(closure(trial))) {
                    s.told.add(filler);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Adds, for each union in the label none of whose disjuncts is there yet, the first disjunct
     * whose closure does not clash with the label.
     */
    private void choose(Node node) throws FaCTPlusPlusReasonerException {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (OWLDescription d : node.label()) {
                if (d instanceof OWLObjectUnionOf) {
                    Set<OWLDescription> operands = ((OWLObjectUnionOf) d).getOperands();
                    if (!Collections.disjoint(operands, node.label())) {
                        continue;
                    }
                    Set<OWLDescription> choice = null;
                    for (OWLDescription operand : operands) {
                        Set<OWLDescription> trial = node.label();
                        trial.add(operand);
                        trial = closure(trial);
                        if (!clashes(trial)) {
                            choice = trial;
                            break;
                        }
                    }
                    if (choice == null) {
                        throw new FaCTPlusPlusReasonerException("No disjunct of " + d + " fits the label of " + node.name);
                    }
                    choice.removeAll(node.told);
                    node.chosen.addAll(choice);
                    changed = true;
                    break;
                }
            }
        }
    }


    private Set<OWLDescription> closure(Collection<OWLDescription> start) {
        Set<OWLDescription> result = new LinkedHashSet<OWLDescription>();
        Deque<OWLDescription> todo = new ArrayDeque<OWLDescription>(start);
        while (!todo.isEmpty()) {
            OWLDescription d = todo.poll();
            if (result.add(d) && supers.containsKey(d)) {
                todo.addAll(supers.get(d));
            }
        }
        return result;
    }


    private static boolean clashes(Set<OWLDescription> label) {
        for (OWLDescription d : label) {
            if (d instanceof OWLObjectComplementOf && label.contains(((OWLObjectComplementOf) d).getOperand())) {
                return true;
            }
        }
        return false;
    }


    private String freshName(String base) {
        int i = 1;
        while (used.contains(base + "-" + i)) {
            i++;
        }
        used.add(base + "-" + i);
        return base + "-" + i;
    }


    private void report(Object builder, Node node) throws FaCTPlusPlusReasonerException {
        if (!node.seen) {
            for (OWLDescription d : node.told) {
                if (reportConcept(builder, d)) {
                    call(builder, "conceptMandatory");
                }
            }
            for (OWLDescription d : node.chosen) {
                reportConcept(builder, d);
            }
        }
        if (node.blocker != null) {
            call(builder, "setBlocker", node.blocker);
        }
        for (Node s : node.children) {
            call(builder, "pushObjectProperty", s.property, s.name);
            if (s.roleTold) {
                call(builder, "roleMandatory");
            }
            report(builder, s);
            call(builder, s.pruned ? "prune" : "popObjectProperty");
        }
    }


    /**
     * Reports a named class or the complement of one; other descriptions are not reported.
     */
    private boolean reportConcept(Object builder, OWLDescription d) throws FaCTPlusPlusReasonerException {
        if (d instanceof OWLClass) {
            call(builder, "addConcept", ((OWLClass) d).getURI().toString());
            return true;
        }
        if (d instanceof OWLObjectComplementOf && ((OWLObjectComplementOf) d).getOperand() instanceof OWLClass) {
            call(builder, "addNegatedConcept", ((OWLClass) ((OWLObjectComplementOf) d).getOperand()).getURI().toString());
            return true;
        }
        return false;
    }


    /**
     * Calls the builder's method of that name, also a protected one; exceptions it throws go on
     * unchecked.
     */
    private static void call(Object builder, String name, Object... args) throws FaCTPlusPlusReasonerException {
        for (Class<?> c = builder.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    try {
                        m.invoke(builder, args);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException
                                ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new FaCTPlusPlusReasonerException("Cannot call " + name + " of the model builder", e);
                    }
                }
            }
        }
        throw new FaCTPlusPlusReasonerException("The model builder has no method " + name);
    }


    private static <K> Set<OWLDescription> valuesOf(Map<K, Set<OWLDescription>> map, K key) {
        if (!map.containsKey(key)) {
            map.put(key, new LinkedHashSet<OWLDescription>());
        }
        return map.get(key);
    }
}
