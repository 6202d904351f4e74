/*
 * List entry that carries only a text fixed at construction.
 */
package ui.item;

public final class TextItem extends BaseItem {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }
}
