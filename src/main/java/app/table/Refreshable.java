/*
 * Declares two no-argument calls, begin and end, for implementers.
 */
package app.table;

interface Refreshable
{
    public void begin(  );
    
    public void end(  );
}
