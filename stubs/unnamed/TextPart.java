// Stands for a text part of the GenAI client's prompt content.
package unnamed;

public final class TextPart {
    public final String text;

    public TextPart(String text) {
        this.text = text;
    }
}
