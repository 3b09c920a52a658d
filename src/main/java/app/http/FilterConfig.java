/*
 * Bundles a keyword set and a LogParams callback with an enabled flag that the constructor always
 * sets to true.
 */
package app.http;

import zenvitro.params.LogParams;

import java.util.HashSet;

public final class FilterConfig extends HeaderInterceptor {
    public final boolean enabled;
    public final HashSet<String> keywords;
    public final LogParams callback;

    public FilterConfig(HashSet keywords, LogParams callback) {

        this.enabled = true;
        this.keywords = keywords;
        this.callback = callback;

    }

}
