// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package javax.tv.service.selection;

import javax.tv.xlet.XletContext;

import org.bluray.ti.selection.TitleContext;

public class ServiceContextFactory {
    private static final ServiceContextFactory instance = new ServiceContextFactory();
    private static final TitleContext context = new TitleContext();

    public static ServiceContextFactory getInstance() {
        return instance;
    }

    public ServiceContext getServiceContext(XletContext xletContext) {
        return context;
    }
}
