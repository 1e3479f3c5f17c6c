package a.j.b;

/**
 * The anchor GroupNodeRealizer loads its default icon images relative to
 * (<code>resource/default_*_group_icon.gif</code>).
 */
public interface p {
}
