/* Stand-in for the platform's plug-in API: only the members this project calls. */
package mx.raldaro.runway.spi;

import mx.raldaro.runway.spi.model.Capabilities;
import mx.raldaro.runway.spi.model.RenderFragment;
import mx.raldaro.runway.spi.model.WidgetView;

public interface ContentWidget {

    String key();

    RenderFragment render(WidgetView view);

    Capabilities capabilities();
}
