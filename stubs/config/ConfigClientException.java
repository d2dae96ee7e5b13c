// Stand-in for a library-internal type (Remote Config's client exception, named in Worker).
package config;

public class ConfigClientException extends ConfigException {
    public ConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
