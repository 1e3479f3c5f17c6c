/*
 * Keeps named bundles of routing handlers and applies them to edges. register reads up to sixteen
 * handlers out of a map keyed by Class and requires two of them; lookup returns one handler by
 * class; applyTo stores a bundle on an edge, runs its optional hook and refreshes the edge. Class
 * keys are resolved lazily into static fields of ClassRefs, so register, lookup and
 * defaultHandlers all compare against the same Class objects.
 */
package app.table;

import a.j.A;
import a.j.a4;
import a.j.aH;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Both constructors are non-public, so instances can only be created from within this package.
 */
public final class RoutingRegistry {
    /**
     * Not stored in settingsByName, so lookup("DEFAULT", ...) returns null unless that name is
     * registered.
     */
    private final RouteSettings defaultSettings;
    Map settingsByName;
    /**
     * Live, read-only view of the map's keys that follows every register and remove.
     */
    Set names;

    // Handler classes are resolved by name once and cached in ClassRefs.
    public Map defaultHandlers() {
        // A new map is built on each call, so callers can add entries before passing it on. Its
        // two entries are exactly the ones register requires, so register(name, defaultHandlers())
        // passes both checks.
        HashMap defaultHandlers = new HashMap();
        defaultHandlers.put((ClassRefs.classA != null) ? ClassRefs.classA : (ClassRefs.classA = ClassRefs.loadClass("a.j.A")), new DefaultBendHandler());
        defaultHandlers.put((ClassRefs.classCO != null) ? ClassRefs.classCO : (ClassRefs.classCO = ClassRefs.loadClass("a.j.cO")), new DefaultPathCalculator());
        return defaultHandlers;
    }

    RouteSettings getDefaultSettings() {
        return defaultSettings;
    }

    public void register(String name, Map handlerMap) {
        // A new settings object on every call, so registering the same name again yields an object
        // that applyTo treats as different.
        RouteSettings settings = new RouteSettings(name);
        // Each entry missing from handlerMap leaves the matching field null, and lookup then
        // returns null for that class.
        settings.eTInstance = (eT) handlerMap.get((ClassRefs.classET != null) ? ClassRefs.classET : (ClassRefs.classET = ClassRefs.loadClass("a.j.eT")));
        settings.a4Instance = (a4) handlerMap.get((ClassRefs.classA4 != null) ? ClassRefs.classA4 : (ClassRefs.classA4 = ClassRefs.loadClass("a.j.a4")));
        settings.dyInstance = (dy) handlerMap.get((ClassRefs.classDY != null) ? ClassRefs.classDY : (ClassRefs.classDY = ClassRefs.loadClass("a.j.dy")));
        settings.d0Instance = (d0) handlerMap.get((ClassRefs.classD0 != null) ? ClassRefs.classD0 : (ClassRefs.classD0 = ClassRefs.loadClass("a.j.d0")));
        settings.c1Instance = (c1) handlerMap.get((ClassRefs.classC1 != null) ? ClassRefs.classC1 : (ClassRefs.classC1 = ClassRefs.loadClass("a.j.c1")));
        settings.pathCalculator = (cO) handlerMap.get((ClassRefs.classCO != null) ? ClassRefs.classCO : (ClassRefs.classCO = ClassRefs.loadClass("a.j.cO")));
        settings.kfInstance = (kf) handlerMap.get((ClassRefs.classKF != null) ? ClassRefs.classKF : (ClassRefs.classKF = ClassRefs.loadClass("a.j.kf")));
        settings.ksInstance = (ks) handlerMap.get((ClassRefs.classKS != null) ? ClassRefs.classKS : (ClassRefs.classKS = ClassRefs.loadClass("a.j.ks")));
        settings.ldInstance = (ld) handlerMap.get((ClassRefs.classLD != null) ? ClassRefs.classLD : (ClassRefs.classLD = ClassRefs.loadClass("a.j.ld")));
        settings.alInstance = (al) handlerMap.get((ClassRefs.classAL != null) ? ClassRefs.classAL : (ClassRefs.classAL = ClassRefs.loadClass("a.j.al")));
        settings.bendHandler = (A) handlerMap.get((ClassRefs.classA != null) ? ClassRefs.classA : (ClassRefs.classA = ClassRefs.loadClass("a.j.A")));
        settings.aHInstance = (aH) handlerMap.get((ClassRefs.classAH != null) ? ClassRefs.classAH : (ClassRefs.classAH = ClassRefs.loadClass("a.j.aH")));
        settings.ipInstance = (ip) handlerMap.get((ClassRefs.classIP != null) ? ClassRefs.classIP : (ClassRefs.classIP = ClassRefs.loadClass("a.j.ip")));
        settings.eRInstance = (eR) handlerMap.get((ClassRefs.classER != null) ? ClassRefs.classER : (ClassRefs.classER = ClassRefs.loadClass("a.j.eR")));
        settings.j8Instance = (j8) handlerMap.get((ClassRefs.classJ8 != null) ? ClassRefs.classJ8 : (ClassRefs.classJ8 = ClassRefs.loadClass("a.j.j8")));
        settings.lkInstance = (lk) handlerMap.get((ClassRefs.classLK != null) ? ClassRefs.classLK : (ClassRefs.classLK = ClassRefs.loadClass("a.j.lk")));
        // The checks run after all reads but before the put, so a failed registration leaves the
        // map unchanged. A duplicate name replaces the earlier settings.
        if (settings.pathCalculator == null) throw new IllegalArgumentException("Need PathCalculator instance!");
        if (settings.bendHandler == null) throw new IllegalArgumentException("Need BendHandler instance!");
        settingsByName.put(name, settings);
    }

