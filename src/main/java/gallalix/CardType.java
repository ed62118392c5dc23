/*
 * An enum with one place for result cards, CARD_MAIN.
 */
package gallalix;

/** Where a result card is shown. */
public enum CardType {
    CARD_MAIN
}
