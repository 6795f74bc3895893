/*
 * Contract for an object that has a name and accepts a ResultListener through attach.
 */
package app.io.resource;

import app.io.callback.ResultListener;

public interface NamedResource {
    String getName();

    void attach(ResultListener resultListener);
}
