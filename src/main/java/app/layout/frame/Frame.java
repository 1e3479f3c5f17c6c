package app.layout.frame;

/**
 * The layout state that tasks are applied to.
 */
public class Frame
{
}
