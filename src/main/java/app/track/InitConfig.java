/*
 * Turns one JSON object into flat fields, ma as an int and the rest as strings, with no
 * validation.
 */
package app.track;

import org.json.JSONObject;

/**
 * Init strategy from /einit, also restored from the stored copy.
 */
public final class InitConfig {
    public int ma;
    public String channel;
    public String cpid;
    public String aid;
    public String cid;
    public String promotionName;
    public String projectName;
    public String adCpName;
    public String adAName;
    public String content;
    public String jkey;
    public String jappKey;

    public static InitConfig fromJson(JSONObject json) {
        InitConfig config = new InitConfig();
        // optInt gives 0 when ma is missing or not numeric.
        config.ma = json.optInt("ma");
        config.channel = opt(json, "channel");
        config.cpid = opt(json, "cpid");
        config.aid = opt(json, "aid");
        config.cid = opt(json, "cid");
        config.promotionName = opt(json, "promotion_name");
        config.projectName = opt(json, "project_name");
        config.adCpName = opt(json, "ad_cpname");
        config.adAName = opt(json, "ad_aname");
        config.content = opt(json, "content");
        config.jkey = opt(json, "jkey");
        config.jappKey = opt(json, "jappkey");
        return config;
    }

    private static String opt(JSONObject json, String name) {
        // isNull is true for a missing key and for JSON null, so both give null here. Any other
        // value becomes a string, so {"cid": 12} gives "12".
        return json.isNull(name) ? null : json.optString(name);
    }
}
