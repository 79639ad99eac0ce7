package breastfeeding.ui;

/**
 * Deferred action of an activity button, run only once the click is allowed.
 */
public interface ButtonAction {
    /**
     * Takes nothing and returns nothing, so any state it needs must be captured beforehand.
     */
    void perform();
}
