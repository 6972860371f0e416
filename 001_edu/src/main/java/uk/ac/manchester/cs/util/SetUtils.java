package uk.ac.manchester.cs.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Set operations over single sets and over collections of sets. A collection is "minimal wrt
 * inclusion" when none of its sets has a subset (a proper one, or an equal copy) elsewhere in it.
 */
public class SetUtils {

    public static <T> Set<T> intersection(Collection<? extends T> first, Collection<? extends T> second) {
        Set<T> result = new HashSet<T>(first);
        result.retainAll(second);
        return result;
    }

    /**
     * @return true if some set of sets is a subset of s
     */
    public static <T> boolean containsSubset(Collection<? extends Set<T>> sets, Set<T> s) {
        for (Set<T> set : sets) {
            if (s.containsAll(set)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if some set of sets is a superset of s (a proper one when strict)
     */
    public static <T> boolean containsSuperset(Collection<? extends Set<T>> sets, Set<T> s, boolean strict) {
        for (Set<T> set : sets) {
            if (set.containsAll(s) && (!strict || set.size() > s.size())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unites every set of first with every set of second, keeping the result minimal. The result
     * is empty when either collection is.
     */
    public static <T> Collection<Set<T>> unionAllAndMinimizeWrtInclusion(Collection<Set<T>> first,
            Collection<Set<T>> second) {
        List<Set<T>> result = new ArrayList<Set<T>>();
        for (Set<T> s1 : first) {
            for (Set<T> s2 : second) {
                Set<T> union = new HashSet<T>(s1);
                union.addAll(s2);
                addAndMinimizeWrtInclusion(union, result);
            }
        }
        return result;
    }

    /**
     * Unites each set of sets with s, keeping the result minimal.
     */
    public static <T> Collection<Set<T>> unionAndMinimizeWrtInclusion(Collection<Set<T>> sets, Set<T> s) {
        return unionAllAndMinimizeWrtInclusion(sets, Collections.singleton(s));
    }

    /**
     * Adds every set of source to target, keeping target minimal.
     */
    public static <T> void addAllandMinimizeWrtInclusion(Collection<Set<T>> source, Collection<Set<T>> target) {
        for (Set<T> set : source) {
            addAndMinimizeWrtInclusion(set, target);
        }
    }

    /**
     * Adds set to the minimal collection target unless target holds a subset of it; the supersets
     * of set leave target.
     * 
     * @return true if set was added
     */
    public static <T> boolean addAndMinimizeWrtInclusion(Set<T> set, Collection<Set<T>> target) {
        if (containsSubset(target, set)) {
            return false;
        }
        for (Iterator<Set<T>> iter = target.iterator(); iter.hasNext();) {
            if (iter.next().containsAll(set)) {
                iter.remove();
            }
        }
        target.add(set);
        return true;
    }

    /**
     * @return a random subset of size elements of set (all of them when set is smaller)
     */
    public static <T> Set<T> pickRandomSubset(Set<T> set, int size) {
        List<T> list = new ArrayList<T>(set);
        Collections.shuffle(list);
        return new HashSet<T>(list.subList(0, Math.min(size, list.size())));
    }
}
