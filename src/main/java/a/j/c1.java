package a.j;

/** An edge routing handler type, the class key of its entry in RoutingRegistry. */
public interface c1 {
}
