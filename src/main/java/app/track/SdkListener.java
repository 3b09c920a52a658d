package app.track;

import org.json.JSONObject;

/**
 * Callbacks of the report SDK to the app.
 */
public interface SdkListener {
    void onExtraConfigLoad(String content);

    void onPaidUserIdentified();

    /** Returns true when the app handles the status itself. */
    boolean handleAppStatus(JSONObject data);

    void onPromotionPlanLoaded(PromotionPlan plan);
}
