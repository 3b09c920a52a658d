/*
 * Holds the answer to one request: a seq and request code that mirror the fields of the same names
 * on ApiRequest, a result string, and a result code that defaults to -1. The constructors fill
 * two, three or four fields, and setters can change any of them later. Equality and hashing cover
 * all four fields, so mutating a result that is already stored in a hash set or used as a map key
 * loses it.
 */
package com.hihonor.appmarketjointsdk.bean;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class ApiResult implements Serializable{
    /**
     * 请求序列
     */
    public String seq;

    /**
     * 请求唯一标识
     */
    public int requestCode;

    /**
     * 返回结果
     */
    public String result;


    /**
     * Stays -1 unless the four-argument constructor or setResultCode assigns it.
     */
    public int resultCode = -1;

    /**
     * Fixed serialization id: changing it breaks deserializing instances written earlier.
     */
    private static final long serialVersionUID = -8825642948574895639L;

    public ApiResult(String seq,int requestCode, String result) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.result = result;
    }

    public ApiResult(String seq, int requestCode, String result, int resultCode) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.result = result;
        this.resultCode = resultCode;
    }

    /**
     * Leaves result null, so toString shows null for it and equals matches another result whose
     * result string is also null.
     */
    public ApiResult(String seq, int requestCode) {
        this.seq = seq;
        this.requestCode = requestCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals an ApiResult.
        if (o == null || getClass() != o.getClass()) return false;
        ApiResult that = (ApiResult) o;
        // A null seq or result equals another null, so new ApiResult(null, 1) equals a second new
        // ApiResult(null, 1).
        return Objects.equals(seq, that.seq) && requestCode == that.requestCode && resultCode == that.resultCode  && Objects.equals(result, that.result);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, which keeps hashes consistent for equal objects.
        return Objects.hash(seq, requestCode, result, resultCode);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    @NonNull
    @Override
    public String toString() {
        return "ApiRequest{" +
                "seq=" + seq +
                ", requestCode=" + requestCode +
                ", params='" + result + '\'' +
                ", resultCode=" + resultCode +
                '}';
    }
}
