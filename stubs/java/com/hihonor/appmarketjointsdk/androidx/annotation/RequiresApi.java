// Stand-in for the Honor app-market joint SDK's shaded androidx annotation RequiresApi.
package com.hihonor.appmarketjointsdk.androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
    int value() default 1;

    int api() default 1;
}
