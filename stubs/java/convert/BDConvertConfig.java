// Stand-in for ByteDance's ad-conversion SDK settings (not served).
package convert;

public class BDConvertConfig {
    public boolean enabled;
    public boolean logEnabled;
    public boolean reportEnabled;
    public boolean trackEnabled;
    public Object listener;
}
