package a.j.b;

/** The size component of a node configuration, the class key of its entry in RealizerConfigs. */
public interface s {
}
