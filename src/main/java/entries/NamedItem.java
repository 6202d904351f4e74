/*
 * The name is fixed at construction, and the class is open to subclassing.
 */
package entries;

/**
 * An item known by its name.
 */
public class NamedItem {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
