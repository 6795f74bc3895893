package customtabs.session;

import tabsipc.TabsService;

/** A connected Custom Tabs service, as handed to TabsServiceConnection. */
public final class TabsClient {
    /**
     * Final; a client never switches to another service.
     */
    public final TabsService service;

    public TabsClient(TabsService service) {
        this.service = service;
    }
}
