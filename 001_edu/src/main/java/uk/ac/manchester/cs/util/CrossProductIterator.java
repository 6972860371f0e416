package uk.ac.manchester.cs.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class provides an iterator which generates all of the
 * elements of the cross product of one or more iterables. By all of
 * the elements is meant that if the cross product is formed from
 * a set of iterables I1...In, where each iterable Ii contains xi
 * elements, then the cross product iterator will produce
 * x1 * x2 * ... * xn values from the cross product.
 */
public class CrossProductIterator<T> implements Iterator<Set<T>> {

    /**
     * The iterables that make up the cross product
     */
    private List<Iterable<T>> m_iterables = null;

    /**
     * The iterators over the iterables
     */
    private List<Iterator<T>> m_iterators = null;
    
    /**
     * A boolean indicating whether there are any values to generate.
     * This is set if one or more of the iterables does not have any elements.
     * If it is then the cross product will be empty.
     */
    private boolean m_empty = false;

    /**
     * A list containing the next value of the cross product.  When the
     * next method is called a Set containing the values in the m_next list
     * is returned, and the m_next list is updated to hold the next values
     */
    private List<T> m_next = null;


    /**
     * An iterable is walked again from its start each time its position rolls over, so it must
     * give the same elements in the same order every time. An empty collection of iterables yields
     * no values.
     */
    public CrossProductIterator(Collection<? extends Iterable<T>> iterables) {
        int size = iterables.size();
        m_iterables = new ArrayList<Iterable<T>>(size);
        m_iterators = new ArrayList<Iterator<T>>(size);
        m_next = new ArrayList<T>(size);
        for(Iterable<T> iterable : iterables) {
            Iterator<T> iterator = iterable.iterator();
            if(!iterator.hasNext()) {
                /* This iterable has no elements, therefore the cross
                 * product will be empty
                 */
                m_empty = true;
                // A single empty iterable makes the whole product empty, so the remaining
                // iterables are not examined.
                break;
            }
            m_iterables.add(iterable);
            m_iterators.add(iterable.iterator());
        }
        if(!m_empty) {
            /* If the cross product is not empty set up the m_next list
             * by copying the first elements of the iterables
             */
            for(int i = 0; i < size - 1; i++) {
                m_next.add(m_iterators.get(i).next());
            }
            m_next.add(null);
        }
    }



    @Override
    public boolean hasNext() {
        if(m_empty) {
            return false;
        }
        // Values remain while any position has unused elements. Once every iterator is exhausted,
        // the last combination has already been returned.
        for(Iterator<T> iterator : m_iterators) {
            if(iterator.hasNext()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Set<T> next() {
        /*
         * To obtain the next element, we find the highest iterator that
         * has some elements to iterate over.
         */
        int cursor = 0;
        int size = m_iterables.size();
        // Positions advance like an odometer, with the last changing fastest. The cursor ends on
        // the rightmost position that still has elements.
        for (cursor = size - 1; cursor >= 0; cursor--) {
            if (m_iterators.get(cursor).hasNext()) {
                break;
            }
        }
        /*
         * Reset the iterators for the iterables from cursor + 1 onwards
         */
        for (int i = cursor + 1; i < size; i++) {
            // Every position right of the cursor has run out and restarts from its first element.
            // For example, with [1,2,3] and [4,5], after {1,5} the cursor is 0 and the next set is
            // {2,4}.
            m_iterators.set(i, m_iterables.get(i).iterator());
        }
        /*
         * Set up the next values, i.e. copy the next values into
         * a set and update the m_next values to have the next elements
         */
        for (int i = cursor; i < size; i++) {
            setNextValue(i);
        }
        // A copy is returned, so later calls do not change sets already handed out. Equal elements
        // from different iterables merge, so a set can have fewer members than there are
        // iterables.
        return new HashSet<T>(m_next);
    }


    private void setNextValue(int index) {
        Iterator<T> iterator = m_iterators.get(index);
        if (iterator.hasNext()) {
            m_next.set(index, iterator.next());
        }
    }

    /**
     * @throws UnsupportedOperationException This iterator does not support the
     * remove operation.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
