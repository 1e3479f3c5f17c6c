/*
 * Read access to node and edge views, counts, bounds, center and layout measures of a graph.
 * BatchUpdater compares node move lengths against getMaxMove.
 */
package app.layout.solver;

public interface GraphView {
	NodeView getNodeView(a.a.Node node);

	EdgeView getEdgeView(a.a.Edge edge);

	int getNodeCount();
	
	double getLength();
	
	double getRatio();

	double getMinX();

	double getMaxX();

	double getMinY();

	double getMaxY();
	
	double getMaxMove();
	
	double getSpacing();

	Displacement getCenter();
	
	int getLayoutId();
		
	a.d.LayoutGraph getGraph();

}
