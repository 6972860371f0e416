package uk.ac.manchester.cs.graph;

import java.util.Set;

/**
 * A Graph is a structure consisting of vertice 
 * that are connected by edges.
 * 
 * This implementation should meet the requirements of the graph "laws",
 * in that all additional vertices of an edge should be in the graph.
 * 
 * This implementation is not synchronized!
 * 
 * @param <V> The vertice type.
 * @param <E> The edge label. Must be distinct for each edge!
 */
public interface DirectedGraph<V, E> extends Graph<V, E> {

	/**
	 * Returns the vertices of this graph that
	 * have no predecessors. May be empty, but not null.
	 *
	 * @return the vertices that
	 * have no predecessors.
	 */
	Set<V> getRoots();
	
}