    /**
     * Matches the class by identity, so a subclass or an unlisted class gets null, as does an
     * unknown name.
     */
    public Object lookup(String name, Class c) {
        RouteSettings settings = (RouteSettings) settingsByName.get(name);
        if (settings == null) return null;
        if (c == ((ClassRefs.classET != null) ? ClassRefs.classET : (ClassRefs.classET = ClassRefs.loadClass("a.j.eT")))) return settings.eTInstance;
        if (c == ((ClassRefs.classA4 != null) ? ClassRefs.classA4 : (ClassRefs.classA4 = ClassRefs.loadClass("a.j.a4")))) return settings.a4Instance;
        if (c == ((ClassRefs.classDY != null) ? ClassRefs.classDY : (ClassRefs.classDY = ClassRefs.loadClass("a.j.dy")))) return settings.dyInstance;
        if (c == ((ClassRefs.classD0 != null) ? ClassRefs.classD0 : (ClassRefs.classD0 = ClassRefs.loadClass("a.j.d0")))) return settings.d0Instance;
        if (c == ((ClassRefs.classC1 != null) ? ClassRefs.classC1 : (ClassRefs.classC1 = ClassRefs.loadClass("a.j.c1")))) return settings.c1Instance;
        if (c == ((ClassRefs.classCO != null) ? ClassRefs.classCO : (ClassRefs.classCO = ClassRefs.loadClass("a.j.cO")))) return settings.pathCalculator;
        if (c == ((ClassRefs.classKF != null) ? ClassRefs.classKF : (ClassRefs.classKF = ClassRefs.loadClass("a.j.kf")))) return settings.kfInstance;
        if (c == ((ClassRefs.classKS != null) ? ClassRefs.classKS : (ClassRefs.classKS = ClassRefs.loadClass("a.j.ks")))) return settings.ksInstance;
        if (c == ((ClassRefs.classLD != null) ? ClassRefs.classLD : (ClassRefs.classLD = ClassRefs.loadClass("a.j.ld")))) return settings.ldInstance;
        if (c == ((ClassRefs.classAL != null) ? ClassRefs.classAL : (ClassRefs.classAL = ClassRefs.loadClass("a.j.al")))) return settings.alInstance;
        if (c == ((ClassRefs.classA != null) ? ClassRefs.classA : (ClassRefs.classA = ClassRefs.loadClass("a.j.A")))) return settings.bendHandler;
        if (c == ((ClassRefs.classAH != null) ? ClassRefs.classAH : (ClassRefs.classAH = ClassRefs.loadClass("a.j.aH")))) return settings.aHInstance;
        if (c == ((ClassRefs.classIP != null) ? ClassRefs.classIP : (ClassRefs.classIP = ClassRefs.loadClass("a.j.ip")))) return settings.ipInstance;
        if (c == ((ClassRefs.classER != null) ? ClassRefs.classER : (ClassRefs.classER = ClassRefs.loadClass("a.j.eR")))) return settings.eRInstance;
        if (c == ((ClassRefs.classJ8 != null) ? ClassRefs.classJ8 : (ClassRefs.classJ8 = ClassRefs.loadClass("a.j.j8")))) return settings.j8Instance;
        if (c == ((ClassRefs.classLK != null) ? ClassRefs.classLK : (ClassRefs.classLK = ClassRefs.loadClass("a.j.lk")))) return settings.lkInstance;
		return null;
    }

    /**
     * An unknown name throws. Re-applying the settings already on the edge returns early and skips the
     * hook and refresh.
     */
    public void applyTo(ClassRefs edge, String name) {
        // The name is looked up in the registry map only, so the default settings cannot be
        // applied by name unless "DEFAULT" has been registered.
        RouteSettings settings = (RouteSettings) settingsByName.get(name);
        if (settings == null) {
            throw new IllegalArgumentException();
        }
        // Identity comparison: after a name is re-registered, applying it again does run the hook
        // and refresh, because the object differs.
        if (ClassRefs.settingsOf(edge) == settings) {
            return;
        }
		// Settings are stored before the hook runs, so the hook sees the edge already carrying
		// them.
		ClassRefs.setSettings(edge, settings);
		// The hook is optional; without an eR handler the edge is only refreshed.
		if (ClassRefs.settingsOf(edge).eRInstance != null)
            ClassRefs.settingsOf(edge).eRInstance.apply(edge);
        // Refresh runs last, after the hook has had its chance to act on the edge.
        edge.refresh();
    }

    /**
     * Returns the live view, not a copy; adding through it throws, and it changes with register
     * and remove.
     */
    public Set getNames() {
        return names;
    }

    public void remove(String name) {
        // Only the map entry is dropped; edges that already hold these settings are not touched,
        // and an unknown name does nothing.
        settingsByName.remove(name);
    }

    private RoutingRegistry() {
        defaultSettings = new RouteSettings("DEFAULT");
        // The default settings carry only these two handlers; every other field stays null.
        defaultSettings.bendHandler = new DefaultBendHandler();	//default  bend handler
		defaultSettings.pathCalculator = new DefaultPathCalculator();		//default  path calculator
		settingsByName = new HashMap();
        // Created after the map so the view wraps this map's key set.
        names = Collections.unmodifiableSet(settingsByName.keySet());
    }

    RoutingRegistry(AccessToken token) {
        // Builds the same state as the private constructor; the token has no effect here.
        this();
    }

}
