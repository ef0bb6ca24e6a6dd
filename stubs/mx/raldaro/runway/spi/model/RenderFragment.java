/* Stand-in for the platform's plug-in API: only the members this project calls. */
package mx.raldaro.runway.spi.model;

public record RenderFragment(String html) {

    public static RenderFragment empty() {
        return new RenderFragment("");
    }

    public static RenderFragment of(String html) {
        return new RenderFragment(html);
    }
}
