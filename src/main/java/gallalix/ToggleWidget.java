/*
 * Base for switch widgets; subclasses read the id through the protected field.
 */
package gallalix;

/** A switch widget, known by its id. */
public class ToggleWidget {
    protected final int widgetId;

    protected ToggleWidget(int widgetId) {
        this.widgetId = widgetId;
    }
}
