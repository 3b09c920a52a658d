/*
 * A singleton loader for "/abevent". It keeps fetching until a response has a non-zero "cid" or
 * the retry budget runs out; either outcome sets the persisted "key_promotion_plan_load_complete"
 * flag, which stops further fetches. A loaded plan goes to the listener's onPromotionPlanLoaded.
 * Retries run immediately, or later on the loader's handler through RetryPostTask.
 */
package app.track;

import androidx.annotation.NonNull;

import com.xhroi.report.sdk.ReportCore;

import org.json.JSONObject;

import pay.util.SdkUtils;

public final class PromotionPlanLoader extends BaseConfigLoader {

    public static final PromotionPlanLoader instance = new PromotionPlanLoader();

    @NonNull
    @Override
    public final String getName() {
        return "PromotionPlanLoader";
    }

    @NonNull
    @Override
    public final String getPath() {
        return ReportCore.getBaseUrl() + "/abevent";
    }

    @Override
    public final boolean shouldFetch() {
        final boolean complete = ReportPrefs.getPrefs().getBoolean("key_promotion_plan_load_complete", false);
        SdkUtils.logDebug(!complete ?
                "PromotionPlanLoader 广告计划还未拉取完成，需尝试拉取" :
                "PromotionPlanLoader 广告计划已经拉取完成，不再拉取");
        return !complete;
    }

    @Override
    public final boolean handleResponse(@NonNull JSONObject json) {
        final PromotionPlan plan = new PromotionPlan();
        // The plan's level comes only from "cid", defaulting to 0.
        plan.level = json.optInt("cid", 0);
        if (!json.isNull("ad_cpid")) json.optString("ad_cpid");
        if (!json.isNull("ad_aid")) json.optString("ad_aid");
        if (!json.isNull("ad_cid")) json.optString("ad_cid");
        if (!json.isNull("promotion_name")) json.optString("promotion_name");
        if (!json.isNull("project_name")) json.optString("project_name");
        if (!json.isNull("ad_cpname")) json.optString("ad_cpname");
        if (!json.isNull("ad_aname")) json.optString("ad_aname");
        // A zero or missing cid means no plan yet; returning false leaves the completion flag
        // unset so fetching continues.
        if (plan.level == 0) return false;
        SdkUtils.logDebug("PromotionPlanLoader 广告计划拉取完成");
        ReportPrefs.getPrefs().edit().putBoolean("key_promotion_plan_load_complete", true).apply();
        // 通知广告计划回调
        final SdkListener callback = ReportCore.config != null ? ReportCore.config.callback : null;
        if (callback != null) callback.onPromotionPlanLoaded(plan);
        return true;
    }

    @Override
    public final void scheduleRetry(boolean immediate) {
        // Only read here, under this loader's name; this method does not increment the count.
        final int cnt = ReportPrefs.getEventCount("PromotionPlanLoader");
        // Beyond 12 retries it gives up for good by setting the same flag a success sets, so
        // shouldFetch returns false afterwards.
        if (cnt > 12) {
            ReportPrefs.getPrefs().edit().putBoolean("key_promotion_plan_load_complete", true).apply();
            SdkUtils.logDebug("PromotionPlanLoader retry load：重试次数已经用尽，后续不会再重试");
        } else {
            // 重试间隔：立即、前 5 次 2 秒、之后 10 秒
            long timeMillSec = immediate ?
                    0L :
                    cnt < 5 ?
                            2000L :
                            10000L;
            SdkUtils.logDebug("PromotionPlanLoader retry load：已重试 " + cnt + " 次，" + (timeMillSec / 1000L) + " 秒后重试");
            if (immediate) {
                runRetry(cnt);
            } else {
                // When it fires, RetryPostTask runs the retry only if BaseConfigLoader.ready;
                // otherwise it parks a RetryRunTask in pendingRetry.
                handler.postDelayed(new RetryPostTask(this, cnt), timeMillSec);
            }
        }
    }
}
