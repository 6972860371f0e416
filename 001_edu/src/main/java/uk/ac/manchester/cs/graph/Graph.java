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
public interface Graph<V,E> {
	
	/*
	 * The vertice in this graph.
	 */
	Set<V> getVertices();
	
	
	/*
	 * @return All vertice adjacent to v, or null if the vertex v does
	 * not exist in the graph.
	 */
	Set<V> getAdjacentVertices(V v);

	/*
	 * Find the edges incident from this vertex.
	 * 
	 * @return set of incident edges or null
	 */
	Set<Edge<V,E>> getIncidentEdges(V v);


	/*
	 * Add a vertex to the graph:
	 * 
	 * If the vertex already exists - nothing happens
	 */
	void addVertex(V v);
	
	
	/*
	 * Remove a vertex from the graph.
	 * Protects the "laws" of the graph by removing all incidente edges.
	 */
	void removeVertex(V v);
	
	/**
	 * Add an edge to the graph:
	 * 
	 * If the edge already exists nothing is added!
	 * 
	 * @return edge if it's added or the edge that previously existed.
	 */
	Edge<V,E> addEdge(E e, V source, V dest);
	
	
	/*
	 * Remove an edge from the graph.
	 * Correctly protects all edge "laws" of the graph.
	 */
	void removeEdge(Edge<V,E> e);
	
	
	/*
	 * Find the edge that links two nodes.
	 * 
	 */
	Edge<V,E> findEdge(V source, V dest);
	

	/**
	 * @return true, if this graph is directed
	 */
	boolean isDirected();
	
}
