#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the aars onto the classpath, makes R and the resource apk
# with aapt, and writes the config that tells Robolectric where they are.
set -e
top=$(pwd)
cd target
rm -rf aars generated-sources/r
mkdir -p aars classes test-classes/com/android/tools generated-sources/r
res=''
pkgs=''
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "aars/$name"
  unzip -qo "$aar" -d "aars/$name"
  for jar in "aars/$name/classes.jar" "aars/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes -x 'META-INF/*'; fi
  done
  if [ -d "aars/$name/res" ]; then res="$res -S aars/$name/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aars/$name/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$top/src/main/res" $res \
  --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
javac --release 17 -nowarn -d classes $(find generated-sources/r -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalmelix.trinitykollam\n' \
  "$top/src/main/AndroidManifest.xml" "$(pwd)/resources.ap_" > test-classes/com/android/tools/test_config.properties
