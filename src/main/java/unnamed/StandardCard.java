package unnamed;

/**
 * Inherits all behaviour from PlainCard unchanged.
 */
public final class StandardCard extends PlainCard
{
}
