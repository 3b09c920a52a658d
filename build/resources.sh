#!/usr/bin/env bash
# Android resources for the Maven build, with Debian's aapt2 (no Android SDK here):
#  1. unpacks the classes of every AAR into target/classes, where Maven's class paths find them
#     (Maven itself puts no AAR on a class path);
#  2. compiles each AAR's res and the app's src/main/res;
#  3. links them against the framework into target/resources.apk, with src/main/assets, writing
#     R.java for the application package, each module package the code imports R from and each
#     AAR's package.
# Ids listed in build/stable-ids.txt (those of the shipped R classes) keep their values.
set -euo pipefail
T=${1:-target}
cd "$(dirname "$0")/.."
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=com.velladex.photoidentifymaster
MODULE_PACKAGES=com.base.subscribe:com.callaren.phonelogin:com.ixrivia.pay:com.milavia.app.report.sdk:com.telvotor.identify:com.tools.pay:com.tools.pay.honor:tools.screenshot:com.umeng.umzid:com.telvotor.identify.main:com.telvotor.identify.main.module.plant

for file in "$T"/aars/*.aar; do
  [ -d "${file%.aar}" ] || unzip -qo "$file" -d "${file%.aar}"
done

# 1. classes (the test-only AAR stays on the test class path alone)
if [ ! -f "$T/aar-classes.stamp" ] || [ pom.xml -nt "$T/aar-classes.stamp" ]; then
  mkdir -p "$T/classes"
  for aar in "$T"/aars/*/; do
    [ "$(basename "$aar")" = monitor ] && continue
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
  done
  rm -f "$T/classes/module-info.class"
  touch "$T/aar-classes.stamp"
fi

# 2. compiled resources
mkdir -p "$T/res-compiled"
packages=$MODULE_PACKAGES
libs=()
for aar in "$T"/aars/*/; do
  name=$(basename "$aar")
  [ "$name" = monitor ] && continue
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  out="$T/res-compiled/$name.zip"
  if [ ! -f "$out" ]; then
    # androidx.core declares android:lStar, which the API 29 framework lacks: keep the R field
    # name (ColorStateListItem_android_lStar) with a local attribute.
    find "$aar/res" -name '*.xml' -path '*values*' -exec \
      sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' {} +
    "$AAPT2" compile --dir "$aar/res" -o "$out"
  fi
  libs+=(-R "$out")
done
rm -f "$T/res-compiled/app.zip"
"$AAPT2" compile --dir src/main/res -o "$T/res-compiled/app.zip"

# 3. link (Debian's aapt2 predates the manifest's <queries>: its validation only warns)
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
"$AAPT2" link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --warn-manifest-validation --auto-add-overlay \
  "${libs[@]}" -R "$T/res-compiled/app.zip" \
  --stable-ids build/stable-ids.txt \
  -A src/main/assets \
  --java "$T/generated-sources/r" --custom-package "$APP_PACKAGE" --extra-packages "$packages" \
  -o "$T/resources.apk"
