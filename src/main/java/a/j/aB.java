package a.j;

/** A node configuration component type, the class key of its entry in RealizerConfigs. */
public interface aB {
}
