// Stand-in for the Umeng push SDK (com.umeng.message), whose current API is not served by the registry.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public String content;
    public Map<String, String> extra;
}
