// Stand-in for a library-internal type (Remote Config's base exception, named in Worker).
package config;

public class ConfigException extends Exception {
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
