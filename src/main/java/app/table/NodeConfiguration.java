/*
 * Holds a named set of node components in package-private, mutable fields; only the name is fixed
 * at construction, and every component field starts null until it is assigned.
 */
package app.table;

import a.j.K;
import a.j.W;
import a.j.aB;
import a.j.aF;
import a.j.af;
import a.j.bk;
import a.j.d;
import a.j.dA;
import a.j.hh;
import a.j.iG;
import a.j.iJ;
import a.j.ig;
import a.j.io;
import a.j.jZ;
import a.j.k_;
import a.j.lP;

/**
 * A named bundle of node components, one per component type.
 */
final class NodeConfiguration {
    /**
     * The name is final, so a configuration keeps the name it was created with while its
     * components change.
     */
    final String name;
    lP labelStyle;
    k_ borderStyle;
    iJ fillStyle;
    aB shadowStyle;
    K nodeShapeStyle;
    jZ hitPredicate;
    iG imageStyle;
    af textStyle;
    dA portStyle;
    hh contentStyle;
    d nodeDecorator;
    a.j.b.s size;
    io edgeStyle;
    ig arrowStyle;
    W groupStyle;
    aF stateStyle;
    bk boundsStyle;

    NodeConfiguration(final String name) {
        this.name = name;
    }
}
