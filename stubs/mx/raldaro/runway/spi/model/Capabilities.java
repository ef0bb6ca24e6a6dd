/* Stand-in for the platform's plug-in API: only the members this project calls. */
package mx.raldaro.runway.spi.model;

import java.util.Set;

public record Capabilities(Set<String> names) {

    public static Capabilities of(String... names) {
        return new Capabilities(Set.of(names));
    }
}
