/*
 * Callbacks for walking a path. Each index, and each step (an edge, node and edge at position i),
 * has an accept check and a visit call, and edges are visited singly.
 */
package app.table;

import app.graph.EdgeRef;
import app.graph.NodeRef;

interface PathListener {
    public void visitIndex(int i);
    public boolean acceptsIndex(int i);
    public void visitStep(EdgeRef edge, NodeRef nodeRef, EdgeRef edgeRef, int i);
    public void visitEdge(EdgeRef edge);
    public boolean acceptsStep(EdgeRef leftToEdge, NodeRef nodeRef, EdgeRef rightToEdge, int i);
}
