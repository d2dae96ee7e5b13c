/*
 * Chainable appender of text and boolean values; each append may throw IOException.
 */
package app.storage;

import java.io.IOException;

public interface ValueBuilder {

    ValueBuilder appendText(String value) throws IOException;

    ValueBuilder appendFlag(boolean value) throws IOException;

}
