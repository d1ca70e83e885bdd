#!/usr/bin/env bash
# Puts each unpacked AAR's classes where javac and surefire see them, makes R for the app and every
# library package with Debian's aapt, and writes the resource package and the config Robolectric loads.
set -e
T=target; A=$T/aars
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=(); pkgs=com.example.jk.epg_irib_it
for f in $A/*.aar; do
  d=${f%.aar}/
  [ -d $d ] || unzip -qqo $f -d $d
  [ -f $d/classes.jar ] && unzip -qqo $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $T/classes; done
  [ -d $d/res ] && res+=(-S $d/res)
  if [ -s $d/R.txt ]; then
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  fi
done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages $pkgs -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ir.IRIB.jk.MediaIRIB
P
