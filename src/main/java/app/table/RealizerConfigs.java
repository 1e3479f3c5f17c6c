/*
 * Keeps named node configurations and applies them to Node2 objects. register turns a map keyed by
 * Class objects into a NodeConfiguration and stores it under a name. setNodeConfig looks the name
 * up, and assignConfig builds an unnamed configuration for a single node. Both then run
 * applyConfig, which applies the arrow style and then calls refresh and update. getByType reads
 * one style back by its class, and every class lookup goes through a lazily filled static field on
 * Node2.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigs
{
    /**
     * Built once with the name "DEFAULT" but never put into configurations, so
     * getConfig("DEFAULT") throws unless a configuration is registered under that name.
     */
    private final NodeConfiguration defaultConfig;
    /**
     * Maps each name to its NodeConfiguration; because this is a HashMap, registering an existing
     * name replaces the earlier entry.
     */
    Map configurations;
    /**
     * An unmodifiable live view of the map's keys, so it reflects later register and unregister
     * calls, while callers cannot add or remove names through it.
     */
    Set configurationNames;
    private static final long key = HashNode.createNode( 3906102291253664831L, 6471154793905555469L, null ).mix( 172567628733057L );
    
    /**
     * Private, so code outside this class creates instances through the AccessToken constructor.
     */
    private RealizerConfigs(  )
    {
        long mask = key ^ 0xc920676caaeL;
        defaultConfig = new NodeConfiguration( "DEFAULT" );
        configurations = new HashMap(  );
        configurationNames = Collections.unmodifiableSet( configurations.keySet(  ) );
    }
    
    /**
     * Gives callers an empty map to fill with class-keyed entries before passing it to register.
     */
    public Map newMap(  )
    {
        return new HashMap(  );
    }
    
    /**
     * The map's values are read once, at registration, so changing the map afterwards does not
     * alter the stored configuration.
     */
    public void register( String name, Map map )
    {
        configurations.put( name, createConfig( name, map ) );
    }
    
    /**
     * Returns null for an unknown name, unlike getConfig, which throws. Classes are compared by
     * identity, so a subclass of a listed type matches nothing. Each check loads its class on
     * first use and caches it in Node2.
     */
    public Object getByType( String name, Class type )
    {
        long mask = key ^ 0x306a9f1ba0eL;
        final NodeConfiguration nodeconfiguration = (NodeConfiguration) this.configurations.get( name );
        if ( nodeconfiguration == null )
            return null;
        // The conditional loads the class once and stores it in Node2's static field, and later
        // calls reuse that cached Class.
        if ( type == ( Node2.labelStyleClass == null ? (Node2.labelStyleClass = Node2.loadClass( "a.j.lP" )) : Node2.labelStyleClass ) )
            return nodeconfiguration.labelStyle;
        if ( type == ( Node2.borderStyleClass == null ? (Node2.borderStyleClass = Node2.loadClass( "a.j.k_" )) : Node2.borderStyleClass ) )
            return nodeconfiguration.borderStyle;
        if ( type == ( Node2.fillStyleClass == null ? (Node2.fillStyleClass = Node2.loadClass( "a.j.iJ" )) : Node2.fillStyleClass ) )
            return nodeconfiguration.fillStyle;
        if ( type == ( Node2.shadowStyleClass == null ? (Node2.shadowStyleClass = Node2.loadClass( "a.j.aB" )) : Node2.shadowStyleClass ) )
            return nodeconfiguration.shadowStyle;
        if ( type == ( Node2.nodeShapeStyleClass == null ? (Node2.nodeShapeStyleClass = Node2.loadClass( "a.j.K" )) : Node2.nodeShapeStyleClass ) )
            return nodeconfiguration.nodeShapeStyle;
        if ( type == ( Node2.hitPredicateClass == null ? (Node2.hitPredicateClass = Node2.loadClass( "a.j.jZ" )) : Node2.hitPredicateClass ) )
            return nodeconfiguration.hitPredicate;
        if ( type == ( Node2.imageStyleClass == null ? (Node2.imageStyleClass = Node2.loadClass( "a.j.iG" )) : Node2.imageStyleClass ) )
            return nodeconfiguration.imageStyle;
        if ( type == ( Node2.textStyleClass == null ? (Node2.textStyleClass = Node2.loadClass( "a.j.af" )) : Node2.textStyleClass ) )
            return nodeconfiguration.textStyle;
        if ( type == ( Node2.portStyleClass == null ? (Node2.portStyleClass = Node2.loadClass( "a.j.dA" )) : Node2.portStyleClass ) )
            return nodeconfiguration.portStyle;
        if ( type == ( Node2.contentStyleClass == null ? (Node2.contentStyleClass = Node2.loadClass( "a.j.hh" )) : Node2.contentStyleClass ) )
            return nodeconfiguration.contentStyle;
        if ( type == ( Node2.nodeDecoratorClass == null ? (Node2.nodeDecoratorClass = Node2.loadClass( "a.j.d" )) : Node2.nodeDecoratorClass ) )
            return nodeconfiguration.nodeDecorator;
        if ( type == ( Node2.sizeClass == null ? (Node2.sizeClass = Node2.loadClass( "a.j.b.s" )) : Node2.sizeClass ) )
            return nodeconfiguration.size;
        if ( type == ( Node2.edgeStyleClass == null ? (Node2.edgeStyleClass = Node2.loadClass( "a.j.io" )) : Node2.edgeStyleClass ) )
            return nodeconfiguration.edgeStyle;
        if ( type == ( Node2.arrowStyleClass == null ? (Node2.arrowStyleClass = Node2.loadClass( "a.j.ig" )) : Node2.arrowStyleClass ) )
            return nodeconfiguration.arrowStyle;
        if ( type == ( Node2.groupStyleClass == null ? (Node2.groupStyleClass = Node2.loadClass( "a.j.W" )) : Node2.groupStyleClass ) )
            return nodeconfiguration.groupStyle;
        if ( type == ( Node2.stateStyleClass == null ? (Node2.stateStyleClass = Node2.loadClass( "a.j.aF" )) : Node2.stateStyleClass ) )
            return nodeconfiguration.stateStyle;
        if ( type == ( Node2.boundsStyleClass == null ? (Node2.boundsStyleClass = Node2.loadClass( "a.j.bk" )) : Node2.boundsStyleClass ) )
            return nodeconfiguration.boundsStyle;
        // Reached for a class outside the list; a null stored for a listed class looks the same to
        // the caller.
        return null;
    }
    
    NodeConfiguration getDefaultConfig(  )
    {
        return defaultConfig;
    }
    
    /**
     * Fails loudly for unknown names: getConfig("x") throws with a message ending in does not
     * exist: "x".
     */
    NodeConfiguration getConfig( String name )
    {
        long mask = key ^ 0x9bfb4a4e096L;
        final NodeConfiguration nodeconfiguration = (NodeConfiguration) configurations.get( name );
        if ( nodeconfiguration == null )
            throw new IllegalArgumentException( (new StringBuffer(  )).append( "Given configuration for GenericNodeRealizer does not exist: \"" ).append( name ).append( '"' ).toString(  ) );
        return nodeconfiguration;
    }
    
    /**
     * The identity test skips reapplying when the node already holds this exact object. Example:
     * after register("a", m), the first setNodeConfig(n, "a") applies it and a second call does
     * nothing, but registering "a" again creates a new object, so the next call applies again.
     */
    public void setNodeConfig( Node2 node, String name )
    {
        final NodeConfiguration nodeconfiguration = getConfig( name );
        if ( node.configuration != nodeconfiguration )
        {
            node.configuration = nodeconfiguration;
            applyConfig( node );
        }
    }
    
    public Set getConfigurationNames(  )
    {
        return configurationNames;
    }
    
    /**
     * Removing an absent name does nothing, and nodes already holding the removed configuration
     * keep their reference to it.
     */
    public void unregister( String name )
    {
        configurations.remove( name );
    }
    
    /**
     * The node's configuration must not be null. The arrow style is applied first, and skipped
     * when null, then refresh and update run in that order.
     */
    static void applyConfig( Node2 node )
    {
        final ig arrowstyle = node.configuration.arrowStyle;
        if ( arrowstyle != null )
            arrowstyle.apply( node );
        node.refresh(  );
        node.update(  );
    }
    
    /**
     * The configuration built here is attached to this node only and never enters configurations,
     * so its name does not appear in getConfigurationNames.
     */
    static void assignConfig( Node2 node, String name, Map map )
    {
        node.configuration = createConfig( name, map );
        applyConfig( node );
    }
    
    /**
     * A class missing from the map leaves that field null, and a value of the wrong type makes its
     * cast throw ClassCastException. The map itself is not kept.
     */
    private static NodeConfiguration createConfig( String name, Map map )
    {
        long mask = key ^ 0x114eb32151a2L;
        final NodeConfiguration nodeconfiguration = new NodeConfiguration( name );
        nodeconfiguration.labelStyle = (lP) map.get( Node2.labelStyleClass == null ? (Node2.labelStyleClass = Node2.loadClass( "a.j.lP" )) : Node2.labelStyleClass );
        nodeconfiguration.borderStyle = (k_) map.get( Node2.borderStyleClass == null ? (Node2.borderStyleClass = Node2.loadClass( "a.j.k_" )) : Node2.borderStyleClass );
        nodeconfiguration.fillStyle = (iJ) map.get( Node2.fillStyleClass == null ? (Node2.fillStyleClass = Node2.loadClass( "a.j.iJ" )) : Node2.fillStyleClass );
        nodeconfiguration.shadowStyle = (aB) map.get( Node2.shadowStyleClass == null ? (Node2.shadowStyleClass = Node2.loadClass( "a.j.aB" )) : Node2.shadowStyleClass );
        nodeconfiguration.nodeShapeStyle = (K) map.get( Node2.nodeShapeStyleClass == null ? (Node2.nodeShapeStyleClass = Node2.loadClass( "a.j.K" )) : Node2.nodeShapeStyleClass );
        nodeconfiguration.hitPredicate = (jZ) map.get( Node2.hitPredicateClass == null ? (Node2.hitPredicateClass = Node2.loadClass( "a.j.jZ" )) : Node2.hitPredicateClass );
        nodeconfiguration.imageStyle = (iG) map.get( Node2.imageStyleClass == null ? (Node2.imageStyleClass = Node2.loadClass( "a.j.iG" )) : Node2.imageStyleClass );
        nodeconfiguration.textStyle = (af) map.get( Node2.textStyleClass == null ? (Node2.textStyleClass = Node2.loadClass( "a.j.af" )) : Node2.textStyleClass );
        nodeconfiguration.portStyle = (dA) map.get( Node2.portStyleClass == null ? (Node2.portStyleClass = Node2.loadClass( "a.j.dA" )) : Node2.portStyleClass );
        nodeconfiguration.contentStyle = (hh) map.get( Node2.contentStyleClass == null ? (Node2.contentStyleClass = Node2.loadClass( "a.j.hh" )) : Node2.contentStyleClass );
        nodeconfiguration.nodeDecorator = (d) map.get( Node2.nodeDecoratorClass == null ? (Node2.nodeDecoratorClass = Node2.loadClass( "a.j.d" )) : Node2.nodeDecoratorClass );
        nodeconfiguration.size = (a.j.b.s) map.get( Node2.sizeClass == null ? (Node2.sizeClass = Node2.loadClass( "a.j.b.s" )) : Node2.sizeClass );
        nodeconfiguration.edgeStyle = (io) map.get( Node2.edgeStyleClass == null ? (Node2.edgeStyleClass = Node2.loadClass( "a.j.io" )) : Node2.edgeStyleClass );
        nodeconfiguration.arrowStyle = (ig) map.get( Node2.arrowStyleClass == null ? (Node2.arrowStyleClass = Node2.loadClass( "a.j.ig" )) : Node2.arrowStyleClass );
        nodeconfiguration.groupStyle = (W) map.get( Node2.groupStyleClass == null ? (Node2.groupStyleClass = Node2.loadClass( "a.j.W" )) : Node2.groupStyleClass );
        nodeconfiguration.stateStyle = (aF) map.get( Node2.stateStyleClass == null ? (Node2.stateStyleClass = Node2.loadClass( "a.j.aF" )) : Node2.stateStyleClass );
        nodeconfiguration.boundsStyle = (bk) map.get( Node2.boundsStyleClass == null ? (Node2.boundsStyleClass = Node2.loadClass( "a.j.bk" )) : Node2.boundsStyleClass );
        return nodeconfiguration;
    }
    
    /**
     * Package-private entry point that delegates to the private constructor.
     */
    RealizerConfigs( AccessToken token )
    {
        this(  );
    }
    
}
