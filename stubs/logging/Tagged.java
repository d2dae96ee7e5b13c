// Stand-in for an R8-merged library type that app.format.DateTimeHelper still names; only the members it uses.
package logging;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface Tagged {
    Object getMacInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
