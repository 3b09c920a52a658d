/*
 * Holds one mutable, serializable request: a seq string, an int request code, a params string and
 * a result code that stays -1 until set. The three constructors fill different subsets of these
 * fields and leave the rest null, and setters can fill them in later. Equality and hashing both
 * use all four fields, so changing any field after the object is used as a hash key makes it
 * unfindable.
 */
package com.hihonor.appmarketjointsdk.bean;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class ApiRequest implements Serializable{
    /**
     * 请求序列
     */
    public String seq;

    /**
     * 请求唯一标识
     */
    public int requestCode;

    /**
     * 额外参数
     */
    public String params;

    /**
     * 结果码
     */
    public int resultCode = -1;

    /**
     * Stable serialization id: changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -5450273332617811458L;



    /**
     * Leaves seq null and resultCode at -1.
     */
    public ApiRequest(int requestCode, String params) {
        this.requestCode = requestCode;
        this.params = params;
    }

    public ApiRequest(String seq, int requestCode, String params) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.params = params;
    }


    /**
     * Only the request code is set, so new ApiRequest(5101) gives seq=null, params=null,
     * resultCode=-1.
     */
    public ApiRequest(int requestCode) {
        this.requestCode = requestCode;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // a plain ApiRequest, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        ApiRequest that = (ApiRequest) o;
        // Objects.equals treats two nulls as equal, so two separate new ApiRequest(5101) objects
        // are equal.
        return Objects.equals(seq, that.seq) && requestCode == that.requestCode && resultCode == that.resultCode  && Objects.equals(params, that.params);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal requests get equal hashes.
        return Objects.hash(seq, requestCode, params, resultCode);
    }

public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "ApiRequest{" +
                "seq=" + seq +
                ", requestCode=" + requestCode +
                ", params='" + params + '\'' +
                ", resultCode=" + resultCode +
                '}';
    }
}
