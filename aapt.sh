#!/bin/bash
# Unpacks the AAR libraries into target/classes and makes R and resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target; mkdir -p $T/generated-sources/r $T/classes
args=(); pk=(by.tut.nurkz.android)
for f in $T/aar-files/*.aar; do n=$(basename $f .aar)
  if [ ! -d $T/aar/$n ] || [ $f -nt $T/aar/$n ]; then
    rm -rf $T/aar/$n; mkdir -p $T/aar/$n; unzip -q -o $f -d $T/aar/$n
    for j in $T/aar/$n/classes.jar $T/aar/$n/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; fi; done
  fi
done
for d in $T/aar/*/; do
  # androidx core's resources repeat support-compat's under other formats; its classes are enough here
  [ -d "$d/res" ] && [[ $d != */androidx.core.core/ ]] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
extra=$(IFS=:; echo "${pk[*]}")
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --custom-package com.veldavio.android --extra-packages "$extra"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.veldavio.android
P
