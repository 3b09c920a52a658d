// Stand-in for the Honor app-market joint SDK's shaded androidx annotation NonNull.
package com.hihonor.appmarketjointsdk.androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
