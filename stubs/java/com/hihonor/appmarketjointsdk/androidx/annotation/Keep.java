// Stand-in for the Honor app-market joint SDK's shaded androidx annotation Keep.
package com.hihonor.appmarketjointsdk.androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
