/*
 * Mirrors an edge selection into a partner graph by widening it to related edges and their end
 * points. update picks one of two strategies from the enabled flag. Value matching groups all
 * graph edges by the objects stored under the source and target keys and pulls in edges that share
 * a selected edge's value. Adjacency matching pulls in edges that touch a selected edge's end
 * points. The policy decides which side counts, and both strategies finish by handing one node set
 * and one edge set to partner.select; an empty selection makes either one return without calling
 * the partner.
 */
package app.table;

import app.data.DataKeys;
import app.graph.DataMap;
import app.graph.EdgeRef;
import app.graph.NodeCursor;
import app.graph.NodeRef;
import app.hierarchy.GraphContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SelectionPropagator extends LinkedSelection {

	/**
	 * policy - propagate on the source side.
	 */
	public static final byte SOURCE = 1;

	/**
	 * policy - propagate on the target side.
	 */
	public static final byte TARGET = 2;

	/**
	 * policy - propagate on both sides.
	 */
	public static final byte BOTH = 3;

	/**
	 * policy - propagate only to elements that match
	 * on the source side and on the target side.
	 */
	public static final byte PAIRED = 4;

	/**
	 * Defaults to BOTH. Policies are tested as bit masks, so BOTH (3) passes both the SOURCE (1)
	 * and TARGET (2) checks, while PAIRED (4) passes neither and has its own branch.
	 */
	private byte policy = BOTH;

	/**
	 * False by default, so update uses adjacency matching until value matching is switched on.
	 */
	private boolean enabled;

	/**
	 * Keys used to fetch the graph's DataMaps for value matching; a key with no map makes that
	 * side contribute nothing.
	 */
	private Object sourceKey = DataKeys.SOURCE_KEY;
	private Object targetKey = DataKeys.TARGET_KEY;

	public SelectionPropagator(GraphData graph) {
		this(graph, graph.getContext() );
	}

	/**
	 * Uses the context's graph, cast to GraphData, as the partner that receives the propagated
	 * selection.
	 */
	public SelectionPropagator(GraphData graph, GraphContext context) {
		this(graph, context, (GraphData) context.getGraph() );
	}

	public SelectionPropagator(GraphData graph, GraphContext context,
				   GraphData partner) {
		super(graph, context, partner);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean flag) {
		enabled = flag;
	}

	public byte getPolicy() {
		return policy;
	}

	public void setPolicy(byte policy) {
		// Rejects any byte other than the four policies, so the bit tests in the propagation
		// methods only ever see 1, 2, 3 or 4.
		switch (policy) {
		case SOURCE:
		case TARGET:
		case BOTH:
		case PAIRED:
			break;
		default:
			throw new IllegalArgumentException
				("Unsupported policy: " + policy);
		}
		this.policy = policy;
	}

	public Object getSourceKey() {
		return sourceKey;
	}

	public void setSourceKey(Object key) {
		sourceKey = key;
	}

	public Object getTargetKey() {
		return targetKey;
	}

	public void setTargetKey(Object key) {
		targetKey = key;
	}

	protected void update() {
		// Enabled switches from adjacency matching to value matching; both report their result
		// through partner.select.
		if (isEnabled()) {
			propagateByValues();
		} else {
			propagateByAdjacency();
		}
	}

	void propagateByValues() {
		if (selected.isEmpty()) {
			return;
		}
		HashSet nodes = new HashSet();
		HashSet edges = new HashSet();
		// Seeds the result with every selected edge and both of its end points, so the partner
		// receives at least the selection itself even when no DataMap exists.
		for (NodeRef ref : (Set<NodeRef>) selected) {
			edges.add(ref);
			nodes.add(ref.source());
			nodes.add(ref.target());
		}

		GraphData graph = getGraph();
		if (policy == PAIRED) {
			DataMap source = graph.getDataMap(getSourceKey());
			DataMap target = graph.getDataMap(getTargetKey());
			// PAIRED needs both maps; if either is missing or indexes no edge, only the seeded
			// selection is propagated.
			if (source != null && target != null) {
				Map sourceIndex = new HashMap();
				indexByKey(source, sourceIndex);
				Map targetIndex = new HashMap();
				indexByKey(target, targetIndex);
				if (!sourceIndex.isEmpty() && !targetIndex.isEmpty()) {
					Iterator selectedEdges = edgeIterator();
					while (selectedEdges.hasNext()) {
						NodeRef edge = (NodeRef) selectedEdges.next();
						// For each selected edge, matches start as all edges sharing its source
						// value and are narrowed to those also sharing its target value. An edge
						// with no source value starts empty, and one with no target value ends
						// empty. Example: source value a groups e1, e2, e3 and target value b
						// groups e2, e3, e4, so e2 and e3 are added.
						Collection matches = new HashSet();
						Object key;
						if ((key = source.get(edge)) != null) {
							matches.addAll((Collection) sourceIndex.get(key));
						}
						// keep only the edges that also match on the target side
						if ((key = target.get(edge)) != null) {
							matches.retainAll((Collection) targetIndex.get(key));
						} else {
							matches.clear();
						}
						Iterator matchedEdges = matches.iterator();
						while (matchedEdges.hasNext()) {
							edge = (NodeRef) matchedEdges.next();
							edges.add(edge);
							nodes.add(edge.source());
							nodes.add(edge.target());
						}
					}
				}
			}
		} else if ((policy&SOURCE) == SOURCE) {
			// For SOURCE and BOTH, adds every edge that shares a selected edge's source value.
			DataMap source = graph.getDataMap(getSourceKey());
			if (source != null) {
				Map sourceIndex = new HashMap();
				indexByKey(source, sourceIndex);
				collectMatches(source, sourceIndex, edges, nodes);
			}
		}
		// Runs after the source block, so BOTH takes the union of the matches from each side
		// rather than requiring both sides to match as PAIRED does.
		if ((policy&TARGET) == TARGET) {
			DataMap target = graph.getDataMap(getTargetKey());
			if (target != null) {
				Map targetIndex = new HashMap();
				indexByKey(target, targetIndex);
				collectMatches(target, targetIndex, edges, nodes);
			}
		}
		partner.select(nodes, edges);
	}

	/**
	 * Groups all edges of the graph by their value in the given map.
	 */
	void indexByKey(DataMap map, Map index) {
		// Walks every edge of the graph once. Edges whose map value is null are left out, and each
		// value maps to a list of its edges in cursor order.
		NodeCursor edges = getGraph().edges();
		while (edges.ok()) {
			NodeRef ref = edges.current();
			Object key = map.get(ref);
			if (key != null) {
				Collection list = (Collection) index.get(key);
				if (list == null) {
					list = new ArrayList();
					index.put(key, list);
				}
				list.add(ref);
			}
			edges.next();
		}
	}

	/**
	 * Adds, for each selected edge with a non-null value, every indexed edge with the same value
	 * together with both of its end points; an empty index returns at once.
	 */
	void collectMatches(DataMap map, Map index, Collection edges,
			    Collection nodes) {
		if (index.isEmpty()) {
			return;
		}
		Iterator selectedEdges = edgeIterator();
		while (selectedEdges.hasNext()) {
			NodeRef ref1 = (NodeRef) selectedEdges.next();
			Object key = map.get(ref1);
			if (key != null) {
				Iterator matchedEdges = ((Collection) index.get(key)).iterator();
				while (matchedEdges.hasNext()) {
					NodeRef ref2 = (NodeRef) matchedEdges.next();
					edges.add(ref2);
					nodes.add(ref2.source());
					nodes.add(ref2.target());
				}
			}
		}
	}

	void propagateByAdjacency() {
		if (selected.isEmpty()) {
			return;
		}
		HashSet nodes = new HashSet();
		HashSet edges = new HashSet();
		if (policy == PAIRED) {
			Iterator selectedEdges = selected.iterator();
			while (selectedEdges.hasNext()) {
				NodeRef ref = (NodeRef) selectedEdges.next();
				EdgeRef source = ref.source();
				EdgeRef target = ref.target();
				nodes.add(source);
				nodes.add(target);
				// scan the shorter adjacency list for edges between the same end points
				if (source.outDegree() < target.inDegree()) {
					NodeCursor cur = source.outEdges();
					while (cur.ok()) {
						NodeRef edge = cur.current();
						if (edge.target() == target) {
							edges.add(edge);
						}
						cur.next();
					}
				} else {
					NodeCursor cur = target.inEdges();
					while (cur.ok()) {
						NodeRef edge = cur.current();
						if (edge.source() == source) {
							edges.add(edge);
						}
						cur.next();
					}
				}
			}
		} else {
			NodeCursor cur;
			NodeRef edge;
			Iterator selectedEdges = selected.iterator();
			while (selectedEdges.hasNext()) {
				edge = (NodeRef) selectedEdges.next();
				edges.add(edge);
				nodes.add(edge.source());
				nodes.add(edge.target());
				// SOURCE and BOTH add every edge leaving the selected edge's source, together with
				// that edge's target; TARGET and BOTH add every edge entering its target, together
				// with that edge's source.
				if ((policy&SOURCE) == SOURCE) {
					cur = edge.source().outEdges();
					while (cur.ok()) {
						NodeRef adjacent = cur.current();
						edges.add(adjacent);
						nodes.add(adjacent.target());
						cur.next();
					}
				}
				if ((policy&TARGET) == TARGET) {
					cur = edge.target().inEdges();
					while (cur.ok()) {
						NodeRef adjacent = cur.current();
						edges.add(adjacent);
						nodes.add(adjacent.source());
						cur.next();
					}
				}
			}
		}
		// Hands both sets to the partner in one call.
		partner.select(nodes, edges);
	}

}
