/*
 * Walks a StringValue one character at a time, yielding each character as a new one-character
 * StringValue.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class StringCharIterator implements Iterator {
    private final StringValue source;
    private int index;

    StringCharIterator(StringValue value) {
        source = value;
        index = 0;
    }

    @Override
    public final boolean hasNext() {
        // The text is read again on every call, so the bound follows the current text rather than
        // a captured length.
        return index < StringValue.textOf(source).length();
    }

    @Override
    public final Object next() {
        if (index >= StringValue.textOf(source).length()) {
            throw new NoSuchElementException();
        }
        // The post-increment returns the character at the old index and then advances it, so "ab"
        // yields "a" and then "b".
        return new StringValue(String.valueOf(StringValue.textOf(source).charAt(index++)));
    }
}
