/*
 * Hilt entry point on the fragment component; Hilt_PictureTakeFragment casts its generated
 * component to this type and passes itself to injectPictureTakeFragment.
 */
package com.telvotor.identify.main.module.classify;

@dagger.hilt.InstallIn(app.di.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = PictureTakeFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface PictureTakeFragmentEntryPoint {
  void injectPictureTakeFragment(PictureTakeFragment pictureTakeFragment);
}
