// Stand-in for an R8-merged library type that app.format.DateTimeHelper still names; only the members it uses.
package common;

public class Config {
}
