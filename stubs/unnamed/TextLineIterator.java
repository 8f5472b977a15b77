// Stands for kotlin.text's LinesIterator (the lines of a text, as lineSequence gives them) under the name VeliusCoreBridge uses.
package unnamed;

import java.util.Iterator;
import kotlin.text.StringsKt;

public final class TextLineIterator implements Iterator<String> {
    private final Iterator<String> lines;

    public TextLineIterator(CharSequence text) {
        this.lines = StringsKt.lineSequence(text).iterator();
    }

    @Override
    public boolean hasNext() {
        return lines.hasNext();
    }

    @Override
    public String next() {
        return lines.next();
    }
}
