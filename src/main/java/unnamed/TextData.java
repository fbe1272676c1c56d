package unnamed;

/**
 * A text label of a layout; it inherits all behaviour from ItemData unchanged.
 */
public final class TextData extends ItemData
{
}
