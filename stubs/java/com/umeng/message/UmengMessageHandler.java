// Stand-in for the Umeng push SDK (com.umeng.message), whose current API is not served by the registry.
package com.umeng.message;

public class UmengMessageHandler {
}
