/*
 * Orders node references by the offset between their edges' origin points, using the pivot held in
 * a shared sweep context; the order is set by the sign of the y value of AngleUtil.cross.
 */
package app.sweep;

import app.SweepGeometry;
import app.geom.Vector2;
import app.graph.EdgeRef;
import app.graph.NodeRef;

import java.util.Comparator;

class AngleOrderComparator implements Comparator{
	
	private final SweepContext context;

	AngleOrderComparator(SweepContext context) {
		this.context = context;
	}

	@Override
	public int compare(Object o1, Object o2) {
		
		EdgeRef ref0 = ((NodeRef)o1).getEdge();
		EdgeRef ref1 = ((NodeRef)o2).getEdge();
		
		// The face comes from the first edge only, and both origins are read through it.
		SweepGeometry face = (SweepGeometry) ref0.getFace();
		
		double dX = face.originX(ref1) - face.originX(ref0);
		double dY = face.originY(ref1) - face.originY(ref0);
		
		// Offset of the second origin from the first, combined with the pivot
		Vector2 p2 = new Vector2(dX, dY);
		Vector2 d = AngleUtil.cross(this.context.pivot, p2);

		// A zero y value makes the two nodes tie.
		if(d.y() == 0.0) {
			return 0;
		}
		
		// A positive y value puts o1 first.
		return d.y() > 0 ? -1 : 1;			
	}
}
