/*
 * Hilt entry point on the fragment component; Hilt_RangingResultFragment casts its generated
 * component to this type and passes itself to injectRangingResultFragment on first attach.
 */
package com.telvotor.identify.main.module.classify;

@dagger.hilt.InstallIn(app.di.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = RangingResultFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface RangingResultFragmentEntryPoint {
  void injectRangingResultFragment(RangingResultFragment rangingResultFragment);
}
