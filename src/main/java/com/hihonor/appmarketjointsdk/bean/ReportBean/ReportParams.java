/*
 * Serializable pair of an event type, which defaults to 0, and a params string. Equality and
 * hashing cover both fields.
 */
package com.hihonor.appmarketjointsdk.bean.ReportBean;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class ReportParams implements Serializable {
    /**
     * 事件类型
     */
    public int EventType = 0;

    /**
     * 上报参数
     */
    public String params;

    /**
     * Fixed serialization id: altering it breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 5999432363020891981L;


    public ReportParams(int eventType, String params) {
        EventType = eventType;
        this.params = params;
    }

    /**
     * params stays null, so new ReportParams(3) equals another new ReportParams(3), because
     * Objects.equals matches two nulls.
     */
    public ReportParams(int evenType) {
        EventType = evenType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportParams reportParams = (ReportParams) o;
        // Compares exactly the fields that hashCode hashes.
        return EventType == reportParams.EventType && Objects.equals(params, reportParams.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(EventType, params);
    }

    @NonNull
    @Override
    public String toString() {
        return "ReportParams{" +
                "EventType=" + EventType +
                ", params='" + params + '\'' +
                '}';
    }
}
