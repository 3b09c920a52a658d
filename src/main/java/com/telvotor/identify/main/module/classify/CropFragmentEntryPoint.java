/*
 * Hilt entry point on the fragment component; Hilt_CropFragment casts its generated component to
 * this type and calls injectCropFragment with itself.
 */
package com.telvotor.identify.main.module.classify;

@dagger.hilt.InstallIn(app.di.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = CropFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface CropFragmentEntryPoint {
  void injectCropFragment(CropFragment cropFragment);
}
