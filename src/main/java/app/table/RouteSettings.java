/*
 * Stores a name plus one package-private slot per handler type; the constructor sets only the
 * name, so every handler slot starts null.
 */
package app.table;

import a.j.A;
import a.j.aH;
import a.j.a4;
import a.j.al;
import a.j.c1;
import a.j.cO;
import a.j.d0;
import a.j.dy;
import a.j.eR;
import a.j.eT;
import a.j.ip;
import a.j.j8;
import a.j.kf;
import a.j.ks;
import a.j.ld;
import a.j.lk;

/**
 * A named bundle of edge routing handlers, one per handler type.
 */
final class RouteSettings {
    final String name;
    /**
     * Code in this package writes these slots directly, with no checks, so any of them may still
     * be null when read.
     */
    eT eTInstance;
    a4 a4Instance;
    dy dyInstance;
    d0 d0Instance;
    c1 c1Instance;
    cO pathCalculator;
    kf kfInstance;
    ks ksInstance;
    ld ldInstance;
    al alInstance;
    A bendHandler;
    aH aHInstance;
    ip ipInstance;
    eR eRInstance;
    j8 j8Instance;
    lk lkInstance;

    RouteSettings(final String name) {
        this.name = name;
    }
}
