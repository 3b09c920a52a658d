// Stand-in for the Honor app-market joint SDK's init parameters (serialized to JSON for init).
package com.hihonor.appmarketjointsdk.bean.init;

public class AppParams {
    public String appId;
    public String cpId;
    public boolean userPrivacyState;
    public boolean logEnable;

    public static class Builder {
        private final AppParams params = new AppParams();

        public Builder appId(String appId) {
            params.appId = appId;
            return this;
        }

        public Builder setCpId(String cpId) {
            params.cpId = cpId;
            return this;
        }

        public Builder setUserPrivacyState(boolean agreed) {
            params.userPrivacyState = agreed;
            return this;
        }

        public Builder enableLog(boolean enable) {
            params.logEnable = enable;
            return this;
        }

        public AppParams build() {
            return params;
        }
    }
}
